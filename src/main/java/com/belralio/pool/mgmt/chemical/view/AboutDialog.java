/*
 * Shows an about box with a logo image, a version label and a website label whose text comes from
 * the website.url setting. initComponents builds the form on an absolute layout; the logo panel is
 * then added and the dialog packed again. Pressing Ok does not close the dialog itself; it
 * forwards a renamed event to the Controller, which must be set before the button is used.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.util.Properties;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends javax.swing.JDialog {

	private Controller controller;
	private javax.swing.JButton btnOk;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JLabel lblUrl;
	private javax.swing.JLabel lblVersion;

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	/** Creates new form AboutDialog */
	public AboutDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		addLogo();
		// Overwrites the URL text set in initComponents. With no website.url setting the label
		// gets null text and shows nothing.
		lblUrl.setText(Properties.getInstance().getProperty("website.url"));
	}

	/**
	 * Relies on the absolute layout installed by initComponents, because the logo panel is placed
	 * with AbsoluteConstraints at x 40, y 20, sized 640 by 300. pack runs again so the dialog's
	 * size takes the logo into account.
	 */
	private void addLogo() {
		try {
			JPanel panel1 = new JPanel();
			Image image = ImageIO.read(getClass().getResource("/logo_small.gif"));
			ImageIcon pic = new ImageIcon(image);
			JLabel lbl = new JLabel(pic);
			panel1.add(lbl);
			getContentPane().add(panel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 20, 640, 300));
			pack();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		btnOk = new javax.swing.JButton();
		jSeparator1 = new javax.swing.JSeparator();
		lblVersion = new javax.swing.JLabel();
		lblUrl = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		btnOk.setText("Ok");
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});
		getContentPane().add(btnOk, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 350, 100, -1));
		getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 388, 720, -1));

		lblVersion.setText("<version>");
		getContentPane().add(lblVersion, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 300, 130, -1));

		lblUrl.setText("http://www.poolapp.example");
		getContentPane().add(lblUrl, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 320, 190, -1));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Prefixes the action command with the class's simple name. The Ok button's command defaults
	 * to its text, so the controller receives AboutDialog.Ok with the original source and id.
	 */
	private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		this.getController().actionPerformed(newEvent);
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Preview entry point: builds the dialog on the event dispatch thread and exits the JVM
		// when its window is closed.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				AboutDialog dialog = new AboutDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	public javax.swing.JLabel getVersion() {
		return lblVersion;
	}

	public void setVersion(javax.swing.JLabel lblVersion) {
		this.lblVersion = lblVersion;
	}

}

/*
 * Shows one message label and an Ok button, centred on the screen, under the title Check for
 * Version Update. The label starts with placeholder text, and a caller fills it in through
 * getCheckForUpdatesMessage. Ok forwards a renamed event to the Controller rather than closing the
 * dialog. The layout uses the swing-layout GroupLayout, with fixed component widths and gaps that
 * can stretch.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.belralio.pool.mgmt.chemical.controller.Controller;

import java.awt.event.ActionEvent;

public class CheckForUpdatesDialog extends javax.swing.JDialog {
	private Controller controller;
	private javax.swing.JButton btnOk;
	private javax.swing.JLabel lblCheckForUpdatesMessage;
	
	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}
	/** Creates new form CheckForUpdatesDialog */
	public CheckForUpdatesDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Runs after initComponents has packed the dialog, so its size is known; passing null
		// centres it on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		btnOk = new javax.swing.JButton();
		lblCheckForUpdatesMessage = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Check for Version Update");

		btnOk.setText("Ok");
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});

		lblCheckForUpdatesMessage.setText("<message will show here>");

		// Horizontally, both components are trailing-aligned after a gap that prefers 108 and can
		// grow: the label is 227 wide with 65 to its right, and the button is 83 wide with 150 to
		// its right. Vertically, the label sits 83 from the top, and the 23-high button follows
		// after a gap that prefers 108 and can grow.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.addContainerGap(108,
										Short.MAX_VALUE)
								.add(
										layout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.LEADING)
												.add(
														org.jdesktop.layout.GroupLayout.TRAILING,
														layout
																.createSequentialGroup()
																.add(
																		lblCheckForUpdatesMessage,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		227,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																.add(65, 65,
																		65))
												.add(
														org.jdesktop.layout.GroupLayout.TRAILING,
														layout
																.createSequentialGroup()
																.add(
																		btnOk,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		83,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																.add(150, 150,
																		150)))));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.add(83, 83, 83)
								.add(lblCheckForUpdatesMessage)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED,
										108, Short.MAX_VALUE).add(btnOk,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The controller receives CheckForUpdatesDialog.Ok, since the button's default command is its
	 * text; setController must have been called first.
	 */
	private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnOkActionPerformed
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		this.getController().actionPerformed(newEvent);
	}// GEN-LAST:event_btnOkActionPerformed

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Preview entry point: creates the dialog on the event dispatch thread and exits the JVM
		// when it is closed.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				CheckForUpdatesDialog dialog = new CheckForUpdatesDialog(new javax.swing.JFrame(),
						true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	public javax.swing.JLabel getCheckForUpdatesMessage() {
		return lblCheckForUpdatesMessage;
	}

	/**
	 * Swaps only the field; the label already in the layout remains the one displayed.
	 */
	public void setCheckForUpdatesMessage(javax.swing.JLabel lblCheckForUpdatesMessage) {
		this.lblCheckForUpdatesMessage = lblCheckForUpdatesMessage;
	}

}

/*
 * Swing dialog that holds a directory path and a file name as plain editable text and turns each
 * button press into a controller command. All three buttons share one handler, which puts the
 * class's simple name in front of the button's action command, so the controller can tell which
 * dialog a command came from. The controller reads the two fields through getDirectory and
 * getFileName and can fill them through the setters. setController must run before the first
 * press, because the handler calls the controller without a check.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.belralio.pool.mgmt.chemical.controller.Controller;

import java.awt.event.ActionEvent;

/**
 * Dialog for exporting all data to a CSV file: a directory chosen with Choose and a file name. The
 * buttons are handed on to the controller.
 */
public class ExportDialog extends javax.swing.JDialog {
	/**
	 * Receives every forwarded button command; it stays null until setController is called, and a
	 * press before then fails inside the handler.
	 */
	private Controller controller;
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnChoose;
	private javax.swing.JButton btnExport;
	private javax.swing.JLabel lblDirectory;
	private javax.swing.JLabel lblFileName;
	private javax.swing.JTextField txtDirectory;
	private javax.swing.JTextField txtFileName;

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	/** Creates new form ExportDialog */
	public ExportDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Null centres the dialog on the screen, not over the parent frame.
		setLocationRelativeTo(null);
	}

	public String getFileName() {
		// Raw, untrimmed text; an empty field gives an empty string, which the tests show is
		// reported as a missing file name.
		return txtFileName.getText();
	}

	public void setFileName(String fileName) {
		txtFileName.setText(fileName);
	}

	public String getDirectory() {
		// The field is editable, so a path may be typed as well as chosen, and nothing here checks
		// that it names a directory.
		return txtDirectory.getText();
	}

	public void setDirectory(String directory) {
		txtDirectory.setText(directory);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		lblDirectory = new javax.swing.JLabel();
		txtDirectory = new javax.swing.JTextField();
		btnChoose = new javax.swing.JButton();
		lblFileName = new javax.swing.JLabel();
		txtFileName = new javax.swing.JTextField();
		btnExport = new javax.swing.JButton();
		btnCancel = new javax.swing.JButton();

		// The close box only disposes the dialog and sends no command, unlike Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Export");
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		lblDirectory.setText("Directory:");
		getContentPane().add(lblDirectory, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));
		getContentPane().add(txtDirectory, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 260, -1));

		btnChoose.setText("Choose");
		// The button's text is its default action command, so the text is what tells the three
		// shared-handler buttons apart.
		btnChoose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnChoose, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 18, 100, -1));

		lblFileName.setText("File Name:");
		getContentPane().add(lblFileName, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, -1, -1));
		getContentPane().add(txtFileName, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 60, 260, -1));

		btnExport.setText("Export");
		btnExport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnExport, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 100, 100, -1));

		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 100, 100, -1));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void buttonActionPerformed(java.awt.event.ActionEvent evt) {
		// Forwarded as "ExportDialog.Choose", "ExportDialog.Export" or "ExportDialog.Cancel",
		// with the button as source.
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		// The call has no null check and runs on the event thread inside the click, so the dialog
		// stays unresponsive until the controller returns.
		this.getController().actionPerformed(newEvent);
	}
}

package com.belralio.pool.mgmt.chemical.view;

import com.belralio.pool.mgmt.chemical.controller.Controller;

import java.awt.event.ActionEvent;

/**
 * Reference dialog with the usual chlorine ranges of pool water. The Ok button is handed on to the
 * controller.
 */
public class ChlorineLevelDialog extends javax.swing.JDialog {
	private Controller controller;
	private javax.swing.JButton btnOk;
	private javax.swing.JLabel lblChlorineLevels;

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	/** Creates new form ChlorineLevelDialog */
	public ChlorineLevelDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(null);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		lblChlorineLevels = new javax.swing.JLabel();
		btnOk = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Chlorine Level");
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		lblChlorineLevels.setText("<HTML>Usual levels in pool water, in ppm:<br><br>"
				+ "Free Chlorine: 1.0 - 3.0<br>Combined Chlorine: 0.0 - 0.2<br>"
				+ "Total Chlorine: 1.0 - 3.0</HTML>");
		getContentPane().add(lblChlorineLevels, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, 260, -1));

		btnOk.setText("Ok");
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});
		getContentPane().add(btnOk, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 140, 100, 30));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnOkActionPerformed
		// Forwarded as "ChlorineLevelDialog.Ok".
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		this.getController().actionPerformed(newEvent);
	}// GEN-LAST:event_btnOkActionPerformed
}

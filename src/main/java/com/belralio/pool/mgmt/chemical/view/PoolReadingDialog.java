/*
 * Swing form for one pool reading: a pool chosen from a combo box, a day from a date chooser, and
 * eleven chemistry values typed as free text. The action button and Cancel are forwarded to the
 * controller as commands prefixed with the class's simple name. The controller fills the pool list
 * with copyPoolNames, chooses add or edit with setModeEdit and, for an edit, loads the stored
 * reading with setPoolReadingForUpdate, which the dialog keeps so the controller can read it back.
 * getPoolReading builds a new PoolReading from the current fields. The values stay strings, so
 * checking them is left to the caller, and only the date is converted to a number.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.belralio.pool.mgmt.Globals;
import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;
import com.belralio.pool.mgmt.chemical.util.Util;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Dialog for entering a new pool reading, or editing a stored one. The action button and Cancel
 * are handed on to the controller.
 */
public class PoolReadingDialog extends javax.swing.JDialog {
	/**
	 * Null until setController; both buttons call it without a check.
	 */
	private Controller controller;
	/**
	 * Null in add mode until setPoolReadingForUpdate is called; nothing in the dialog resets it
	 * afterwards.
	 */
	private PoolReading poolReadingForUpdate;
	private javax.swing.JButton btnAction;
	private javax.swing.JButton btnCancel;
	/**
	 * The combo box holds whatever copyPoolNames was given; getPoolReading casts the selection to
	 * String, so the items must be strings.
	 */
	private javax.swing.JComboBox cbxPoolNames;
	private com.toedter.calendar.JDateChooser dcReadingDate;
	private javax.swing.JLabel lblPoolName;
	private javax.swing.JLabel lblReadingDate;
	private javax.swing.JLabel lblAcidDemand;
	private javax.swing.JLabel lblAlkalinity;
	private javax.swing.JLabel lblBaseDemand;
	private javax.swing.JLabel lblBromine;
	private javax.swing.JLabel lblCalciumHardness;
	private javax.swing.JLabel lblCombinedChlorine;
	private javax.swing.JLabel lblCyanuricAcid;
	private javax.swing.JLabel lblFreeChlorine;
	private javax.swing.JLabel lblPh;
	private javax.swing.JLabel lblTotalChlorine;
	private javax.swing.JLabel lblWaterTemperature;
	private javax.swing.JTextField txtAcidDemand;
	private javax.swing.JTextField txtAlkalinity;
	private javax.swing.JTextField txtBaseDemand;
	private javax.swing.JTextField txtBromine;
	private javax.swing.JTextField txtCalciumHardness;
	private javax.swing.JTextField txtCombinedChlorine;
	private javax.swing.JTextField txtCyanuricAcid;
	private javax.swing.JTextField txtFreeChlorine;
	private javax.swing.JTextField txtPh;
	private javax.swing.JTextField txtTotalChlorine;
	private javax.swing.JTextField txtWaterTemperature;

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	/** Creates new form PoolReadingDialog */
	public PoolReadingDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(null);
	}

	/**
	 * Offers the given pool names in their order.
	 */
	public void copyPoolNames(List poolNames) {
		// toArray copies the list, so later changes to it do not reach the combo box. The model
		// preselects the first name, and an empty list leaves the selection null, which
		// getPoolReading passes on as the pool name.
		cbxPoolNames.setModel(new DefaultComboBoxModel(poolNames.toArray()));
	}

	public void setPoolName(String poolName) {
		// The combo box is not editable, so a name that is not in its list leaves the current
		// selection unchanged.
		cbxPoolNames.setSelectedItem(poolName);
	}

	/**
	 * The action button reads Save in edit mode and Add Reading otherwise, and so sends
	 * "PoolReadingDialog.Save" or "PoolReadingDialog.Add Reading".
	 */
	public void setModeEdit(boolean isModeEdit) {
		if (isModeEdit) {
			// Only the label changes; because the button has no explicit action command, the text
			// also becomes the command the controller has to match.
			btnAction.setText(Globals.POOL_READING_LABEL_UPDATE);
		} else {
			btnAction.setText(Globals.POOL_READING_LABEL_CREATE);
		}
	}

	/**
	 * @return a new reading of the fields' text, keyed by the selected pool name
	 */
	public PoolReading getPoolReading() {
		// The chosen day at midnight, the value Search and the CSV import use; no day chosen
		// gives DATE_UNDEFINED, which Validation reports.
		long readingDate = Globals.DATE_UNDEFINED;
		// A day picked with any time of day produces the same number, so two readings of one day
		// compare equal.
		if (dcReadingDate.getCalendar() != null) {
			readingDate = Util.clearTime(dcReadingDate.getCalendar()).getTimeInMillis();
		}
		// The arguments follow the constructor's order: mostly alphabetical by measure, with the
		// pool name and the date placed in between. Every value is a String, so swapping two
		// fields here would store them under the wrong measures without any error.
		return new PoolReading(txtAcidDemand.getText(),
				txtAlkalinity.getText(),
				txtBaseDemand.getText(),
				txtBromine.getText(),
				txtCalciumHardness.getText(),
				txtCombinedChlorine.getText(),
				txtCyanuricAcid.getText(),
				txtFreeChlorine.getText(),
				(String) cbxPoolNames.getSelectedItem(),
				txtPh.getText(),
				readingDate,
				txtTotalChlorine.getText(),
				txtWaterTemperature.getText());
	}

	public PoolReading getPoolReadingForUpdate() {
		// Returns the stored reading exactly as it was given; the values edited on screen come
		// only from getPoolReading.
		return poolReadingForUpdate;
	}

	/**
	 * Keeps the stored reading that Save changes, and shows its date and values.
	 */
	public void setPoolReadingForUpdate(PoolReading poolReadingForUpdate) {
		this.poolReadingForUpdate = poolReadingForUpdate;
		// getReadingDate is a Long that is unboxed here, so the reading must carry a date or this
		// line throws. The pool combo box is not touched; setPoolName selects the pool.
		dcReadingDate.setDate(new Date(poolReadingForUpdate.getReadingDate().longValue()));
		txtAcidDemand.setText(poolReadingForUpdate.getAcidDemand());
		txtAlkalinity.setText(poolReadingForUpdate.getAlkalinity());
		txtBaseDemand.setText(poolReadingForUpdate.getBaseDemand());
		txtBromine.setText(poolReadingForUpdate.getBromine());
		txtCalciumHardness.setText(poolReadingForUpdate.getCalciumHardness());
		txtCombinedChlorine.setText(poolReadingForUpdate.getCombinedChlorine());
		txtCyanuricAcid.setText(poolReadingForUpdate.getCyanuricAcid());
		txtFreeChlorine.setText(poolReadingForUpdate.getFreeChlorine());
		txtPh.setText(poolReadingForUpdate.getPh());
		txtTotalChlorine.setText(poolReadingForUpdate.getTotalChlorine());
		txtWaterTemperature.setText(poolReadingForUpdate.getWaterTemperature());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		lblPoolName = new javax.swing.JLabel();
		cbxPoolNames = new javax.swing.JComboBox();
		lblReadingDate = new javax.swing.JLabel();
		dcReadingDate = new com.toedter.calendar.JDateChooser();
		lblAcidDemand = new javax.swing.JLabel();
		txtAcidDemand = new javax.swing.JTextField();
		lblAlkalinity = new javax.swing.JLabel();
		txtAlkalinity = new javax.swing.JTextField();
		lblBaseDemand = new javax.swing.JLabel();
		txtBaseDemand = new javax.swing.JTextField();
		lblBromine = new javax.swing.JLabel();
		txtBromine = new javax.swing.JTextField();
		lblCalciumHardness = new javax.swing.JLabel();
		txtCalciumHardness = new javax.swing.JTextField();
		lblCombinedChlorine = new javax.swing.JLabel();
		txtCombinedChlorine = new javax.swing.JTextField();
		lblCyanuricAcid = new javax.swing.JLabel();
		txtCyanuricAcid = new javax.swing.JTextField();
		lblFreeChlorine = new javax.swing.JLabel();
		txtFreeChlorine = new javax.swing.JTextField();
		lblPh = new javax.swing.JLabel();
		txtPh = new javax.swing.JTextField();
		lblTotalChlorine = new javax.swing.JLabel();
		txtTotalChlorine = new javax.swing.JTextField();
		lblWaterTemperature = new javax.swing.JLabel();
		txtWaterTemperature = new javax.swing.JTextField();
		btnAction = new javax.swing.JButton();
		btnCancel = new javax.swing.JButton();

		// The close box disposes the form without a command to the controller; only Cancel sends
		// one.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Pool Reading");
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		lblPoolName.setText("Pool:");
		getContentPane().add(lblPoolName, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));
		getContentPane().add(cbxPoolNames, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 20, 130, -1));

		lblReadingDate.setText("Date:");
		getContentPane().add(lblReadingDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 20, -1, -1));
		getContentPane().add(dcReadingDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 20, 130, -1));

		lblAcidDemand.setText("Acid Demand:");
		getContentPane().add(lblAcidDemand, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, -1, -1));
		getContentPane().add(txtAcidDemand, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 130, -1));

		lblAlkalinity.setText("Alkalinity:");
		getContentPane().add(lblAlkalinity, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, -1, -1));
		getContentPane().add(txtAlkalinity, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 90, 130, -1));

		lblBaseDemand.setText("Base Demand:");
		getContentPane().add(lblBaseDemand, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, -1, -1));
		getContentPane().add(txtBaseDemand, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 120, 130, -1));

		lblBromine.setText("Bromine:");
		getContentPane().add(lblBromine, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, -1, -1));
		getContentPane().add(txtBromine, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 150, 130, -1));

		lblCalciumHardness.setText("Calcium Hardness:");
		getContentPane().add(lblCalciumHardness, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 180, -1, -1));
		getContentPane().add(txtCalciumHardness, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 180, 130, -1));

		lblCombinedChlorine.setText("Combined Chlorine:");
		getContentPane().add(lblCombinedChlorine, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, -1, -1));
		getContentPane().add(txtCombinedChlorine, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, 130, -1));

		lblCyanuricAcid.setText("Cyanuric Acid:");
		getContentPane().add(lblCyanuricAcid, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 60, -1, -1));
		getContentPane().add(txtCyanuricAcid, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 60, 130, -1));

		lblFreeChlorine.setText("Free Chlorine:");
		getContentPane().add(lblFreeChlorine, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 90, -1, -1));
		getContentPane().add(txtFreeChlorine, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 90, 130, -1));

		lblPh.setText("ph:");
		getContentPane().add(lblPh, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 120, -1, -1));
		getContentPane().add(txtPh, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 120, 130, -1));

		lblTotalChlorine.setText("Total Chlorine:");
		getContentPane().add(lblTotalChlorine, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 150, -1, -1));
		getContentPane().add(txtTotalChlorine, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 150, 130, -1));

		lblWaterTemperature.setText("Water Temperature:");
		getContentPane().add(lblWaterTemperature, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 180, -1, -1));
		getContentPane().add(txtWaterTemperature, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 180, 130, -1));

		// Starts in add mode; setModeEdit(true) relabels the button to the update text.
		btnAction.setText(Globals.POOL_READING_LABEL_CREATE);
		btnAction.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnAction, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 250, 130, -1));

		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 250, 130, -1));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void buttonActionPerformed(java.awt.event.ActionEvent evt) {
		// Forwarded as "PoolReadingDialog." and the button's text, with the button as source.
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		// The command is built from the button text, so changing either Globals label changes the
		// command string the controller compares against.
		this.getController().actionPerformed(newEvent);
	}
}

/*
 * Swing dialog that shows pool names in a single-selection list, next to a name field and a notes
 * area, and turns each user action into a controller command. Add, Remove and Done share one
 * handler. Settling on a list entry and pressing the close box each send a command of their own,
 * with the list or the dialog as source, so the controller can read state from it. The controller
 * pushes data in through setPools, setPoolName and setNotes and reads the fields back with the
 * getters. setController must run before any of these events can arrive.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.db4o.ObjectSet;
import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.domain.Pool;

import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;

/**
 * Dialog for adding, looking at and removing pools. The buttons, the choice of a pool in the list
 * and the close box are handed on to the controller.
 */
public class PoolDialog extends javax.swing.JDialog {
	/**
	 * Receives all commands from this dialog; null until setController, and any event before that
	 * fails on it.
	 */
	private Controller controller;
	private javax.swing.JButton btnAdd;
	private javax.swing.JButton btnDone;
	private javax.swing.JButton btnRemove;
	private javax.swing.JLabel lblNotes;
	private javax.swing.JLabel lblPoolName;
	private javax.swing.JLabel lblPools;
	private javax.swing.JList lstPools;
	private javax.swing.JScrollPane scrNotes;
	private javax.swing.JScrollPane scrPools;
	private javax.swing.JTextArea txtNotes;
	private javax.swing.JTextField txtPoolName;

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	/** Creates new form PoolDialog */
	public PoolDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(null);
	}

	/**
	 * Lists the pool names in set order, which walks the set's cursor to its end.
	 */
	public void setPools(ObjectSet pools) {
		// Each call builds a fresh model that replaces the old list entirely, so a removed pool
		// disappears; JList.setModel also clears the selection, and the list event that fires for
		// this is dropped by lstPoolsValueChanged because no index is selected.
		DefaultListModel model = new DefaultListModel();
		while (pools.hasNext()) {
			// The cast requires every element of the set to be a Pool, or a ClassCastException is
			// thrown; only the name is shown, and the dialog keeps no Pool objects.
			Pool eachPool = (Pool) pools.next();
			model.addElement(eachPool.getName());
		}
		lstPools.setModel(model);
	}

	public String getPoolName() {
		return txtPoolName.getText();
	}

	public void setPoolName(String poolName) {
		txtPoolName.setText(poolName);
	}

	public String getNotes() {
		// Raw text of the area, which may span several lines.
		return txtNotes.getText();
	}

	public void setNotes(String notes) {
		txtNotes.setText(notes);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		lblPools = new javax.swing.JLabel();
		scrPools = new javax.swing.JScrollPane();
		lstPools = new javax.swing.JList();
		lblPoolName = new javax.swing.JLabel();
		txtPoolName = new javax.swing.JTextField();
		lblNotes = new javax.swing.JLabel();
		scrNotes = new javax.swing.JScrollPane();
		txtNotes = new javax.swing.JTextArea();
		btnAdd = new javax.swing.JButton();
		btnRemove = new javax.swing.JButton();
		btnDone = new javax.swing.JButton();

		// windowClosing is delivered before the dispose that DISPOSE_ON_CLOSE performs, so the
		// controller still sees the fields' contents when it handles the close command.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Manage Pools");
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		lblPools.setText("Pools:");
		getContentPane().add(lblPools, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, -1, -1));

		// With single selection, getSelectedIndex always refers to the one chosen pool, which the
		// selection handler relies on.
		lstPools.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		lstPools.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				lstPoolsValueChanged(evt);
			}
		});
		scrPools.setViewportView(lstPools);
		getContentPane().add(scrPools, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 180, 200));

		lblPoolName.setText("Pool Name:");
		getContentPane().add(lblPoolName, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 20, -1, -1));
		getContentPane().add(txtPoolName, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 40, 250, -1));

		lblNotes.setText("Notes:");
		getContentPane().add(lblNotes, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 70, -1, -1));

		txtNotes.setColumns(20);
		// Wrapping keeps long notes inside the fixed 250-pixel-wide area, so only a vertical
		// scroll bar is needed.
		txtNotes.setLineWrap(true);
		txtNotes.setRows(5);
		scrNotes.setViewportView(txtNotes);
		getContentPane().add(scrNotes, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 90, 250, 150));

		btnAdd.setText("Add");
		btnAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnAdd, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 260, 100, -1));

		btnRemove.setText("Remove");
		btnRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnRemove, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 260, 100, -1));

		btnDone.setText("Done");
		btnDone.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonActionPerformed(evt);
			}
		});
		getContentPane().add(btnDone, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 260, 100, -1));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The button's text is its default action command, so the commands follow the labels Add,
	 * Remove and Done.
	 */
	private void buttonActionPerformed(java.awt.event.ActionEvent evt) {
		// Forwarded as "PoolDialog.Add", "PoolDialog.Remove" or "PoolDialog.Done", with the
		// button as source.
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		this.getController().actionPerformed(newEvent);
	}

	private void lstPoolsValueChanged(javax.swing.event.ListSelectionEvent evt) {
		// Sent once the user has settled on a pool, with the list as source; a cleared
		// selection is not sent.
		if (evt.getValueIsAdjusting() || lstPools.getSelectedIndex() == -1) {
			return;
		}
		// The list itself is the source, not the raw selection event, so the controller can ask it
		// for the selected value.
		ActionEvent newEvent = new ActionEvent(lstPools, ActionEvent.ACTION_PERFORMED, this
				.getClass().getSimpleName()
				+ ".pools.listSelectionEvent");
		this.getController().actionPerformed(newEvent);
	}

	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		// The dialog is the source of this command, which is separate from Done, so a handler that
		// reacts only to Done misses the close box.
		ActionEvent newEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this
				.getClass().getSimpleName()
				+ ".windowClosing");
		this.getController().actionPerformed(newEvent);
	}
}

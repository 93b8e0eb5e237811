package com.belralio.pool.mgmt.chemical.view;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message and question boxes.
 */
public class MessageBox {

	public static void ok(String message) {
		ok(message, null);
	}

	/**
	 * Shows the message over the parent, or in the middle of the screen when it is null.
	 */
	public static void ok(String message, Component parent) {
		JOptionPane.showMessageDialog(parent, message);
	}

	/**
	 * @return 0 for Yes, 1 for No; closing the box counts as No
	 */
	public static int yesno(String message) {
		int response = JOptionPane.showConfirmDialog(null, message, "Select an Option", JOptionPane.YES_NO_OPTION);
		if (response == JOptionPane.YES_OPTION) {
			return 0;
		}
		return 1;
	}
}

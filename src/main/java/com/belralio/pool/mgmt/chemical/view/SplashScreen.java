package com.belralio.pool.mgmt.chemical.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Borderless window showing an image from the class path in the middle of the screen.
 */
public class SplashScreen extends JWindow {

	public SplashScreen(String imageResource) {
		getContentPane().add(new JLabel(new ImageIcon(getClass().getResource(imageResource))));
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Shows the window and returns at once; a timer on the event thread closes it after the given
	 * time.
	 */
	public void open(int millis) {
		setVisible(true);
		Timer timer = new Timer(millis, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		timer.setRepeats(false);
		timer.start();
	}
}

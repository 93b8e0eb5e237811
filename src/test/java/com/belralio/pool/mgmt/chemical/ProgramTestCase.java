package com.belralio.pool.mgmt.chemical;

import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;
import com.belralio.pool.mgmt.chemical.domain.Repository;
import com.belralio.pool.mgmt.chemical.view.MainFrame;
import com.belralio.pool.mgmt.chemical.view.SplashScreen;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.AbstractContainerFixture;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.assertj.swing.junit.testcase.AssertJSwingJUnitTestCase;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;

/**
 * Runs the program as Controller() joins it, in a working directory whose lib/ holds an empty
 * database at the start of each test.
 */
public abstract class ProgramTestCase extends AssertJSwingJUnitTestCase {

	@Override
	protected void onSetUp() {
		restartRepository();
		new File("lib/support.jar").delete();
	}

	/** Closes the database file and lets the next Repository.getInstance() open it again. */
	protected static void restartRepository() {
		try {
			Field instance = Repository.class.getDeclaredField("repository");
			instance.setAccessible(true);
			if (instance.get(null) != null) {
				((Repository) instance.get(null)).close();
				instance.set(null, null);
			}
			new File("lib").mkdirs();
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	protected static Repository repository() {
		try {
			return Repository.getInstance();
		} catch (Exception exception) {
			throw new IllegalStateException(exception);
		}
	}

	/** Starts the program and returns its main window, once the splash screen has closed. */
	protected FrameFixture start() {
		GuiActionRunner.execute(() -> new Controller());
		FrameFixture window = WindowFinder.findFrame(MainFrame.class).using(robot());
		Pause.pause(new Condition("the splash screen to close") {
			@Override
			public boolean test() {
				for (Window eachWindow : Window.getWindows()) {
					if (eachWindow instanceof SplashScreen && eachWindow.isShowing()) {
						return false;
					}
				}
				return true;
			}
		});
		awaitPointer(window.target());
		return window;
	}

	/** The dialog once the pointer reaches it. */
	protected DialogFixture dialog(Class<? extends java.awt.Dialog> type) {
		DialogFixture dialog = WindowFinder.findDialog(type).using(robot());
		awaitPointer(dialog.target());
		return dialog;
	}

	protected JOptionPaneFixture optionPane() {
		JOptionPaneFixture pane = JOptionPaneFinder.findOptionPane().using(robot());
		awaitPointer(SwingUtilities.getWindowAncestor(pane.target()));
		return pane;
	}

	/**
	 * A window is showing for Java before the display has mapped and placed it, and a click before
	 * that is lost: moves the pointer over the window until the window sees it.
	 */
	private void awaitPointer(Window window) {
		AtomicBoolean reached = new AtomicBoolean();
		AWTEventListener listener = event -> reached.compareAndSet(false,
				SwingUtilities.getWindowAncestor((Component) event.getSource()) == window || event.getSource() == window);
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_MOTION_EVENT_MASK);
		try {
			for (int i = 0; i < 100 && !reached.get(); i++) {
				robot().moveMouse(window, window.getWidth() / 2 + i % 2, window.getHeight() / 2);
				Pause.pause(20);
			}
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		}
	}

	/** Answers the message box that must show the given message. */
	protected void requireMessage(String message) {
		JOptionPaneFixture pane = optionPane();
		pane.requireMessage(message);
		pane.okButton().click();
	}

	/** A private component of a form, which has no getter for it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Component> T component(Object form, String name) {
		try {
			Field field = form.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(form);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	/** A private text field of a form, clicked until it has the focus. */
	protected JTextComponentFixture textBox(AbstractContainerFixture<?, ?, ?> form, String name) {
		JTextComponent field = component(form.target(), name);
		JTextComponentFixture textBox = new JTextComponentFixture(robot(), field);
		for (int i = 0; i < 5 && !GuiActionRunner.execute(() -> field.isFocusOwner()); i++) {
			textBox.click();
		}
		return textBox;
	}

	/** Types the date into the form's date chooser, as a user would, and commits it with Enter. */
	protected void typeDate(AbstractContainerFixture<?, ?, ?> form, String isoDate) {
		JTextComponentFixture editor = form.textBox(new GenericTypeMatcher<JTextFieldDateEditor>(JTextFieldDateEditor.class) {
			@Override
			protected boolean isMatching(JTextFieldDateEditor component) {
				return true;
			}
		});
		String pattern = ((JTextFieldDateEditor) editor.target()).getDateFormatString();
		editor.click().deleteText().enterText(new SimpleDateFormat(pattern).format(new Date(day(isoDate))));
		editor.pressAndReleaseKeys(KeyEvent.VK_ENTER);
	}

	/** Midnight of the day, the value a reading is stored with. */
	protected static long day(String isoDate) {
		return LocalDate.parse(isoDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** One column of a table's contents, in view order. */
	protected static List<String> column(String[][] contents, int index) {
		List<String> column = new ArrayList<String>();
		for (String[] row : contents) {
			column.add(row[index]);
		}
		return column;
	}

	protected static PoolReading reading(String pool, String isoDate, String freeChlorine, String ph) {
		return new PoolReading("", "", "", "", "", "", "", freeChlorine, pool, ph, day(isoDate), "", "");
	}
}

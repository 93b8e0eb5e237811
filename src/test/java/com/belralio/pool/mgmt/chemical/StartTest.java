/*
 * Checks what the main window shows when the program starts, that data survives a restart, and how
 * the program ends. Data is seeded through the repository before start(). Each check reads the
 * window's pool box, its free chlorine column (index 8) and its count label.
 */
package com.belralio.pool.mgmt.chemical;

import static org.assertj.core.api.Assertions.assertThat;

import com.belralio.pool.mgmt.chemical.domain.Pool;

import java.util.ArrayList;
import java.util.List;

import org.assertj.swing.core.matcher.JLabelMatcher;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.security.NoExitSecurityManagerInstaller;
import org.junit.Test;

/**
 * Start, exit, and the data kept between runs.
 */
public class StartTest extends ProgramTestCase {

	@Test
	public void mainWindowListsStoredPoolsAndReadingsWithTheirCount() {
		repository().addPool(new Pool("Backyard", "Heated"));
		repository().addPool(new Pool("Spa", ""));
		repository().addPoolReading(reading("Backyard", "2026-06-01", "2.0", "7.4"));
		repository().addPoolReading(reading("Spa", "2026-06-02", "3.0", "7.6"));

		FrameFixture window = start();

		window.requireTitle("Vibrant Pool");
		// "All Pools" comes first, then the pools in stored order.
		assertThat(window.comboBox().contents()).containsExactly("All Pools", "Backyard", "Spa");
		assertThat(column(window.table().contents(), 8)).containsExactly("2.0", "3.0");
		window.label(JLabelMatcher.withText("2")).requireVisible();
	}

	@Test
	public void poolsAndReadingsStoredBeforeAreListedAfterARestart() {
		repository().addPool(new Pool("Backyard", "Heated"));
		repository().addPoolReading(reading("Backyard", "2026-06-01", "2.0", "7.4"));
		// restartRepository closes the database file and clears the repository instance. start()
		// therefore reopens the file, so only what was written to it can show.
		restartRepository();

		FrameFixture window = start();

		assertThat(window.comboBox().contents()).containsExactly("All Pools", "Backyard");
		assertThat(column(window.table().contents(), 8)).containsExactly("2.0");
	}

	@Test
	public void exitAndTheCloseBoxEndTheProgram() {
		FrameFixture window = start();
		List<Integer> exitStatuses = new ArrayList<Integer>();
		// The installed manager records each System.exit status instead of ending the JVM. The
		// window therefore stays open after Exit, so the close box can be tried too. The finally
		// block removes the manager even if a click fails.
		NoExitSecurityManagerInstaller installer = NoExitSecurityManagerInstaller
				.installNoExitSecurityManager(status -> exitStatuses.add(status));
		try {
			window.menuItemWithPath("File", "Exit").click();
			window.close();
		} finally {
			installer.uninstall();
		}
		// Exit must end with status 1 and the close box with 0, in that order.
		assertThat(exitStatuses).containsExactly(1, 0);
	}
}

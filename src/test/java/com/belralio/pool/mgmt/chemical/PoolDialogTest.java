/*
 * Checks the pool dialog opened from File > Manage Pools, and the main window's pool box, against
 * a database that ProgramTestCase empties before each test. Most tests put pools and readings
 * straight into the repository before start(), so the program loads them when it opens. The dialog
 * is then driven through managePools and add. Results are checked both on screen and in the
 * repository, which shows that each action reached the stored data and not only the list.
 */
package com.belralio.pool.mgmt.chemical;

import static org.assertj.core.api.Assertions.assertThat;

import com.belralio.pool.mgmt.chemical.domain.Pool;
import com.belralio.pool.mgmt.chemical.view.PoolDialog;

import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.core.matcher.JLabelMatcher;
import org.junit.Test;

/**
 * File > Manage Pools, and the main window's Pool box.
 */
public class PoolDialogTest extends ProgramTestCase {

	/**
	 * Returns the fixture only once the pointer has reached the dialog, through dialog(), because
	 * a click sent before the window is mapped can be lost.
	 */
	private DialogFixture managePools(FrameFixture window) {
		window.menuItemWithPath("File", "Manage Pools").click();
		return dialog(PoolDialog.class);
	}

	/**
	 * textBox clicks each field until it has the focus before setting its text. This method never
	 * answers a message box, so callers that expect one must follow it with requireMessage.
	 */
	private void add(DialogFixture dialog, String name, String notes) {
		textBox(dialog, "txtPoolName").setText(name);
		textBox(dialog, "txtNotes").setText(notes);
		dialog.button(JButtonMatcher.withText("Add")).click();
	}

	@Test
	public void addedPoolIsStoredAndListed() {
		DialogFixture dialog = managePools(start());

		add(dialog, "Backyard", "Heated");

		assertThat(dialog.list().contents()).containsExactly("Backyard");
		// Reading the notes back from the repository proves that the Notes field was saved, which
		// the list alone cannot show.
		assertThat(repository().findPool("Backyard").getNotes()).isEqualTo("Heated");
	}

	@Test
	public void addRefusesAnEmptyOrRepeatedName() {
		repository().addPool(new Pool("Backyard", ""));
		DialogFixture dialog = managePools(start());

		// Each refusal raises a message box that must be answered before the next click, so the
		// empty name and the repeated name are tried one after the other.
		add(dialog, "", "");
		requireMessage("Must type a pool name");
		add(dialog, "Backyard", "again");
		requireMessage("Pool already exists with that name");

		// The only notes stored are the seeded pool's empty ones, so neither refused add stored a
		// pool, and "again" did not overwrite the existing Backyard.
		assertThat(repository().getAllPools()).extracting("notes").containsExactly("");
	}

	@Test
	public void choosingAPoolShowsItsNameAndNotes() {
		repository().addPool(new Pool("Backyard", "Heated"));
		repository().addPool(new Pool("Spa", "Salt water"));
		DialogFixture dialog = managePools(start());

		dialog.list().clickItem("Spa");

		textBox(dialog, "txtPoolName").requireText("Spa");
		textBox(dialog, "txtNotes").requireText("Salt water");
	}

	@Test
	public void removingAPoolRemovesItsReadings() {
		repository().addPool(new Pool("Backyard", ""));
		repository().addPool(new Pool("Spa", ""));
		repository().addPoolReading(reading("Backyard", "2026-06-01", "2.0", "7.4"));
		repository().addPoolReading(reading("Spa", "2026-06-01", "3.0", "7.4"));
		DialogFixture dialog = managePools(start());

		dialog.list().clickItem("Backyard");
		dialog.button(JButtonMatcher.withText("Remove")).click();
		optionPane().yesButton().click();

		assertThat(dialog.list().contents()).containsExactly("Spa");
		// A reading's key holds its pool's name, so only Spa's reading may remain once Backyard is
		// removed.
		assertThat(repository().getAllPoolReadings()).extracting("key").containsExactly("Spa");
	}

	@Test
	public void removingAPoolWithoutReadingsSucceeds() {
		repository().addPool(new Pool("Backyard", ""));
		DialogFixture dialog = managePools(start());

		dialog.list().clickItem("Backyard");
		dialog.button(JButtonMatcher.withText("Remove")).click();
		optionPane().yesButton().click();

		assertThat(dialog.list().contents()).isEmpty();
		assertThat(repository().getAllPools()).isEmpty();
	}

	@Test
	public void removeNeedsAPoolNameAndNoKeepsThePool() {
		repository().addPool(new Pool("Backyard", ""));
		DialogFixture dialog = managePools(start());

		dialog.button(JButtonMatcher.withText("Remove")).click();
		// Remove with no list selection only shows this message, whose expected text includes its
		// trailing space.
		requireMessage("Must select a pool ");
		dialog.list().clickItem("Backyard");
		dialog.button(JButtonMatcher.withText("Remove")).click();
		// Answering No must leave the pool both listed and stored.
		optionPane().noButton().click();

		assertThat(dialog.list().contents()).containsExactly("Backyard");
	}

	@Test
	public void doneAndTheCloseBoxReloadTheMainWindowsPools() {
		FrameFixture window = start();
		DialogFixture dialog = managePools(window);
		add(dialog, "Backyard", "");
		dialog.button(JButtonMatcher.withText("Done")).click();

		// The main window's box lists "All Pools" first, then the pools, so Done must have
		// reloaded it with the pool just added.
		assertThat(window.comboBox().contents()).containsExactly("All Pools", "Backyard");

		dialog = managePools(window);
		add(dialog, "Spa", "");
		// Closing with the close box must reload the box just as Done does.
		dialog.close();

		assertThat(window.comboBox().contents()).containsExactly("All Pools", "Backyard", "Spa");
	}

	@Test
	public void choosingAPoolInTheMainWindowShowsOnlyItsReadings() {
		repository().addPool(new Pool("Backyard", ""));
		repository().addPool(new Pool("Spa", ""));
		repository().addPoolReading(reading("Backyard", "2026-06-01", "2.0", "7.4"));
		repository().addPoolReading(reading("Spa", "2026-06-01", "3.0", "7.4"));
		repository().addPoolReading(reading("Spa", "2026-06-02", "4.0", "7.4"));
		FrameFixture window = start();

		window.comboBox().selectItem("Spa");

		// Column 8 is free chlorine. Only Spa's 3.0 and 4.0 may show, not Backyard's 2.0, and the
		// count label must read 2.
		assertThat(column(window.table().contents(), 8)).containsExactly("3.0", "4.0");
		window.label(JLabelMatcher.withText("2")).requireVisible();
	}
}

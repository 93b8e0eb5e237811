/*
 * Checks the reading dialog and the main window's reading table: entering, editing, deleting,
 * searching and sorting readings. Readings are seeded through reading(), which puts the free
 * chlorine value in table column FREE_CHLORINE. The main window is started through start() or
 * startWithThreeReadings. Each test then checks the table's view order and the repository's stored
 * order. Comparing the two shows whether an action on a sorted view reached the intended stored
 * reading.
 */
package com.belralio.pool.mgmt.chemical;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;

import com.belralio.pool.mgmt.chemical.domain.Pool;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;
import com.belralio.pool.mgmt.chemical.view.PoolReadingDialog;

import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.core.matcher.JLabelMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.junit.Test;

/**
 * Entering, editing, deleting, searching and sorting readings.
 */
public class PoolReadingDialogTest extends ProgramTestCase {

	/**
	 * This is the index of the free chlorine column in the main window's table.
	 */
	private static final int FREE_CHLORINE = 8;

	private DialogFixture enterReading(FrameFixture window) {
		window.menuItemWithPath("File", "Enter Reading").click();
		return dialog(PoolReadingDialog.class);
	}

	/**
	 * The chlorine values were chosen so that three orders differ. As text they sort "10", "7.2",
	 * "9". As numbers they sort 7.2, 9, 10. By day they stay 10, 7.2, 9.
	 */
	private FrameFixture startWithThreeReadings() {
		repository().addPool(new Pool("Backyard", ""));
		repository().addPoolReading(reading("Backyard", "2026-01-15", "10", "7.4"));
		repository().addPoolReading(reading("Backyard", "2026-02-01", "7.2", "7.5"));
		repository().addPoolReading(reading("Backyard", "2026-03-05", "9", "7.6"));
		return start();
	}

	@Test
	public void enteredReadingIsStoredAtMidnightOfItsDay() {
		repository().addPool(new Pool("Backyard", ""));
		FrameFixture window = start();
		DialogFixture dialog = enterReading(window);

		dialog.comboBox().selectItem("Backyard");
		typeDate(dialog, "2026-06-01");
		textBox(dialog, "txtFreeChlorine").enterText("2.5");
		textBox(dialog, "txtPh").enterText("7.4");
		dialog.button(JButtonMatcher.withText("Add Reading")).click();

		// A successful add closes the dialog.
		dialog.requireNotVisible();
		assertThat(column(window.table().contents(), FREE_CHLORINE)).containsExactly("2.5");
		PoolReading stored = (PoolReading) repository().getAllPoolReadings().get(0);
		assertThat(stored.getKey()).isEqualTo("Backyard");
		// The stored time must be exactly midnight of the typed day in the system zone, as day()
		// computes, with no time of day left over.
		assertThat(stored.getReadingDate()).isEqualTo(day("2026-06-01"));
		assertThat(stored.getPh()).isEqualTo("7.4");
		// Fields left blank are stored as empty strings, not null, or isEmpty would fail.
		assertThat(stored.getWaterTemperature()).isEmpty();
	}

	@Test
	public void enterReadingAsksForAPoolFirst() {
		// With no pool stored, Enter Reading shows this message instead of the dialog.
		start().menuItemWithPath("File", "Enter Reading").click();

		requireMessage("A pool profile must be created prior to entering pool reading data.  Please "
				+ "select Manage Pools from the File menu.");
	}

	@Test
	public void enterReadingReportsEachMissingOrWrongInput() {
		repository().addPool(new Pool("Backyard", ""));
		DialogFixture dialog = enterReading(start());
		JButtonMatcher add = JButtonMatcher.withText("Add Reading");

		// The checks fire in this order: pool, then date, then free chlorine. Each message is
		// answered before the missing input is supplied.
		dialog.button(add).click();
		requireMessage("Please select a pool ");
		dialog.comboBox().selectItem("Backyard");
		dialog.button(add).click();
		requireMessage("Reading date is required");
		typeDate(dialog, "2026-06-01");
		textBox(dialog, "txtFreeChlorine").enterText("500.5");
		dialog.button(add).click();
		// 500.5 is just above the 500.00 upper bound.
		requireMessage("Free Chlorine is not in the proper range (0.0 - 500.00)");
		// deleteText clears 500.5 first, so the field holds only "two". Text that is not a number
		// gets the same range message.
		textBox(dialog, "txtFreeChlorine").deleteText().enterText("two");
		dialog.button(add).click();
		requireMessage("Free Chlorine is not in the proper range (0.0 - 500.00)");

		dialog.requireVisible();
		// After the refusals the dialog stays open and nothing is stored.
		assertThat(repository().getAllPoolReadings()).isEmpty();
	}

	@Test
	public void editingTheClickedRowOfASortedTableChangesThatReading() {
		repository().addPool(new Pool("Spa", ""));
		// Spa's reading is stored before the three Backyard readings, so it comes first in stored
		// order.
		repository().addPoolReading(reading("Spa", "2026-04-01", "1.0", "7.0"));
		FrameFixture window = startWithThreeReadings();
		// Sorted by free chlorine as numbers, the view is 1.0, 7.2, 9, 10, which puts Spa's
		// reading in row 0.
		window.table().tableHeader().clickColumn(FREE_CHLORINE);

		// Two clicks in a row make one double click (clickCount 2); the robot's own double click
		// sends the second press at once, and the window manager's button grab loses it now and then.
		window.table().cell(TableCell.row(0).column(0)).click().click();
		DialogFixture dialog = dialog(PoolReadingDialog.class);
		dialog.comboBox().requireSelection("Spa");
		textBox(dialog, "txtFreeChlorine").requireText("1.0").deleteText().enterText("1.5");
		dialog.button(JButtonMatcher.withText("Save")).click();

		// Spa's reading changes where it stands and the others keep their values. This shows that
		// the clicked view row was mapped to the right stored reading.
		assertThat(repository().getAllPoolReadings()).extracting("key", "freeChlorine").containsExactly(
				tuple("Spa", "1.5"), tuple("Backyard", "10"), tuple("Backyard", "7.2"), tuple("Backyard", "9"));
		// Four rows afterwards shows that Save replaced the reading instead of adding one.
		assertThat(window.table().rowCount()).isEqualTo(4);
	}

	@Test
	public void deletingTheClickedRowOfASortedTableRemovesThatReading() {
		FrameFixture window = startWithThreeReadings();
		// After the numeric sort, row 0 holds 7.2, the second reading by day.
		window.table().tableHeader().clickColumn(FREE_CHLORINE);

		window.table().showPopupMenuAt(TableCell.row(0).column(0)).menuItemWithPath("Delete").click();
		optionPane().yesButton().click();

		// The remaining readings are expected as "10" then "9", the stored order, not the sorted
		// 9, 10.
		assertThat(column(window.table().contents(), FREE_CHLORINE)).containsExactly("10", "9");
		assertThat(repository().getAllPoolReadings()).extracting("freeChlorine").containsExactly("10", "9");
	}

	@Test
	public void editFromThePopupMenuShowsTheReading() {
		FrameFixture window = startWithThreeReadings();

		// Row 2 of the unsorted table is the third reading by day, whose chlorine is "9".
		window.table().showPopupMenuAt(TableCell.row(2).column(0)).menuItemWithPath("Edit").click();

		DialogFixture dialog = dialog(PoolReadingDialog.class);
		textBox(dialog, "txtFreeChlorine").requireText("9");
		dialog.comboBox().requireSelection("Backyard");
		// Cancel must close the dialog.
		dialog.button(JButtonMatcher.withText("Cancel")).click();
		dialog.requireNotVisible();
	}

	@Test
	public void searchShowsTheTypedDaysReadingsOfThePoolAndClearShowsAllAgain() {
		FrameFixture window = startWithThreeReadings();
		repository().addPool(new Pool("Spa", ""));
		// This Spa reading is added after start(), on the same day as Backyard's second reading.
		// It must stay out of the Backyard search.
		repository().addPoolReading(reading("Spa", "2026-02-01", "3", "7.4"));
		window.comboBox().selectItem("Backyard");

		typeDate(window, "2026-02-01");
		window.button(JButtonMatcher.withText("Search")).click();

		// Only Backyard's reading of the typed day shows, 7.2, with a count of 1.
		assertThat(column(window.table().contents(), FREE_CHLORINE)).containsExactly("7.2");
		window.label(JLabelMatcher.withText("1")).requireVisible();

		window.button(JButtonMatcher.withText("Clear")).click();

		// Clear drops the date filter and lists the three Backyard readings again in day order,
		// with a count of 3.
		assertThat(column(window.table().contents(), FREE_CHLORINE)).containsExactly("10", "7.2", "9");
		window.label(JLabelMatcher.withText("3")).requireVisible();
	}

	@Test
	public void headersSortValuesAsNumbersAndDatesAsDates() {
		FrameFixture window = startWithThreeReadings();

		window.table().tableHeader().clickColumn(FREE_CHLORINE);
		// Numeric sorting gives 7.2, 9, 10. Text sorting would have put "10" first.
		assertThat(column(window.table().contents(), FREE_CHLORINE)).containsExactly("7.2", "9", "10");

		window.table().tableHeader().clickColumn(0);
		// Sorting on column 0 orders by the stored day, which gives 10, 7.2, 9.
		assertThat(column(window.table().contents(), FREE_CHLORINE)).containsExactly("10", "7.2", "9");
	}
}

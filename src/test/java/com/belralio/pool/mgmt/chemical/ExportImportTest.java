/*
 * AssertJ Swing tests that drive File > Export and File > Import through the real dialogs, against
 * a repository seeded before the main window starts. Each test works in an exports directory under
 * the working directory; onSetUp empties it, so files left from earlier runs cannot cause an
 * overwrite prompt or let an import succeed. Dialogs are opened from the menu, and Choose is
 * answered by setting the file chooser's selection on the event thread. One test makes a full
 * round trip, and the other two walk through each refusal in a fixed order, keeping the field
 * contents from one step to the next.
 */
package com.belralio.pool.mgmt.chemical;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;

import com.belralio.pool.mgmt.chemical.domain.Pool;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;
import com.belralio.pool.mgmt.chemical.view.ExportDialog;
import com.belralio.pool.mgmt.chemical.view.ImportDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.data.TableCell;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JLabelFixture;
import org.junit.Test;

/**
 * File > Export and File > Import.
 */
public class ExportImportTest extends ProgramTestCase {

	/**
	 * Resolved once against the working directory, so the paths that are typed and chosen are
	 * absolute.
	 */
	private final File directory = new File("exports").getAbsoluteFile();

	@Override
	protected void onSetUp() {
		super.onSetUp();
		// mkdirs runs first so that listFiles does not return null on a first run; only plain
		// files are expected here, because delete returns false on a non-empty subdirectory.
		directory.mkdirs();
		for (File eachFile : directory.listFiles()) {
			eachFile.delete();
		}
	}

	private DialogFixture open(FrameFixture window, String item, Class<? extends java.awt.Dialog> type) {
		window.menuItemWithPath("File", item).click();
		return dialog(type);
	}

	private void choose(DialogFixture dialog, File file) {
		dialog.button(JButtonMatcher.withText("Choose")).click();
		// The chooser opened by Choose is found through the robot; setting its selection and
		// approving it happen on the event thread, as Swing components require.
		JFileChooser chooser = JFileChooserFinder.findFileChooser().using(robot()).target();
		GuiActionRunner.execute(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	public void exportedDataComesBackOnImportWithItsEmptyColumns() {
		repository().addPool(new Pool("Backyard", "Heated"));
		// Spa's empty notes must come back as an empty column after the round trip.
		repository().addPool(new Pool("Spa", ""));
		repository().addPoolReading(reading("Backyard", "2026-06-01", "2.0", "7.4"));
		FrameFixture window = start();
		// The export dialog proposes a name that contains today's date, so the expected name is
		// built with the same pattern.
		String fileName = "database-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".csv";

		DialogFixture export = open(window, "Export", ExportDialog.class);
		choose(export, directory);
		textBox(export, "txtFileName").requireText(fileName);
		export.button(JButtonMatcher.withText("Export")).click();
		export.requireNotVisible();
		// Changes made after the export: Pond is added and the only reading is deleted, so the
		// import must both drop Pond and restore the reading.
		repository().addPool(new Pool("Pond", ""));
		window.table().showPopupMenuAt(TableCell.row(0).column(0)).menuItemWithPath("Delete").click();
		optionPane().yesButton().click();
		JLabelFixture count = new JLabelFixture(robot(), (JLabel) component(window.target(), "lblNumberOfMatches"));
		count.requireText("0");

		DialogFixture dialog = open(window, "Import", ImportDialog.class);
		choose(dialog, new File(directory, fileName));
		dialog.button(JButtonMatcher.withText("Import")).click();
		// Yes answers the question about erasing all existing data.
		optionPane().yesButton().click();

		dialog.requireNotVisible();
		// Pond is missing from the exact match, which shows that the import replaces the data
		// instead of merging it.
		assertThat(repository().getAllPools()).extracting("name", "notes")
				.containsExactly(tuple("Backyard", "Heated"), tuple("Spa", ""));
		PoolReading imported = (PoolReading) repository().getAllPoolReadings().get(0);
		// Comparing the CSV text checks every column, empty ones included, and the date check
		// confirms that the day value survived unchanged.
		assertThat(imported.toCsvString()).isEqualTo(reading("Backyard", "2026-06-01", "2.0", "7.4").toCsvString());
		assertThat(imported.getReadingDate()).isEqualTo(day("2026-06-01"));
		// Both the table and the match counter must be refreshed after the import, not only the
		// repository.
		assertThat(window.table().rowCount()).isEqualTo(1);
		count.requireText("1");
	}

	@Test
	public void exportAsksForADirectoryAndANameAndBeforeOverwriting() throws IOException {
		DialogFixture dialog = open(start(), "Export", ExportDialog.class);
		JButtonMatcher export = JButtonMatcher.withText("Export");

		// The directory field starts empty, so the first press stops at the directory check before
		// the file name is examined.
		dialog.button(export).click();
		requireMessage("Must select a directory");
		textBox(dialog, "txtDirectory").setText(directory.getPath());
		// The file name is cleared explicitly, so the name check is reached whatever the field
		// held before.
		textBox(dialog, "txtFileName").setText("");
		dialog.button(export).click();
		requireMessage("Must type a file name");
		File existing = new File(directory, "kept.csv");
		Files.write(existing.toPath(), "old".getBytes());
		textBox(dialog, "txtFileName").setText("kept.csv");
		dialog.button(export).click();
		// Answering No must keep the dialog open and leave the existing file's content as it was.
		optionPane().requireMessage("The file already exists, do you want to overwrite it?").noButton().click();

		dialog.requireVisible();
		assertThat(existing).hasContent("old");
	}

	@Test
	public void importAsksForAnExistingFileAndNoOrAFileItCannotReadKeepsTheData() throws IOException {
		repository().addPool(new Pool("Backyard", ""));
		FrameFixture window = start();
		DialogFixture dialog = open(window, "Import", ImportDialog.class);
		JButtonMatcher importButton = JButtonMatcher.withText("Import");

		textBox(dialog, "txtFileName").setText("");
		dialog.button(importButton).click();
		requireMessage("Must type a file name");
		File file = new File(directory, "other.csv");
		// The file does not exist yet, so this press must stop at the existence check.
		textBox(dialog, "txtFileName").setText(file.getPath());
		dialog.button(importButton).click();
		requireMessage("The file does not exist, please choose a different file name");
		// Once the file exists, the press moves on to the erase question, and No must leave the
		// data in place.
		Files.write(file.toPath(), "Spa,\n\n".getBytes());
		dialog.button(importButton).click();
		optionPane().requireMessage("This operation will erase all existing data, do you wish to continue?")
				.noButton().click();
		// A directory exists but cannot be read as a file, so Yes leads to the read error.
		textBox(dialog, "txtFileName").setText(directory.getPath());
		dialog.button(importButton).click();
		optionPane().yesButton().click();
		requireMessage("Could not read the file");
		dialog = open(window, "Import", ImportDialog.class);
		// Lines are counted from one: the pool line, a blank line, then a reading line whose
		// eleventh field, "not a date", cannot be parsed.
		Files.write(file.toPath(), "Spa,\n\nSpa,,,,,,,,,,not a date,,\n".getBytes());
		textBox(dialog, "txtFileName").setText(file.getPath());
		dialog.button(importButton).click();
		optionPane().yesButton().click();
		requireMessage("The reading date could not be read on line 3");

		// After every refusal and failure, the seeded Backyard pool is the only one, so no
		// declined or failed import erased or added data.
		assertThat(repository().getAllPools()).extracting("name").containsExactly("Backyard");
	}
}

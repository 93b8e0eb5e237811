/*
 * Checks the Tools and Help menus: the chart, the chlorine levels, the update check, About and
 * Help. Private controls that the forms expose through no getter are reached by field name through
 * component(). The chart data is read from the dataset the dialog builds, not from the drawing.
 * The update check is pointed at a local port through the HTTP proxy properties, so the test
 * decides what version it receives.
 */
package com.belralio.pool.mgmt.chemical;

import static org.assertj.core.api.Assertions.assertThat;

import com.belralio.pool.mgmt.chemical.domain.Pool;
import com.belralio.pool.mgmt.chemical.view.AboutDialog;
import com.belralio.pool.mgmt.chemical.view.ChartDialog;
import com.belralio.pool.mgmt.chemical.view.CheckForUpdatesDialog;
import com.belralio.pool.mgmt.chemical.view.ChlorineLevelDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JCheckBoxFixture;
import org.assertj.swing.fixture.JComboBoxFixture;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

/**
 * The Tools and Help menus.
 */
public class ToolsHelpTest extends ProgramTestCase {

	/**
	 * The chart dialog has numbered rows, each with a "use in chart" box and a metric box, whose
	 * field names end in that number.
	 */
	private void tick(DialogFixture chart, int number, String metric) {
		new JCheckBoxFixture(robot(), (JCheckBox) component(chart.target(), "chkUseInChart" + number)).check();
		new JComboBoxFixture(robot(), (JComboBox) component(chart.target(), "cbxPoolMetric" + number)).selectItem(metric);
	}

	/**
	 * The dataset is read on the event thread through GuiActionRunner, after Chart has been
	 * pressed.
	 */
	private CategoryDataset chartedDataset(DialogFixture chart) {
		chart.button(JButtonMatcher.withText("Chart")).click();
		return GuiActionRunner.execute(() -> ((ChartDialog) chart.target()).getChartPanel().getChart()
				.getCategoryPlot().getDataset());
	}

	@Test
	public void chartDrawsTheTickedMetricsOfThePoolByDate() {
		repository().addPool(new Pool("Backyard", ""));
		repository().addPool(new Pool("Spa", ""));
		repository().addPoolReading(reading("Backyard", "2026-06-02", "2.5", "7.6"));
		// Backyard's readings are stored out of day order, and Spa's reading is on the earlier
		// day. The expected columns are therefore in day order and leave Spa out.
		repository().addPoolReading(reading("Backyard", "2026-06-01", "1.5", "7.2"));
		repository().addPoolReading(reading("Spa", "2026-06-01", "4.0", "7.0"));
		start().menuItemWithPath("Tools", "Chart").click();
		DialogFixture chart = dialog(ChartDialog.class);
		new JComboBoxFixture(robot(), (JComboBox) component(chart.target(), "cbxPoolNames")).selectItem("Backyard");

		tick(chart, 1, "Free Chlorine");
		CategoryDataset dataset = chartedDataset(chart);
		assertThat(dataset.getRowKeys()).containsExactly("Free Chlorine");
		// Columns are keyed by month/day.
		assertThat(dataset.getColumnKeys()).containsExactly("06/01", "06/02");
		// The values are compared as Float objects, so the dataset must hold 1.5f and 2.5f, not
		// doubles.
		assertThat(Arrays.asList(dataset.getValue(0, 0), dataset.getValue(0, 1))).containsExactly(1.5f, 2.5f);

		tick(chart, 2, "ph");
		dataset = chartedDataset(chart);
		assertThat(dataset.getRowKeys()).containsExactly("Free Chlorine", "ph");
		// The second ticked metric becomes dataset row 1, after Free Chlorine, with Backyard's ph
		// values in day order, 7.2 then 7.6.
		assertThat(Arrays.asList(dataset.getValue(1, 0), dataset.getValue(1, 1))).containsExactly(7.2f, 7.6f);
	}

	@Test
	public void chartNeedsATickedMetric() {
		start().menuItemWithPath("Tools", "Chart").click();

		dialog(ChartDialog.class).button(JButtonMatcher.withText("Chart")).click();

		// Pressing Chart with no metric ticked only shows this message.
		requireMessage("Must select a metric to chart");
	}

	@Test
	public void chlorineLevelShowsTheRangesUntilOk() {
		start().menuItemWithPath("Tools", "Chlorine Level").click();
		DialogFixture dialog = dialog(ChlorineLevelDialog.class);

		// The levels label must name all three chlorine measures.
		assertThat(((JLabel) component(dialog.target(), "lblChlorineLevels")).getText())
				.contains("Free Chlorine", "Combined Chlorine", "Total Chlorine");
		dialog.button(JButtonMatcher.withText("Ok")).click();
		dialog.requireNotVisible();
	}

	/**
	 * Points the HTTP proxy properties at the given local port, so the program's update request
	 * goes there. The message text is taken from the dialog before Ok closes it. The finally block
	 * clears both properties so they do not reach later requests.
	 */
	private String checkForUpdates(FrameFixture window, int proxyPort) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		try {
			window.menuItemWithPath("Help", "Check for Updates").click();
			DialogFixture dialog = dialog(CheckForUpdatesDialog.class);
			String message = ((CheckForUpdatesDialog) dialog.target()).getCheckForUpdatesMessage().getText();
			dialog.button(JButtonMatcher.withText("Ok")).click();
			dialog.requireNotVisible();
			return message;
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/**
	 * Port 0 asks the system for a free port. The socket closes on return, which leaves the port
	 * unbound.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Calls the main method of the class named UpdateServer with the port and version as its two
	 * arguments, and returns the port.
	 */
	private static int startVersionServer(String version) throws Exception {
		int port = freePort();
		Class.forName("UpdateServer").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { String.valueOf(port), version });
		return port;
	}

	@Test
	public void checkForUpdatesComparesWithTheServersVersion() throws Exception {
		FrameFixture window = start();

		// The program's version is 0.1, as About shows. A server answering 0.1 gives the
		// up-to-date message, one answering 0.2 asks for an update, and an unbound port gives the
		// retrieval problem naming the update address.
		assertThat(checkForUpdates(window, startVersionServer("0.1"))).isEqualTo("You have the latest version.");
		assertThat(checkForUpdates(window, startVersionServer("0.2")))
				.contains("You have version: 0.1", "The latest version is: 0.2", "You need to update.");
		assertThat(checkForUpdates(window, freePort()))
				.contains("There was a problem retrieving", "http://updates.example/version.php");
	}

	@Test
	public void aboutShowsTheLogoVersionAndWebsite() {
		start().menuItemWithPath("Help", "About").click();
		DialogFixture dialog = dialog(AboutDialog.class);

		// The logo is found as a label whose icon has a positive width, which fails when the image
		// did not load.
		dialog.label(new GenericTypeMatcher<JLabel>(JLabel.class) {
			@Override
			protected boolean isMatching(JLabel label) {
				Icon icon = label.getIcon();
				return icon != null && icon.getIconWidth() > 0;
			}
		}).requireVisible();
		dialog.label(org.assertj.swing.core.matcher.JLabelMatcher.withText("Version: 0.1")).requireVisible();
		// The link label must match the website.url property and the fixed expected address.
		assertThat(((JLabel) component(dialog.target(), "lblUrl")).getText())
				.isEqualTo(com.belralio.pool.mgmt.chemical.util.Properties.getInstance().getProperty("website.url"))
				.isEqualTo("http://www.poolapp.example");
		dialog.button(JButtonMatcher.withText("Ok")).click();
		dialog.requireNotVisible();
	}

	@Test
	public void helpShowsAShortHelpMessage() {
		start().menuItemWithPath("Help", "Help").click();

		// The help message must mention each main feature by name.
		assertThat(optionPane().target().getMessage().toString()).contains("Manage Pools", "Enter Reading",
				"Search", "Export", "Import", "Chart");
	}
}

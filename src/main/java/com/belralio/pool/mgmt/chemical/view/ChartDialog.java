/*
 * Lets the user pick a pool and up to two metrics, shown below an embedded line chart that starts
 * with an empty dataset. setPools loads the pool-name box and setPoolMetrics loads both metric
 * boxes; the selection getters then read the choices back. The Chart and Cancel buttons only
 * forward renamed events to the Controller; this class puts no data into the chart, and
 * getChartPanel exposes the panel. Construction order matters: initComponents installs the
 * absolute layout that initChartPanel's constraints rely on.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.db4o.ObjectSet;
import com.belralio.pool.mgmt.Globals;
import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.domain.Pool;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class ChartDialog extends javax.swing.JDialog {
	/**
	 * Created in initChartPanel and placed at 10,10, sized 900 by 360, above the selection
	 * controls, which start at y 390.
	 */
	private ChartPanel chartPanel;
	private Controller controller;
	/**
	 * Read by initPoolsList with hasNext/next, so loading the names advances this set's position.
	 */
	private ObjectSet pools;
	/**
	 * Metric names; each element is cast to String when the combo boxes are filled.
	 */
	private List poolMetrics;
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnChart;
	private javax.swing.JComboBox cbxPoolMetric1;
	private javax.swing.JComboBox cbxPoolMetric2;
	private javax.swing.JComboBox cbxPoolNames;
	private javax.swing.JCheckBox chkUseInChart1;
	private javax.swing.JCheckBox chkUseInChart2;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JSeparator jSeparator3;
	
	/**
	 * This is the list of pool metrics you can choose to chart.
	 * 
	 * @return the names of the pool metrics
	 */
	public List getPoolMetrics() {
		return poolMetrics;
	}
	
	public void setPoolMetrics(List poolMetrics) {
		this.poolMetrics = poolMetrics;
		initPoolMetricComboBoxes();
	}
	
	public ObjectSet getPools() {
		return pools;
	}

	/**
	 * Pool names are loaded into the combo box at once, so the set must be non-null, and only
	 * entries not yet iterated appear.
	 */
	public void setPools(ObjectSet pools) {
		this.pools = pools;
		initPoolsList();
		validateDialog();
	}
	
	/**
	 * Builds a fresh model on each call: POOL_NAME_ALL first, then one name per pool in iteration
	 * order. For example, pools A and B give [POOL_NAME_ALL, A, B]. This model replaces the
	 * placeholder items.
	 */
	private void initPoolsList() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(Globals.POOL_NAME_ALL);
		while (this.getPools().hasNext()) {
			Pool eachPool = (Pool) this.getPools().next();
			model.addElement(eachPool.getName());
		}
		cbxPoolNames.setModel(model);
	}
	
	/**
	 * Two models with the same names are needed because a combo box model holds the selected item,
	 * and sharing one would force both boxes to show the same metric. Three names give each box
	 * three entries.
	 */
	private void initPoolMetricComboBoxes() {
		DefaultComboBoxModel model1 = new DefaultComboBoxModel();
		int size = this.getPoolMetrics().size();
		for (int i = 0; i < size; i++) {
			String eachMetricName = (String) this.getPoolMetrics().get(i);
			model1.addElement(eachMetricName);
		}
		DefaultComboBoxModel model2 = new DefaultComboBoxModel();
		for (int i = 0; i < size; i++) {
			String eachMetricName = (String) this.getPoolMetrics().get(i);
			model2.addElement(eachMetricName);
		}

		cbxPoolMetric1.setModel(model1);
		cbxPoolMetric2.setModel(model2);
	}
	
	private void validateDialog() {
		// no validation is performed yet
	}
	
	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	public void setChartPanel(ChartPanel chartPanel) {
		this.chartPanel = chartPanel;
	}
	
	/** Creates new form ChartDialog */
	public ChartDialog(java.awt.Frame parent, boolean modal) {
		// initComponents sets the absolute layout and the controls; only after that can
		// initChartPanel add the chart with AbsoluteConstraints.
		super(parent, modal);
		initComponents();
		initChartPanel();
	}

	private CategoryDataset createInitialDataset() {
		return new DefaultCategoryDataset();
	}
	
	/**
	 * Creates a vertical line chart titled Pool Reading, with a legend and tooltips and no URLs,
	 * over an empty DefaultCategoryDataset, so it draws no lines until it is given data.
	 */
	private void initChartPanel() {
		JFreeChart chart = ChartFactory.createLineChart("Pool Reading", "Metric", "Value",
				createInitialDataset(), PlotOrientation.VERTICAL, true, true,
				false);
		
		this.setChartPanel(new ChartPanel(chart));

		getContentPane().add(getChartPanel(),
				new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 900, 360));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		jSeparator1 = new javax.swing.JSeparator();
		chkUseInChart1 = new javax.swing.JCheckBox();
		chkUseInChart2 = new javax.swing.JCheckBox();
		cbxPoolMetric1 = new javax.swing.JComboBox();
		cbxPoolNames = new javax.swing.JComboBox();
		cbxPoolMetric2 = new javax.swing.JComboBox();
		btnChart = new javax.swing.JButton();
		btnCancel = new javax.swing.JButton();
		jSeparator2 = new javax.swing.JSeparator();
		jSeparator3 = new javax.swing.JSeparator();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		chkUseInChart1.setText("Use in Chart");
		getContentPane().add(chkUseInChart1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 430, 120, 20));

		chkUseInChart2.setText("Use in Chart");
		getContentPane().add(chkUseInChart2, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 460, -1, -1));

		// These placeholder items are replaced once setPoolMetrics and setPools are called.
		cbxPoolMetric1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2",
				"Item 3", "Item 4" }));
		getContentPane().add(cbxPoolMetric1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 430, 140,
				-1));

		cbxPoolNames.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2",
				"Item 3", "Item 4" }));
		getContentPane().add(cbxPoolNames, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 390, 140, -1));

		cbxPoolMetric2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2",
				"Item 3", "Item 4" }));
		getContentPane().add(cbxPoolMetric2, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 460, 140,
				-1));

		btnChart.setText("Chart");
		btnChart.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnChartActionPerformed(evt);
			}
		});
		getContentPane().add(btnChart, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 460, 130, -1));

		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		getContentPane().add(btnCancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 460, 120, -1));
		getContentPane().add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 502, 880, 0));
		getContentPane().add(jSeparator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 502, 920, 0));

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The controller receives ChartDialog.Chart, since the command defaults to the button text,
	 * with the original source and id. A null controller throws here, so setController must come
	 * first.
	 */
	private void btnChartActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnChartActionPerformed
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		this.getController().actionPerformed(newEvent);
	}// GEN-LAST:event_btnChartActionPerformed

	/**
	 * Same forwarding as Chart, giving ChartDialog.Cancel; the dialog does not close itself.
	 */
	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnCancelActionPerformed
		ActionEvent newEvent = new ActionEvent(evt.getSource(), evt.getID(), this
				.getClass().getSimpleName()
				+ '.'
				+ evt.getActionCommand());
		this.getController().actionPerformed(newEvent);
	}// GEN-LAST:event_btnCancelActionPerformed

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		 // row keys...
        final String series1 = "First";
        final String series2 = "Second";
        final String series3 = "Third";

        // column keys...
        final String type1 = "Type 1";
        final String type2 = "Type 2";
        final String type3 = "Type 3";
        final String type4 = "Type 4";
        final String type5 = "Type 5";
        final String type6 = "Type 6";
        final String type7 = "Type 7";
        final String type8 = "Type 8";

        // create a dataset...
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Each addValue sets one cell as value, row (series) key, column (category) key. Three
        // series over eight types give 24 points and three lines.
        dataset.addValue(1.0, series1, type1);
        dataset.addValue(4.0, series1, type2);
        dataset.addValue(3.0, series1, type3);
        dataset.addValue(5.0, series1, type4);
        dataset.addValue(5.0, series1, type5);
        dataset.addValue(7.0, series1, type6);
        dataset.addValue(7.0, series1, type7);
        dataset.addValue(8.0, series1, type8);

        dataset.addValue(5.0, series2, type1);
        dataset.addValue(7.0, series2, type2);
        dataset.addValue(6.0, series2, type3);
        dataset.addValue(8.0, series2, type4);
        dataset.addValue(4.0, series2, type5);
        dataset.addValue(4.0, series2, type6);
        dataset.addValue(2.0, series2, type7);
        dataset.addValue(1.0, series2, type8);

        dataset.addValue(4.0, series3, type1);
        dataset.addValue(3.0, series3, type2);
        dataset.addValue(2.0, series3, type3);
        dataset.addValue(3.0, series3, type4);
        dataset.addValue(6.0, series3, type5);
        dataset.addValue(3.0, series3, type6);
        dataset.addValue(4.0, series3, type7);
        dataset.addValue(3.0, series3, type8);

        // create a chart...
        final JFreeChart chart = ChartFactory.createLineChart(
            "Line Chart Demo 1",
            "Type",
            "Value",
            dataset,
            PlotOrientation.VERTICAL,
            true,
            true,
            false
        );

        // Shows the demo chart in its own ChartFrame, not in this dialog, and runs on the calling
        // thread rather than through invokeLater.
        final ChartFrame frame = new ChartFrame("First", chart);
        frame.pack();
        frame.setVisible(true);
	}

	/**
	 * Checkbox states and metric choices are read from the components at call time.
	 */
	public boolean isUseInChart1Selected() {
		return chkUseInChart1.isSelected();
	}
	
	public boolean isUseInChart2Selected() {
		return chkUseInChart2.isSelected();
	}
	
	/**
	 * Returns the selected metric name, or null when the box has no selection.
	 */
	public String getPoolMetric1() {
		return (String) cbxPoolMetric1.getSelectedItem();
	}

	/**
	 * Replaces only the field; the box already added to the content pane stays on screen, while
	 * the getters read the new one.
	 */
	public void setPoolMetric1(javax.swing.JComboBox cbxPoolMetric1) {
		this.cbxPoolMetric1 = cbxPoolMetric1;
	}

	public String getPoolMetric2() {
		return (String) cbxPoolMetric2.getSelectedItem();
	}

	public void setPoolMetric2(javax.swing.JComboBox cbxPoolMetric2) {
		this.cbxPoolMetric2 = cbxPoolMetric2;
	}

	public javax.swing.JComboBox getPoolNames() {
		return cbxPoolNames;
	}

	public void setPoolNames(javax.swing.JComboBox cbxPoolNames) {
		this.cbxPoolNames = cbxPoolNames;
	}
	
	/**
	 * May return the POOL_NAME_ALL entry that initPoolsList places first.
	 */
	public String getSelectedPoolName() {
		return (String) this.getPoolNames().getSelectedItem();
	}

}

/*
 * Main Swing window that lists pool readings in a sortable, read-only table, with a pool selector,
 * a date filter, menus and a right-click Edit/Delete popup. Every user action is wrapped or
 * forwarded as an ActionEvent to the Controller, so setController must be called before the user
 * can interact with the frame. Data flows the other way through setPools and setPoolReadings,
 * which rebuild the combo box model and the table model from db4o ObjectSets. Readings are first
 * put in order by their long timestamp, then a TableRowSorter with per-column comparators lets
 * header clicks re-sort the display strings as dates or as floats.
 */
package com.belralio.pool.mgmt.chemical.view;

import com.db4o.ObjectSet;
import com.belralio.pool.mgmt.Globals;
import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.domain.Pool;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;
import com.toedter.calendar.JDateChooser;

import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MainFrame extends JFrame {

    /**
     * Target of every event handler below; it stays null until setController is called.
     */
    private Controller controller;
    private JPopupMenu popupMenu;
    /**
     * Last point where the popup was triggered, in table coordinates, used to pick the row that
     * Edit/Delete act on.
     */
    private Point popupCoordinates;	
    /**
     * Kept as a single instance so that initPoolReadingsList can remove exactly this listener
     * before adding it again.
     */
    private MouseListener popupListener = new PopupListener();

    private JButton btnClear;
    private JButton btnFilter;
    private JComboBox cbxPoolNames;
    private JDateChooser dcFilterDate;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JLabel lblNumberOfMatches;
    private JMenu menuHelp;
    private JMenuBar menuBarMain;
    private JMenu menuFile;
    private JMenuItem menuItemAbout;
    private JMenuItem menuItemChart;
    private JMenuItem menuItemCheckForUpdates;
    private JMenuItem menuItemChlorineLevel;
    private JMenuItem menuItemEnterReading;
    private JMenuItem menuItemExit;
    private JMenuItem menuItemExport;
    private JMenuItem menuItemHelp;
    private JMenuItem menuItemImport;
    private JMenuItem menuItemManagePools;
    private JMenu menuTools;
    private JTable tableReadings;

    /**
     * Iterator-style result set supplied by the controller; initPoolsList walks it with
     * hasNext/next, which advances its cursor.
     */
    private ObjectSet pools;
	
    public ObjectSet getPools() {
    	return pools;
	}

    /**
     * Rebuilds the pool combo box from the new set right away, so callers pass a set whose cursor
     * has not yet been read.
     */
    public void setPools(ObjectSet pools) {
    	this.pools = pools;
    	initPoolsList();
    	validateFrame();
	}

    /**
     * Returns the selected entry's text, which can also be the Globals all-pools entry rather than
     * a real pool name.
     */
    public String getSelectedPoolName() {
    	return (String)cbxPoolNames.getSelectedItem();
	}

	public JComboBox getPoolNames() {
		return cbxPoolNames;
	}

	public void setPoolNames(JComboBox cbxPools) {
		cbxPoolNames = cbxPools;
	}

	private ObjectSet poolReadings;
	
    public ObjectSet getPoolReadings() {
		return poolReadings;
	}

	/**
	 * Replaces the table contents; an empty set installs an empty model instead of the sorted one.
	 */
	public void setPoolReadings(ObjectSet poolReadings) {
		this.poolReadings = poolReadings;
    	initPoolReadingsList();
		validateFrame();
	}

	private void validateFrame() {
		
	}

	private void initPoolsList() {

		// Builds a fresh model each time, so repeated calls never leave duplicate names in the
		// combo box.
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		
		// The all-pools entry always sits at index 0, ahead of the real pools, which follow in the
		// set's iteration order.
		model.addElement(Globals.POOL_NAME_ALL);
		
        while(getPools().hasNext()) {
        	
        	 Pool eachPool = (Pool)getPools().next();
        	 
        	 model.addElement(eachPool.getName());
         }
         
        cbxPoolNames.setModel(model);
	}

	private void initPoolReadingsList() {

        // Header labels for the twelve visible columns; their order has to match the Globals
        // column indexes that get comparators below.
        String[] columnNames = {"Date",
                                "Acid Demand",
                                "Alkalinity",
                                "Base Demand",
                                "Bromine",
                                "Calcium Hardness",
                                "Combined Chlorine",
                                "Cyanuric Acid",
                                "Free Chlorine",
                                "Ph",
                                "Total Chlorine",
                                "Water Temperature"};


        // The size from the set fixes the array length before iteration; each next() call then
        // fills one row in turn.
        int numberTableRows = getPoolReadings().size();
        
        // Returning here leaves a model with no columns, and it also skips the sorter setup, which
        // relies on row 0 existing for getColumnClass.
        if(numberTableRows<=0) {
        	
        	tableReadings.setModel(new DefaultTableModel());
        	return;
        }
        
        // Rows are jagged: each inner array comes from toTableRow and also carries the timestamp
        // as a Long at DATA_FIELD_INDEX_DATE_AS_LONG, which the sort just below uses to put rows
        // in ascending time order.
        Object[][] data = new Object[numberTableRows][];
        
        int i = 0;
        
        while(getPoolReadings().hasNext()) {
        	
        	PoolReading eachPoolReading = (PoolReading)getPoolReadings().next();
        	
        	// Diagnostic output to stdout only; the formatted date printed below is not stored in
        	// the row.
        	System.out.println("PoolReading cyna = "+eachPoolReading.getCyanuricAcid()+
        			           "  readingDate(long) = "+eachPoolReading.getReadingDate());
        	
        	SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");

            Calendar cal = Calendar.getInstance();
            
            cal.setTimeInMillis(eachPoolReading.getReadingDate());
            
            System.out.println("Stored as: ["+ format.format(cal.getTime())+"]");
            
        	// toTableRow decides the cell values, and the comparators below expect them to be
        	// Strings.
        	data[i] = eachPoolReading.toTableRow();
        	
        	i ++;
        }
 
        // Sort the data (by date) before inserting into table
        Arrays.sort(data, new RowDateComparator());
        
        // The anonymous model reads and writes the captured data and columnNames arrays directly
        // rather than the superclass's storage, so getColumnCount caps the visible columns at
        // twelve, and any extra row entries, such as the Long timestamp, stay hidden.
        DefaultTableModel model = new DefaultTableModel(data,columnNames)  {
            public int getColumnCount() { return columnNames.length ; }
            public int getRowCount() { return data.length;}
            public Object getValueAt(int row, int col) {return data[row][col];}
            public String getColumnName(int column) {return columnNames[column];}
            // The column class comes from the first row's cell, so the sorter sees whatever type
            // toTableRow placed there.
            public Class getColumnClass(int col) {return getValueAt(0,col).getClass();}
            public void setValueAt(Object aValue, int row, int column) {data[row][column] = aValue;}
            // Every cell is read-only; edits go through the popup's Edit item and the controller
            // instead.
            public boolean isCellEditable(int row, int col) {return false;}
          };
          
        tableReadings.setModel(model);
        
        // Built after setModel because the sorter is bound to this exact model instance; a later
        // model swap needs a new sorter.
        TableRowSorter sorter = new TableRowSorter(model);

        // The date column compares by parsed date, because comparing its text would put months in
        // alphabetical order.
        sorter.setComparator(Globals.DATA_FIELD_INDEX_DATE_DISPLAY, new DateComparator());
        // The numeric columns compare as floats; as text, "10" would sort before "9".
        sorter.setComparator(Globals.DATA_FIELD_INDEX_ACID_DEMAND, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_ALKALINITY, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_BASE_DEMAND, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_BROMINE, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_CALCIUM_HARDNESS, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_COMBINED_CHLORINE, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_CYANURIC_ACID, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_FREE_CHLORINE, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_PH, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_TOTAL_CHLORINE, new PoolReadingComparator());
        sorter.setComparator(Globals.DATA_FIELD_INDEX_WATER_TEMPERATURE, new PoolReadingComparator());
        
        tableReadings.setRowSorter(sorter);
        
		// Removed first, so each reload leaves one popup listener on the table.
		tableReadings.removeMouseListener(popupListener);
	    tableReadings.addMouseListener(popupListener);
	    
	}

	public Controller getController() {
		return controller;
	}

	/**
	 * Returns a view index, which follows the sorter's order; after a header click it differs from
	 * the model row, and convertRowIndexToModel maps it back.
	 */
	public int getSelectedRowIndex(){
		return tableReadings.getSelectedRow();
	}
    
    public JTable getTableReadings() {
		return tableReadings;
	}

	public void setTableReadings(JTable tableReadings) {
		this.tableReadings = tableReadings;
	}

	/**
	 * initComponents has to run first, because the calls after it work on the components it
	 * creates.
	 */
	public MainFrame() {

    	initComponents();
    	
       // A null argument centers the window on the screen.
       this.setLocationRelativeTo(null);
    	
       setApplicationImage();
       
	   // The popup is built once and then shown at each trigger point; its item texts must match
	   // the strings that ActionAdapter compares.
	   popupMenu = new JPopupMenu();
	   
	   JMenuItem menuItem = new JMenuItem("Edit");
	   menuItem.addActionListener(new ActionAdapter(this));
	   popupMenu.add(menuItem);

	   menuItem = new JMenuItem("Delete");
	   menuItem.addActionListener(new ActionAdapter(this));
	   popupMenu.add(menuItem);
       
    }
    
    private void setApplicationImage() {

		Image image;
		
		try {
			// The icon is loaded from the classpath root; an IOException is only printed, and the
			// frame keeps its default icon.
			image = ImageIO.read(getClass().getResource("/applicationIcon.jpg"));
			this.setIconImage(image);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
    private void initComponents() {

        cbxPoolNames = new JComboBox();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tableReadings = new JTable();
        jLabel2 = new JLabel();
        dcFilterDate = new JDateChooser();
        btnFilter = new JButton();
        btnClear = new JButton();
        lblNumberOfMatches = new JLabel();
        menuBarMain = new JMenuBar();
        menuFile = new JMenu();
        menuItemEnterReading = new JMenuItem();
        menuItemManagePools = new JMenuItem();
        menuItemImport = new JMenuItem();
        menuItemExport = new JMenuItem();
        menuItemExit = new JMenuItem();
        menuTools = new JMenu();
        menuItemChart = new JMenuItem();
        menuItemChlorineLevel = new JMenuItem();
        menuHelp = new JMenu();
        menuItemHelp = new JMenuItem();
        menuItemCheckForUpdates = new JMenuItem();
        menuItemAbout = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Vibrant Pool");

        // Placeholder items stay visible only until setPools installs the real model.
        cbxPoolNames.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxPoolNames.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPoolNamesActionPerformed(evt);
            }
        });

        jLabel1.setText("Pool:");

        // The scroll pane always shows a horizontal scroll bar, since twelve columns are wider
        // than the fixed viewport.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        // Placeholder grid that initPoolReadingsList replaces on the first load.
        tableReadings.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Single selection means a single row index identifies the reading that the controller
        // acts on.
        tableReadings.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // This listener is separate from the popup listener: it handles left clicks, while
        // PopupListener only reacts to popup triggers.
        tableReadings.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableReadingsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tableReadings);

        jLabel2.setText("Readings:");

        btnFilter.setText("Search");
        btnFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFilterActionPerformed(evt);
            }
        });

        btnClear.setText("Clear");
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        // Placeholder text until the controller calls setNumberOfMatches.
        lblNumberOfMatches.setText("<number of matches>");

        menuFile.setText("File");

        menuItemEnterReading.setText("Enter Reading");
        menuItemEnterReading.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemEnterReadingActionPerformed(evt);
            }
        });
        menuFile.add(menuItemEnterReading);

        menuItemManagePools.setText("Manage Pools");
        menuItemManagePools.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemManagePoolsActionPerformed(evt);
            }
        });
        menuFile.add(menuItemManagePools);

        menuItemImport.setText("Import");
        menuItemImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImportActionPerformed(evt);
            }
        });
        menuFile.add(menuItemImport);

        menuItemExport.setText("Export");
        menuItemExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemExportActionPerformed(evt);
            }
        });
        menuFile.add(menuItemExport);

        menuItemExit.setText("Exit");
        menuItemExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemExitActionPerformed(evt);
            }
        });
        menuFile.add(menuItemExit);

        menuBarMain.add(menuFile);

        menuTools.setText("Tools");

        menuItemChart.setText("Chart");
        menuItemChart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemChartActionPerformed(evt);
            }
        });
        menuTools.add(menuItemChart);

        menuItemChlorineLevel.setText("Chlorine Level");
        menuItemChlorineLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemChlorineLevelActionPerformed(evt);
            }
        });
        menuTools.add(menuItemChlorineLevel);

        menuBarMain.add(menuTools);

        menuHelp.setText("Help");

        menuItemHelp.setText("Help");
        menuItemHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemHelpActionPerformed(evt);
            }
        });
        menuHelp.add(menuItemHelp);

        menuItemCheckForUpdates.setText("Check for Updates");
        menuItemCheckForUpdates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCheckForUpdatesActionPerformed(evt);
            }
        });
        menuHelp.add(menuItemCheckForUpdates);

        menuItemAbout.setText("About");
        menuItemAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAboutActionPerformed(evt);
            }
        });
        menuHelp.add(menuItemAbout);

        menuBarMain.add(menuHelp);

        setJMenuBar(menuBarMain);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout with fixed pixel widths: a 21 px left margin, the pool and date
        // controls with the two buttons in a row, and a 1049 px table area.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(21, 21, 21)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblNumberOfMatches, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(cbxPoolNames, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                        .add(34, 34, 34)
                        .add(dcFilterDate, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                        .add(35, 35, 35)
                        .add(btnFilter, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(btnClear, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 1049, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        // Vertical layout: only the table's scroll pane grows (from 220 px up to Short.MAX_VALUE)
        // when the window is resized.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(14, 14, 14)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(cbxPoolNames, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(28, 28, 28)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel2)
                            .add(lblNumberOfMatches)))
                    .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, dcFilterDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(btnClear))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .add(32, 32, 32))
        );

        // Sizes the frame to the preferred sizes set above, before the constructor centers it.
        pack();
    }

    
    /**
     * These menu handlers pass the raw event along; since no action command is set, a JMenuItem
     * reports its text, for example "Manage Pools", as the command the controller sees.
     */
    private void menuItemManagePoolsActionPerformed(ActionEvent evt) {
        getController().actionPerformed(evt);
    }

    private void menuItemEnterReadingActionPerformed(ActionEvent evt) {
        getController().actionPerformed(evt);
    }

    /**
     * Exit goes straight to closeApplication instead of through actionPerformed.
     */
    private void menuItemExitActionPerformed(ActionEvent evt) {
        getController().closeApplication();
    }

    /**
     * Swing delivers a double click as two mouseClicked calls, with counts 1 and then 2, so the
     * controller first receives singleClick and then doubleClick.
     */
    private void tableReadingsMouseClicked(MouseEvent evt) {
        
    	if(evt.getClickCount()==2) {
    		
    		// The command is built from the runtime class's simple name, for example
    		// "MainFrame.poolReading.doubleClick", and the mouse event becomes the source.
    		ActionEvent newEvent = new ActionEvent(evt, evt.getID(), this.getClass().getSimpleName()+".poolReading.doubleClick");
    		
    		getController().actionPerformed(newEvent);
    	}
    	else {
    		ActionEvent newEvent = new ActionEvent(evt, evt.getID(), this.getClass().getSimpleName()+".poolReading.singleClick");
    		
    		getController().actionPerformed(newEvent);
    	}
    }

    /**
     * Fires whenever the selection changes, including the user picking the all-pools entry.
     */
    private void cbxPoolNamesActionPerformed(ActionEvent evt) {
        getController().actionPerformed(evt);
    }

    private void btnFilterActionPerformed(ActionEvent evt) {
        getController().actionPerformed(evt);
    }

    private void menuItemChartActionPerformed(ActionEvent evt) {
    	getController().actionPerformed(evt);
    }

    private void menuItemChlorineLevelActionPerformed(ActionEvent evt) {
    	getController().actionPerformed(evt);
    }

    private void menuItemExportActionPerformed(ActionEvent evt) {
    	getController().actionPerformed(evt);
    }

    private void menuItemCheckForUpdatesActionPerformed(ActionEvent evt) {
    	getController().actionPerformed(evt);
    }

    private void btnClearActionPerformed(ActionEvent evt) {
        getController().actionPerformed(evt);
    }

    private void menuItemImportActionPerformed(ActionEvent evt) {
        getController().actionPerformed(evt);
    }

    private void menuItemAboutActionPerformed(ActionEvent evt) {
    	getController().actionPerformed(evt);
    }

    private void menuItemHelpActionPerformed(ActionEvent evt) {
    	getController().actionPerformed(evt);
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
    	
    	// Builds and shows the frame on the event dispatch thread, without a controller attached.
    	EventQueue.invokeLater(new Runnable() {
         public void run() {
             new MainFrame().setVisible(true);
         }
     });
    }

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public JDateChooser getFilterDate() {
		return dcFilterDate;
	}

	public void setFilterDate(JDateChooser dcFilterDate) {
		this.dcFilterDate = dcFilterDate;
	}

	/**
	 * Orders the raw row arrays by the Long timestamp stored in each row, so the result is
	 * ascending time order, independent of the display format.
	 */
	class RowDateComparator implements Comparator{
	   
		public int compare(Object o1, Object o2){

		      Object[] row1 = (Object[])o1;
		      Object[] row2 = (Object[])o2;
		      
		      // Both casts to Long assume toTableRow stores a Long at this index; equal timestamps
		      // return 0 and keep their relative order, since Arrays.sort on objects is stable.
		      if((Long)row1[Globals.DATA_FIELD_INDEX_DATE_AS_LONG]<(Long)row2[Globals.DATA_FIELD_INDEX_DATE_AS_LONG])
		        return -1;
		      else
		        if((Long)row1[Globals.DATA_FIELD_INDEX_DATE_AS_LONG]>(Long)row2[Globals.DATA_FIELD_INDEX_DATE_AS_LONG])
		          return 1;
		        else
		          return 0;
		    }
		}

	
	/**
	 * Called by ActionAdapter for the popup's Edit item; it sends
	 * "MainFrame.poolReading.menuItemEdit", and the controller reads the selected row, which
	 * setPopupCoordinates has already moved.
	 */
	public void editPoolReading(ActionEvent e) {
				
		ActionEvent newEvent = new ActionEvent(e, e.getID(), this.getClass().getSimpleName()+".poolReading.menuItemEdit");
		
		getController().actionPerformed(newEvent);
	}

	/**
	 * Same route as editPoolReading but with the menuItemDelete command.
	 */
	public void deletePoolReading(ActionEvent e) {
				
		ActionEvent newEvent = new ActionEvent(e, e.getID(), this.getClass().getSimpleName()+".poolReading.menuItemDelete");
		
		getController().actionPerformed(newEvent);
		
	}
	
      /**
       * One instance is attached to each popup item; it dispatches by the item's label, so
       * renaming "Edit" or "Delete" in the constructor means changing these comparisons too.
       */
      public class ActionAdapter implements ActionListener {
    	  
      	private MainFrame frame;
           
      	ActionAdapter(MainFrame frame) {
        	   this.frame = frame;
           }
           
           public void actionPerformed(ActionEvent e) {
        	   
           	// The cast relies on this adapter being registered only on JMenuItems.
           	JMenuItem item = (JMenuItem)e.getSource();
           	
           	System.out.println("text = "+item.getText());
           	
           	if(item.getText().equals("Edit"))
                  frame.editPoolReading(e);
           	else if(item.getText().equals("Delete"))
           		frame.deletePoolReading(e);
           }
      }

	/**
	 * Only empties the date chooser; the table is not reloaded here.
	 */
	public void clearSearch() {
		
		dcFilterDate.setCalendar(null);
	}
	
	public void setNumberOfMatches(int numberOfMatches) {
		lblNumberOfMatches.setText(String.valueOf(numberOfMatches));
	}
	
	/**
	 * Compares cell text as floats; a null or empty cell counts as 0, so "7.4" against "" compares
	 * 7.4 with 0 and returns a positive value.
	 */
	private static class PoolReadingComparator implements Comparator<Object> {
	
		@Override
		public int compare(Object f1, Object f2) {
			
			try {
				String string1 = (String)f1;
				
				Float float1 = null;
				
				if(string1 == null || string1.equals(""))
				    float1 = 0F;
				else
					float1 = Float.valueOf(string1);
				
				String string2 = (String)f2;
				
				Float float2 = null;
				
				if(string2 == null || string2.equals(""))
				    float2 = 0F;
				else
					float2 = Float.valueOf(string2);
				
				// Prints each comparison, so sorting a large table writes one line per comparison
				// to stdout.
				System.out.println("Comparing float1 = "+float1+" to float2 = "+float2+"  = "+float1.compareTo(float2));
				return(float1.compareTo(float2));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when a cast or Float.valueOf throws, for example on non-numeric text;
			// the pair is then treated as equal.
			return 0;
		}
	}

	/**
	 * Sorts the display date column by parsing each cell with the "MMM, dd yyyy" pattern and
	 * comparing the resulting Date values.
	 */
	private static class DateComparator implements Comparator<Object> {
		
		@Override
		public int compare(Object f1, Object f2) {
			
			// A new formatter is created on each call, because SimpleDateFormat keeps mutable
			// state while parsing.
			SimpleDateFormat format = new SimpleDateFormat("MMM, dd yyyy");
			
			try {
				
				String string1 = (String)f1;
				
				Date date1 = format.parse(string1);
				
				String string2 = (String)f2;
				
				Date date2 = format.parse(string2);
				
				
				return(date1.compareTo(date2));
			
            } catch (Exception e) {
			    e.printStackTrace();
		    }
		        
		// Reached when either cell does not match the pattern or is not a String; such pairs
		// compare as equal.
		return 0;
	}
}
	
	/**
	 * Moves the table selection to the row under the popup, so that Edit/Delete apply to the row
	 * that was right-clicked rather than to an earlier selection.
	 */
	public void setPopupCoordinates(int x, int y) { 
		
		popupCoordinates = new Point(x,y);
		
		// rowAtPoint returns a view row, which matches the selection model when the sorter is
		// active; a point below the last row gives -1.
		int row = getTableReadings().rowAtPoint(popupCoordinates);
		
		getTableReadings().getSelectionModel().setSelectionInterval(row, row);
	}
	
	/**
	 * Added to the table by initPoolReadingsList, not by initComponents, so it is active only
	 * after readings have been loaded.
	 */
	public class PopupListener implements MouseListener {

	    /**
	     * The popup check runs on both press and release because platforms differ on which of the
	     * two reports isPopupTrigger.
	     */
	    public void mousePressed(MouseEvent e) {
	        showPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
	        showPopup(e);
	    }

	    private void showPopup(MouseEvent e) {

	        if (e.isPopupTrigger()) {	          
	        	
	            MainFrame.this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	            
	            // Runs after show, so the row selection is updated while the menu is open and
	            // before any item can be chosen.
	            MainFrame.this.setPopupCoordinates(e.getX(), e.getY());
	        }
	    }

		@Override
		public void mouseClicked(MouseEvent e) {
					
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			
		}

		@Override
		public void mouseExited(MouseEvent e) {
			
		}
	}
}

/*
 * Coordinates the Swing application that records pool chemistry readings. The constructor gets the
 * shared Repository, builds the MainFrame, registers itself on it and loads its data; after that,
 * UI actions reach actionPerformed as command strings. Each branch reads values from the main
 * frame or from the dialog that sent the event, validates them, calls the repository, and then
 * refreshes the frame through updateMainFrameUI or setNumberOfMatches. Dialogs whose later
 * commands need their inputs (chart, export, import, about) are kept in fields between opening and
 * use; others are reached through the event source's top-level ancestor. It also writes and reads
 * a two-section CSV of pools and readings, charts chosen metrics with JFreeChart through
 * reflective getter calls, and compares its version string with text fetched over HTTP.
 */
package com.belralio.pool.mgmt.chemical.controller;

import com.db4o.ObjectSet;
import com.belralio.Status;
import com.belralio.SystemException;
import com.belralio.pool.mgmt.Globals;
import com.belralio.pool.mgmt.chemical.domain.Pool;
import com.belralio.pool.mgmt.chemical.domain.PoolReading;
import com.belralio.pool.mgmt.chemical.domain.Repository;
import com.belralio.pool.mgmt.chemical.util.Util;
import com.belralio.pool.mgmt.chemical.util.Validation;
import com.belralio.pool.mgmt.chemical.view.AboutDialog;
import com.belralio.pool.mgmt.chemical.view.ChartDialog;
import com.belralio.pool.mgmt.chemical.view.CheckForUpdatesDialog;
import com.belralio.pool.mgmt.chemical.view.ChlorineLevelDialog;
import com.belralio.pool.mgmt.chemical.view.ExportDialog;
import com.belralio.pool.mgmt.chemical.view.ImportDialog;
import com.belralio.pool.mgmt.chemical.view.MainFrame;
import com.belralio.pool.mgmt.chemical.view.MessageBox;
import com.belralio.pool.mgmt.chemical.view.PoolDialog;
import com.belralio.pool.mgmt.chemical.view.PoolReadingDialog;
import com.belralio.pool.mgmt.chemical.view.SplashScreen;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Controller.
 * <p/>
 * The controller is responsible for coordinating the flow of data between
 * the domain objects and the view (UI).
 */
public class Controller {

    /**
     * The body fetched from this address, with its lines joined without separators, is compared as
     * one string with version in createCheckForUpdatesMessage, and the address itself is shown
     * when the fetch fails.
     */
    private static final String VERSION_URL = "http://updates.example/version.php";

    /**
     * Obtained once in the constructor from Repository.getInstance; every read and write in this
     * class goes through it, and the process exits if it cannot be obtained.
     */
    private Repository repository;
    private MainFrame mainFrame;
    /**
     * The four dialog fields each hold the most recently opened instance of their dialog, set by
     * the command that opens it. Later commands from that dialog, such as "ChartDialog.Chart" or
     * "ExportDialog.Export", read its inputs through these fields, and each new opening replaces
     * the previous instance.
     */
    private ChartDialog chartDialog;
    private ExportDialog exportDialog;
    private ImportDialog importDialog;
    private AboutDialog aboutDialog;
    /**
     * Raw map from the metric names offered in the chart dialog to no-argument PoolReading getter
     * names. getPoolReadingMetricValue casts each getter's result to String, so a getter added
     * here must return a String that Float.valueOf can parse.
     */
    private Map metricToMethodNameMap;

    /**
     * Compared by exact string equality with the fetched latest version, and shown in the About
     * dialog.
     */
    private String version = "0.1";


    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Constructor.
     */
    public Controller() {

        // The splash screen is created and opened on the event dispatch thread, while the
        // constructor goes on loading the repository and building the frame on the calling thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                SplashScreen splashScreen = new SplashScreen( "/splashscreen.gif" );
                splashScreen.open( 1000 );
            }
        } );   


        // Maps the displayed metric name to the PoolReading getter that retrieves its value
        metricToMethodNameMap = new HashMap();

        // The keys are the exact labels offered in the chart dialog, and their order there follows
        // HashMap iteration, not this insertion order.
        metricToMethodNameMap.put( "Free Chlorine", "getFreeChlorine" );
        metricToMethodNameMap.put( "Total Chlorine", "getTotalChlorine" );
        metricToMethodNameMap.put( "Combined Chlorine", "getCombinedChlorine" );
        metricToMethodNameMap.put( "Bromine", "getBromine" );
        metricToMethodNameMap.put( "Alkalinity", "getAlkalinity" );
        metricToMethodNameMap.put( "Calcium Hardness", "getCalciumHardness" );
        metricToMethodNameMap.put( "Water Temperature", "getWaterTemperature" );
        metricToMethodNameMap.put( "ph", "getPh" );
        metricToMethodNameMap.put( "Acid Demand", "getAcidDemand" );
        metricToMethodNameMap.put( "Base Demand", "getBaseDemand" );
        metricToMethodNameMap.put( "Cyanuric Acid", "getCyanuricAcid" );




        // A SystemException here is reported as a possible second running instance and ends the
        // process with status 0 before any frame is built, so the rest of the constructor only
        // runs with a repository.
        try {
            repository = Repository.getInstance();
        } catch ( SystemException exception ) {
            MessageBox.ok( "An error occurred.  Please check to see whether you have another instance of this " +
                    "application running.  This application will now exit" );
            System.exit(0);
        }

        // Create main UI frame and initialize the data.
        setMainFrame( new MainFrame() );
        // updateMainFrameUI reads everything back through getMainFrame, so setMainFrame has to run
        // before initMainFrameData.
        getMainFrame().setController( this );
        initMainFrameData();
        // Positioning and showing are queued on the event dispatch thread after the data is
        // loaded, so the frame is first displayed already filled.
        EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            getMainFrame().setLocationRelativeTo(null);
                            getMainFrame().setVisible( true );
                        }
                    });

    }

    /*
    * Init the data that appears on the MainFrame (UI)
    */
    private void initMainFrameData() {
        // The first load uses the same refresh path as every later change, so the initial display
        // matches what a pool selection change would show.
        updateMainFrameUI();
    }

    /*
    * Update all components on main frame (UI)
    */
    private void updateMainFrameUI() {

         // Get selected pool
        String poolNameSelected = getMainFrame().getSelectedPoolName();
        // When the selector reports "Item 1", Globals.POOL_NAME_ALL is used instead, both for the
        // query and for the reselection below.
        if ( poolNameSelected.equals( "Item 1" ) ) {
            poolNameSelected = Globals.POOL_NAME_ALL;
        }

        System.out.println( "Pool name selected is " + poolNameSelected );

        
        // The search field is cleared, the pools and the readings for the chosen name are loaded,
        // and the name is reselected after setPools so the selector shows it against the reloaded
        // list.
        getMainFrame().clearSearch();
        getMainFrame().setPools( repository.getAllPools() );
        getMainFrame().setPoolReadings( repository.getPoolReadings( poolNameSelected ) );
        getMainFrame().getPoolNames().setSelectedItem( poolNameSelected );


        // The count is taken from the readings just set above.
        setNumberOfMatches();



    }


    /*
    * Update main frame with the number of matches
    */
    private void setNumberOfMatches() {
        // Counts the ObjectSet the frame currently holds, so the number reflects whichever search
        // or refresh set it last; a null set counts as 0.
        int numberOfMatches = 0;
        ObjectSet poolReadings = getMainFrame().getPoolReadings();
        if (poolReadings != null ) {
            numberOfMatches = poolReadings.size();
        }
        getMainFrame().setNumberOfMatches(  numberOfMatches );
    }


    /*
    * Close application
    */
    public void closeApplication() {
        System.exit( 1 );
    }

    /**
     * Handle actions (from UI).
     *
     * @param actionEvent the action event that occurred.
     */
    public void actionPerformed( ActionEvent actionEvent ) {
        // Commands coming from dialogs are prefixed with the dialog name to tell
        // similarly named operations apart (e.g. "About" and "AboutDialog.Ok").

        String actionCommand = actionEvent.getActionCommand();
        System.out.println( "Action Command: " + actionCommand );

        // Each branch matches one command string exactly, and a command that matches no branch
        // does nothing.
        if ( actionCommand.equals( "Manage Pools" ) ) {
            // A new dialog is built each time and given the current pool list; its later commands
            // find it through the event source, so no field keeps it.
            PoolDialog poolDialog = new PoolDialog( getMainFrame(), true );
            poolDialog.setPools( repository.getAllPools() );
            poolDialog.setController( this );
            poolDialog.setVisible( true );
        } else if ( actionCommand.equals( "Enter Reading" ) ) {

            // If no pool exists, display error message box informing user to enter Mange Pools
            // first.
            if ( !hasPools() ) {
                MessageBox.ok( "A pool profile must be created prior to entering pool reading data.  Please " +
                        "select Manage Pools from the File menu." );
                return;
            }

            displayPoolReadingDialogForCreate();


        } else if ( actionCommand.equals( "Chart" ) ) {

            // Kept in chartDialog because the later "ChartDialog.Chart" command,
            // validateChartDialog and createDataset all read its selections.
            chartDialog = new ChartDialog( getMainFrame(), true );
            chartDialog.setController( this );
            chartDialog.setLocationRelativeTo(  null );
            chartDialog.setPools(  repository.getAllPools() );
            // The metric list is every key of metricToMethodNameMap, in HashMap iteration order.
            List poolMetrics = new ArrayList();
            Set keys = metricToMethodNameMap.keySet();
            Iterator iterator = keys.iterator();
            String eachKey = null;
            while ( iterator.hasNext() ) {
                eachKey = (String)iterator.next();
                poolMetrics.add(  eachKey );
            }
            
            chartDialog.setPoolMetrics( poolMetrics );
            chartDialog.setVisible( true );


        } else if ( actionCommand.equals( "Chlorine Level" ) ) {
            ChlorineLevelDialog dialog = new ChlorineLevelDialog( getMainFrame(), true );
            dialog.setController( this );
            dialog.setVisible( true );
        } else if ( actionCommand.equals( "Check for Updates" )) {
                // The version fetch runs synchronously on this thread, so the wait cursor covers
                // the network call; the cursor is reset before the dialog is shown.
                getMainFrame().setCursor( Cursor.WAIT_CURSOR );
				String checkForUpdatesMessage = createCheckForUpdatesMessage();
				CheckForUpdatesDialog dialog = new CheckForUpdatesDialog( getMainFrame(), true );
				dialog.getCheckForUpdatesMessage().setText( checkForUpdatesMessage );
				dialog.setController( this );
                getMainFrame().setCursor( Cursor.DEFAULT_CURSOR );
                dialog.setVisible( true );
		} else if ( actionCommand.equals( "Clear" )) {
            // Clear empties the search field and reloads every reading of the selected pool, the
            // same result as Search with no date.
            getMainFrame().clearSearch();
            searchNoCriteria();
            setNumberOfMatches();
		} else if ( actionCommand.equals( "Search" )) {

            // With no date chosen, Search falls back to every reading of the selected pool.
            if ( getMainFrame().getFilterDate().getDate() == null ) {
                searchNoCriteria();
                setNumberOfMatches();
            } else {
                // Search based on the chooser's own date, picked or typed, at midnight as stored
                Calendar calFilterDate = Util.clearTime( getMainFrame().getFilterDate().getCalendar() );
                String poolNameSelected = getMainFrame().getSelectedPoolName();
                // The repository is queried with the selected pool name and the time-cleared
                // millisecond value; the prints below only log that value in two forms.
                Long searchDateValue = calFilterDate.getTimeInMillis();
                System.out.println( "Searching for date (long): " + searchDateValue );
                Date date = calFilterDate.getTime();
                System.out.println( "Class is: " + calFilterDate.getTime().getClass() );
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");
                System.out.println( "Searching for Formatted: [" + format.format( date ) + "]");
                getMainFrame().setPoolReadings( repository.getPoolReadings( poolNameSelected, searchDateValue ) );
                setNumberOfMatches();
            }
             
        } else if ( actionCommand.equals( "Export" ) ) {

            // Kept in exportDialog so its Export and Choose commands can read and update it.
            exportDialog = new ExportDialog( getMainFrame(), true );
            exportDialog.setController( this );

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The default name is Globals.DATABASE_DEFAULT_FILE_NAME, a hyphen, today's date as
            // four-digit year, two-digit month and two-digit day separated by hyphens, and ".csv".
            String outputFileName = Globals.DATABASE_DEFAULT_FILE_NAME + "-" +
                    format.format( calendar.getTime() ) + ".csv";
            exportDialog.setFileName( outputFileName );

            exportDialog.setVisible( true );
        } else if ( actionCommand.equals( "Import" ) ) {

            // Import proposes the same dated name as Export. That name has no directory, so
            // validateImportDialog resolves it against the working directory unless Choose
            // replaces it with an absolute path.
            importDialog = new ImportDialog( getMainFrame(), true );
            importDialog.setController( this );

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String inputFileName = Globals.DATABASE_DEFAULT_FILE_NAME + "-" +
                    format.format( calendar.getTime() ) + ".csv";
            importDialog.setFileName( inputFileName );

            importDialog.setVisible( true );

        } else if ( actionCommand.equals( "About" ) ) {


            aboutDialog = new AboutDialog( getMainFrame(), true );
            // The version label is filled before the dialog is shown, and the dialog is kept in
            // aboutDialog so "AboutDialog.Ok" can close it.
            aboutDialog.getVersion().setText( "Version: " + getVersion() );
            aboutDialog.setController( this );

            aboutDialog.setLocationRelativeTo( null );
            aboutDialog.setVisible( true );

        } else if ( actionCommand.equals( "Help" ) ) {
            MessageBox.ok( "<HTML>Create a pool first with File > Manage Pools, then enter its readings with<br>" +
                    "File > Enter Reading. Choose a pool, or a date and Search, to filter the readings,<br>" +
                    "and click a column header to sort them. File > Export and Import save all data<br>" +
                    "to a CSV file and bring it back. Tools > Chart draws one or two metrics by date.</HTML>" );
        } else if ( actionCommand.equals( "AboutDialog.Ok" ) ) {
            close( aboutDialog );
        } else if ( actionCommand.equals( "comboBoxChanged" ) ) {
            // "comboBoxChanged" is the default action command a JComboBox sends, so a selection
            // change reloads the frame for the newly selected pool.
            updateMainFrameUI();
        } else if ( actionCommand.equals( "MainFrame.poolReading.menuItemDelete" )  ) {
            // 0 is treated as the confirming answer here and in the other yes/no prompts of this
            // class.
            int response = MessageBox.yesno( "Are you sure you want to delete?" );
            if ( response == 0 ) {
                // The selected row is rebuilt as a detached PoolReading and used as a value to
                // find the stored instance, and it is that stored instance that is deleted.
                PoolReading poolReadingSelected = getSelectedPoolReading();
                PoolReading poolReadingToDelete = repository.findPoolReading( poolReadingSelected );
                repository.delete( poolReadingToDelete );
                updateMainFrameUI();
            }
        } else if ( actionCommand.equals( "MainFrame.poolReading.doubleClick" )  ||
                actionCommand.equals( "MainFrame.poolReading.menuItemEdit" ) ){
            JTable table = getMainFrame().getTableReadings();
            // Lowest selected index in view order; Globals.ROW_SELECTION_INDEX_NONE marks that no
            // row is selected.
            int row = table.getSelectionModel().getMinSelectionIndex();
            System.out.println( "double clicked on index = " + row );
            if ( row != Globals.ROW_SELECTION_INDEX_NONE ) {

                PoolReading poolReadingSelected = getSelectedPoolReading();


                DefaultTableModel model = (DefaultTableModel) table.getModel();
                // The key column supplies the pool name preselected in the dialog. The model is
                // read at the model row, which differs from the view row once the table is sorted.
                String poolName = (String)model.getValueAt( table.convertRowIndexToModel( row ), Globals.DATA_FIELD_INDEX_KEY );
                
                // show dialog
                displayPoolReadingDialogForUpdate( poolName, poolReadingSelected );



            }
        } else if ( actionCommand.equals( "MainFrame.poolReading.singleClick" ) ){
            // Nothing to do on a single click
        } else if ( actionCommand.equals( "PoolDialog.Add" ) ) {

            // The source component's top-level ancestor is the PoolDialog that sent the command,
            // so no field is needed to reach it.
            PoolDialog poolDialog = (PoolDialog)((JComponent)actionEvent.getSource()).getTopLevelAncestor();
            String poolName = poolDialog.getPoolName();
            String notes = poolDialog.getNotes();

            // Null or empty names are rejected before the repository is called; notes are not
            // checked.
            if ( poolName == null || poolName.equals( "" ) ) {
                MessageBox.ok( "Must type a pool name" );
                return;
            }

            // A failed addPool is reported with the pool dialog as parent. On success only the
            // dialog's list is refreshed; the main frame catches up on Done or windowClosing.
            Status status = repository.addPool( new Pool( poolName, notes ) );
            if ( !status.isSuccessful() ) {
                MessageBox.ok( status.getMessage(), poolDialog );
            } else {
                // Update pools
                poolDialog.setPools(  repository.getAllPools() );
            }


        } else if ( actionCommand.equals( "PoolDialog.Done" ) ) {

            JDialog jDialog = (JDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( jDialog );
            // Closing and then refreshing brings pool additions and removals made in the dialog
            // into the main frame.
            updateMainFrameUI();


        } else if ( actionCommand.equals( "ExportDialog.Export" ) ) {

            // On success the status object is the two-element list built by validateExportDialog,
            // directory first and file name second; the indexes below rely on that order.
            Status status = validateExportDialog();
            if ( !status.isSuccessful() ) {
                // Errors already handled in subroutine
                return;
            }

            List files = (List)status.getObject();
            String directory = (String)files.get( 0 );
            String fileName = (String)files.get( 1 );
            // The target file already exists, empty, at this point because validation created it,
            // and exportData overwrites it. When writing fails, the dialog stays open so another
            // name can be chosen.
            status = exportData( directory, fileName );
            if ( !status.isSuccessful() ) {
                MessageBox.ok( status.getMessage() );
                return;
            }
            close( exportDialog );


        } else if ( actionCommand.equals( "ImportDialog.Import" ) ) {

            // On success the status object is a one-element list holding the file name as typed or
            // chosen.
            Status status = validateImportDialog();
            if ( !status.isSuccessful() ) {
                // Errors already handled in subroutine
                return;
            }

            // An answer of 1 stops here; otherwise importData runs, and it erases all stored data
            // before adding the file's contents.
            int response = MessageBox.yesno( "This operation will erase all existing data, do you wish to continue?" );
            if (  response == 1 ) {
                return;
            }

            List files = (List)status.getObject();
            String absoluteFileName = (String)files.get( 0 );

            status = importData( absoluteFileName );
            // The import dialog is closed once importData returns, whatever its status; importData
            // has already shown any error.
            close( importDialog );

        } else if ( actionCommand.equals( "ExportDialog.Choose" ) ) {

            // A directory-only chooser; the chosen path is written into the export dialog, where
            // validateExportDialog joins it with the file name.
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
            int returnVal = chooser.showOpenDialog(exportDialog);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                String fileName = chooser.getSelectedFile().getName();
                File absolutePath = chooser.getSelectedFile().getAbsoluteFile();
                String path = chooser.getSelectedFile().getPath();
                System.out.println("You chose to open this file: " +
                        fileName );
                System.out.println("Absolute Path:               " + absolutePath.toString() );
                exportDialog.setDirectory(  path );
            }
            
        } else if ( actionCommand.equals( "ImportDialog.Choose" ) ) {

            // A file-only chooser; the absolute path replaces the dialog's file name, so
            // validateImportDialog checks that exact file.
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
            int returnVal = chooser.showOpenDialog(importDialog);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                String fileName = chooser.getSelectedFile().getName();
                File absolutePath = chooser.getSelectedFile().getAbsoluteFile();
                System.out.println("You chose to open this file: " +
                        fileName );
                System.out.println("Absolute Path:               " + absolutePath.toString() );
                importDialog.setFileName(  absolutePath.toString() );
            }

        } else if ( actionCommand.equals( "ExportDialog.Cancel" ) ) {
            JDialog jDialog = (JDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( jDialog );
        } else if ( actionCommand.equals( "ImportDialog.Cancel" ) ) {
            JDialog jDialog = (JDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( jDialog );
        } else if ( actionCommand.equals( "PoolDialog.windowClosing" ) ) {
            // Closing the pool dialog from its window refreshes the main frame as Done does.
            updateMainFrameUI();
        }  else if (  actionCommand.equals( "PoolReadingDialog." + Globals.POOL_READING_LABEL_CREATE ) ) {

            // The create command is the dialog prefix joined with
            // Globals.POOL_READING_LABEL_CREATE, so it changes along with that constant.
            PoolReadingDialog poolReadingDialog =
                    (PoolReadingDialog)((JComponent)actionEvent.getSource()).getTopLevelAncestor();
            // getPoolReading builds a new reading from the dialog's fields, and
            // Validation.validate checks it before the repository sees it.
            PoolReading poolReading = poolReadingDialog.getPoolReading();

            // Validate input
            Status statusValidation = Validation.validate( poolReading );
            if ( !statusValidation.isSuccessful() ) {
                MessageBox.ok( statusValidation.getMessage() );
            } else {

                // On a repository failure the dialog stays open for correction; on success the
                // frame is refreshed and then the dialog is closed.
                Status status = repository.addPoolReading( poolReading );

                if ( !status.isSuccessful() ) {
                    MessageBox.ok( status.getMessage(), poolReadingDialog );
                } else {
                    // Update UI
                    updateMainFrameUI();
                    close(poolReadingDialog);
                }
                System.out.println( "Status = " + status.isSuccessful() );
            }

        } else if ( actionCommand.equals( "PoolReadingDialog." + Globals.POOL_READING_LABEL_UPDATE ) ) {

            PoolReadingDialog poolReadingDialog =
                    (PoolReadingDialog)((JComponent)actionEvent.getSource()).getTopLevelAncestor();
            PoolReading poolReading = poolReadingDialog.getPoolReading();

            // Validate input
            Status statusValidation = Validation.validate( poolReading );
            if ( !statusValidation.isSuccessful() ) {
                MessageBox.ok( statusValidation.getMessage() );
            } else {

                // Stored pool reading that receives the edited values
                PoolReading poolReadingForUpdate = poolReadingDialog.getPoolReadingForUpdate();

                // Update all fields
                poolReadingForUpdate.setAcidDemand( poolReading.getAcidDemand() );
                poolReadingForUpdate.setAlkalinity( poolReading.getAlkalinity() );
                poolReadingForUpdate.setBaseDemand( poolReading.getBaseDemand() );
                poolReadingForUpdate.setBromine( poolReading.getBromine() );
                poolReadingForUpdate.setCalciumHardness( poolReading.getCalciumHardness() );
                poolReadingForUpdate.setCombinedChlorine( poolReading.getCombinedChlorine() );
                poolReadingForUpdate.setCyanuricAcid( poolReading.getCyanuricAcid() );
                poolReadingForUpdate.setFreeChlorine( poolReading.getFreeChlorine() );
                poolReadingForUpdate.setKey( poolReading.getKey() );
                poolReadingForUpdate.setPh( poolReading.getPh() );
                poolReadingForUpdate.setReadingDate( poolReading.getReadingDate() );
                poolReadingForUpdate.setTotalChlorine( poolReading.getTotalChlorine() );
                poolReadingForUpdate.setWaterTemperature( poolReading.getWaterTemperature() );


                // The instance passed to update is the stored one found when the dialog opened,
                // now carrying every field copied above, including key and date, so an edit can
                // move a reading to another pool or date.
                Status status = repository.update( poolReadingForUpdate );
                if ( !status.isSuccessful() ) {
                    // On failure the message is shown, but the frame is still refreshed and the
                    // dialog closed, so the edits are not kept in the dialog.
                    MessageBox.ok( "The Pool Reading data could not be saved due to an unknown error" );
                }
                updateMainFrameUI();
                close( poolReadingDialog );
            }



        } else if ( actionCommand.equals( "PoolReadingDialog.Cancel" ) ) {
            PoolReadingDialog poolReadingDialog = (PoolReadingDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( poolReadingDialog );
        } else if ( actionCommand.equals( "PoolDialog.Remove" )  ) {
            PoolDialog poolDialog = (PoolDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            String poolName = poolDialog.getPoolName();
            // An empty name means nothing was selected or typed; this check runs before the
            // confirmation prompt.
            if ( poolName == null || poolName.equals( "" ) ) {
                MessageBox.ok( "Must select a pool " );
                return;
            }

            int response = MessageBox.yesno( "All pool readings for pool " +
                    poolName + " will also be removed.  Are you sure you want to continue?" );
            if ( response == 0 ) {
                // removePool removes the pool and then its readings. On success the dialog's list
                // is refreshed, and the main frame waits for Done or windowClosing.
                Status status = removePool( poolName );
                if ( !status.isSuccessful() ) {
                    MessageBox.ok( status.getMessage(), poolDialog );
                } else {
                    poolDialog.setPools(  repository.getAllPools() );
                }
            }
            
        } else if ( actionCommand.equals( "PoolDialog.pools.listSelectionEvent" ) ) {

            // Here the source is the pool JList itself, so its selected value is the pool name,
            // and the stored pool's name and notes fill the dialog's editing fields.
            PoolDialog poolDialog = (PoolDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            JList poolList =(JList) actionEvent.getSource();
            String selectedPoolName = (String)poolList.getSelectedValue();
            Pool poolSelected = repository.findPool( selectedPoolName );
            poolDialog.setPoolName( poolSelected.getName() );
            poolDialog.setNotes( poolSelected.getNotes() );
            


        } else if ( actionCommand.equals( "ChlorineLevelDialog.Ok" ) ) {
            JDialog jDialog = (JDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( jDialog );
        } else if ( actionCommand.equals( "CheckForUpdatesDialog.Ok" ) ) {
            JDialog jDialog = (JDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( jDialog );
        } else if ( actionCommand.equals( "ChartDialog.Cancel" ) ) {
            JDialog jDialog = (JDialog) ( (JComponent) actionEvent.getSource() ).getTopLevelAncestor();
            close( jDialog );
        } else if ( actionCommand.equals( "ChartDialog.Chart" ) ) {

            // validateChartDialog shows its own message, so a failure returns without another one.
            Status status = validateChartDialog();
            if ( !status.isSuccessful() ) {
                return;
            }

            // Each press builds a new line chart from the dialog's current pool and metric
            // choices. The horizontal categories are the date labels made in createDataset, and
            // each chosen metric forms one series.
            JFreeChart chart = ChartFactory.createLineChart(
                    "Pool Reading",  // Title
                    "Metric",                // X-Axis label
                    "Value",           // Y-Axis label
                    createDataset(),          // Dataset
                    PlotOrientation.VERTICAL, // Plot orientation
                    true,                     // Show legend
                    true,                     // Use tool tips
                    false                     // Generate URLs
            );
            // The chart goes into the panel of the chart dialog that is still open, so further
            // choices can be charted without reopening it.
            ChartPanel chartPanel = chartDialog.getChartPanel();
            chartPanel.setChart( chart );


        }
        



    }

    /**
    * Create data set for chart.
    * @return Category dataset for chart
    */
    private CategoryDataset createDataset() {

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        Long readingDate = null;
        SimpleDateFormat format = new SimpleDateFormat( "MM/dd" );

        ObjectSet poolReadingObjectSet = null;
        
        // The dialog's selected name picks either every reading or only that pool's readings,
        // depending on whether it equals Globals.POOL_NAME_ALL.
        String poolNameSelected  = chartDialog.getSelectedPoolName();

        if ( poolNameSelected.equals( Globals.POOL_NAME_ALL  )  ) {
            // Get all pool readings for all pools
            poolReadingObjectSet = repository.getAllPoolReadings();
        } else {
            // Get pool readings for specific pool name
            poolReadingObjectSet = repository.getPoolReadings( poolNameSelected );
        }

        // Copy pool readings into array
        int numberTableRows = poolReadingObjectSet.size();
        // The array is sized from the set and filled by draining its iterator, so the set is used
        // up afterwards and only the array is read below.
        PoolReading[] data = new PoolReading[numberTableRows];
        PoolReading eachPoolReading = null;
        int i = 0;
        while ( poolReadingObjectSet.hasNext() ) {
            eachPoolReading = (PoolReading)poolReadingObjectSet.next();
            data[i] = eachPoolReading;
            i++;
        }

        // Sort the pool readings
        Arrays.sort( data, new ReadingDateComparator() );


        // The readings are in ascending date order here. Arrays.sort on objects is stable, so
        // readings with equal dates keep the order the repository returned them in.
        if ( chartDialog.isUseInChart1Selected() ) {
            String poolMetricSelected1 = chartDialog.getPoolMetric1();
            // The first reading is compared against the current moment with its year set to 1970,
            // so it gets a plain label unless it has exactly that instant.
            Calendar previousCalendar = Calendar.getInstance();
            previousCalendar.set( Calendar.YEAR, 1970 );
            int tieBreakerIndex = 2;
            String dateForDisplay = null;
            for( i=0; i<numberTableRows; i++) {
                eachPoolReading = data[i];
                readingDate = eachPoolReading.getReadingDate();


                // Check for similar dates, if found, add 1, 2, 3 etc. to end of date

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis( readingDate );

                // Both calendars come from getInstance, so equality comes down to equal
                // timestamps. Example: three readings with the same stored time get "MM/dd",
                // "MM/dd #2" and "MM/dd #3", and the next different date resets the counter to 2.
                if ( previousCalendar.equals( cal ) ) {
                    dateForDisplay = format.format(cal.getTime() ) + " #" + tieBreakerIndex;
                    tieBreakerIndex++;
                } else {
                    tieBreakerIndex = 2;
                    dateForDisplay = format.format(cal.getTime() );
                }
                previousCalendar = cal;

                // The suffix keeps each column key unique within the series, because a repeated
                // row and column key in DefaultCategoryDataset replaces the earlier value instead
                // of adding a point. A null from getPoolReadingMetricValue is stored as a null
                // value.
                dataset.addValue( getPoolReadingMetricValue( eachPoolReading, poolMetricSelected1 ),
                        poolMetricSelected1,
                        dateForDisplay );

            }
        }

        // The second series repeats the same labelling over the same sorted array, so both series
        // share column keys and line up on one axis.
        if ( chartDialog.isUseInChart2Selected() ) {

            String poolMetricSelected2 = chartDialog.getPoolMetric2();
            Calendar previousCalendar2 = Calendar.getInstance();
            previousCalendar2.set( Calendar.YEAR, 1970 );
            int tieBreakerIndex2 = 2;
            String dateForDisplay2 = null;
            for( i=0; i<numberTableRows; i++) {
                eachPoolReading = data[i];
                readingDate = eachPoolReading.getReadingDate();


                // Check for similar dates, if found, add 1, 2, 3 etc. to end of date

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis( readingDate );

                if ( previousCalendar2.equals( cal ) ) {
                    dateForDisplay2 = format.format(cal.getTime() ) + " #" + tieBreakerIndex2;
                    tieBreakerIndex2++;
                } else {
                    tieBreakerIndex2 = 2;
                    dateForDisplay2 = format.format(cal.getTime() );
                }
                previousCalendar2 = cal;
                Float series2Value = getPoolReadingMetricValue( eachPoolReading, poolMetricSelected2 );
                System.out.println( "Adding: " + series2Value );
                dataset.addValue( series2Value,
                        poolMetricSelected2,
                        dateForDisplay2 );

            }

        }

        return dataset;
    }

    /**
     * Gets the value for the given selected metric from the given pool reading.
     * @param poolReading The pool reading for which we are getting the
     * desired metric.
     * @param selectedMetric The metric that is desired.
     * @return The value for the selected metric from the given pool reading.
     */
    private Float getPoolReadingMetricValue( PoolReading poolReading, String selectedMetric ){

        // The metric name is mapped to a getter name, the getter is invoked reflectively on the
        // reading, and its String result is parsed as a Float.
        Class clazz = PoolReading.class;  
        try {
            String methodName = (String)metricToMethodNameMap.get( selectedMetric );
            Method method = clazz.getMethod( methodName );
            // The cast assumes each mapped getter returns a String; a stored value of "7.4" comes
            // back as 7.4f.
            String metricValueAsString = (String)method.invoke( poolReading );
            System.out.println( "Got value: " + metricValueAsString +
                    " for method name " + selectedMetric );
            return Float.valueOf( metricValueAsString );
        } catch ( Exception exception ) {
            // Any failure, such as a metric missing from the map, a result that is not a String,
            // or text that is not a number (including an empty field), is printed and yields null.
            exception.printStackTrace();
        }

        return null;
    }


    /**
    * Remove the given pool.
    * @param poolName The pool to remove.
     * @return Function status - success or failure detail.
    */
    private Status removePool( String poolName ) {
        // The pool is removed first. Its readings are removed only if that succeeded and it has
        // any, and a failure there leaves the pool already gone.
        Status status = repository.removePool( poolName );
        // findPoolReadings still finds readings by the removed pool's name; an empty result skips
        // the second call and returns the removal status.
        if ( !status.isSuccessful() || repository.findPoolReadings( poolName ).isEmpty() ) {
            return status;
        }

        status = repository.removePoolReadings( poolName );
        System.out.println( "Status = " + status.isSuccessful() );
        
        return status;
    }

    /**
    * Close the dialog.
    */
    private void close( JDialog jDialog ) {
        // Hiding and then disposing releases the dialog's native resources; a dialog field still
        // refers to the disposed instance until the next opening replaces it.
        jDialog.setVisible( false );
        jDialog.dispose();
    }

     /**
     * Retrieve the latest version from the server.
     * @return The version from the server.
     */
    private String getLatestVersion() {
    	return getURLContents( VERSION_URL );
    }

    /**
     * Create a message to display based upon whether we have the latest version
     * @return The message to display.
     */
    private String createCheckForUpdatesMessage() {
        String latestVersion = getLatestVersion();
        // null means getURLContents failed, and the message names the address it tried.
        if ( latestVersion == null ) {
            StringBuffer message = new StringBuffer();
            message.append( "<HTML>There was a problem retrieving<br>" );
            message.append( "the version information from:<br>" );
            message.append( VERSION_URL );
            message.append( "</HTML>" );

            return message.toString();
        }
        // Only an exact match counts: the fetched text, lines joined, must equal version character
        // for character, including any spaces.
        if ( latestVersion.equals( version ) ) {
            return "You have the latest version.";
        }

        StringBuffer message = new StringBuffer();
        message.append( "<HTML>You have version: " );
        message.append( version );
        message.append( "<br>" );
        message.append( "The latest version is: " );
        message.append( latestVersion );
        message.append( "<br>" );
        message.append( "You need to update.</HTML>" );
        return message.toString();
    }

    /**
     * Gets the content of a URL.
     *
     * @param url   URL from which to retreive conten.
     * @return      The content of the URL
     */
    private String getURLContents( String url ) {
        InputStream is = null;
        StringBuffer contents = new StringBuffer();

        try {
            // new URL throws MalformedURLException for a bad address; openStream makes the
            // request, and a network failure surfaces as IOException.
            URL u = new URL( url );

            // Open as a stream
            is = u.openStream();
            // Wrap with DataInputStream for the readLine method
            DataInputStream dis = new DataInputStream( new BufferedInputStream( is ) );
            String s;
            // Lines are appended without separators, so a body made of the lines "a" and "b" comes
            // back as "ab".
            while ( ( s = dis.readLine() ) != null ) {
                System.out.println( s );
                contents.append( s );
            }
            return contents.toString() ;

        } catch ( MalformedURLException mue ) {
            System.out.println("Ouch - a MalformedURLException happened.");
            mue.printStackTrace();
            return null;
        } catch ( IOException ioe ) {
            System.out.println("IOException happened.");
            return null;
        } finally {
            // The close runs on every path. If it throws, the return in this finally replaces the
            // value the try was returning, so the result is null.
            try {
                if (is != null ) {
                    is.close();
                }
            } catch (IOException ioe) {
                return null;
            }
        }
    }


    /**
     * Comparator class for sorting pool readings by date.
     */
    class ReadingDateComparator implements Comparator {
        /**
         * Ascending by reading date. It returns -1, 1 or 0 from a direct comparison of the two
         * millisecond values instead of a subtraction, which could not fit a long difference into
         * an int.
         */
        public int compare(Object o1, Object o2) {
            PoolReading reading1 = (PoolReading)o1;
            PoolReading reading2 = (PoolReading)o2;
            if ( reading1.getReadingDate() < reading2.getReadingDate() ) {
                return -1;
            } else if ( reading1.getReadingDate() > reading2.getReadingDate() ) {
                return 1;
            } else {
                return 0;
            }

        }
    }

    /*
    * Export data to CSV file
    */
    private Status exportData( String directory, String fileName ) {
        // The file lists every pool as one CSV line, then an empty line, then every reading, each
        // line ending in "\n". Example: two pools and three readings give P1, P2, an empty line,
        // R1, R2, R3, which importData splits back at the empty line.
        String absolutePath = directory + File.separator + fileName;
        StringBuffer stringBuffer = new StringBuffer();
        // Get all pools
        ObjectSet setPools = repository.getAllPools();
        Pool eachPool = null;
        while ( setPools.hasNext() ) {
            eachPool = (Pool)setPools.next();
            stringBuffer.append( eachPool.toCsvString() );
            stringBuffer.append( "\n" );
        }
        // BLANK lINE SEPARATES POOLS FROM POOL READINGS
        stringBuffer.append( "\n" );

        // Get all pool readings
        ObjectSet setPoolReadings = repository.getAllPoolReadings();
        PoolReading eachPoolReading = null;
        while ( setPoolReadings.hasNext() ) {
            eachPoolReading = (PoolReading)setPoolReadings.next();
            stringBuffer.append( eachPoolReading.toCsvString() );
            stringBuffer.append( "\n" );
        }

        // writeFile overwrites the empty file that validateExportDialog created.
        return writeFile( absolutePath, stringBuffer.toString() );

    }


    /*
    * Read the contents of a file.
    * @param absolutePath the file to read
    */
    private Status readFile( String absolutePath ) {
        StringBuffer fileContentsBuffer = new StringBuffer();
        File inputFile = new File( absolutePath );
        // The stream is closed whether or not reading throws.
        try ( FileInputStream fstream = new FileInputStream( inputFile ) ) {

            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            // InputStreamReader decodes with the platform default charset, the same one writeFile
            // encodes with. readLine strips "\n", "\r\n" and "\r", and each line is re-ended with
            // "\n", so importData's split works for any of those endings.
            BufferedReader br = new BufferedReader( new InputStreamReader( in ) );
            String strLine;
            //Read File Line By Line
            while ( (strLine = br.readLine()) != null)   {
                // Collect the line
                fileContentsBuffer.append( strLine );
                fileContentsBuffer.append( "\n" );
            }
            //Close the input stream
            in.close();

            fstream.close();

            }catch ( Exception e ){//Catch exception if any
                System.err.println("Error: " + e.getMessage());
                // Any failure while opening or reading returns a failed status with a message and
                // no object.
                return new Status( false, "Could not read the file" );
            }

        String fileContents = fileContentsBuffer.toString();

        // A failure to read has returned above, so the contents are the whole file.
        Status status = new Status( true );
        // The object is the whole text of the file, and the print below logs it in full.
        status.setObject( fileContents );
        System.out.println( "File contents is: " + fileContents );
        return status;
    }

    /*
    * Import data from CSV file
    */
    private Status importData( String absolutePath ) {

        // A read failure is shown here, and an unsuccessful status without a message is returned.
        Status status = readFile( absolutePath );
        if ( !status.isSuccessful() ) {
            MessageBox.ok( status.getMessage() );
            return new Status( false );
        }

        String fileContents = (String)status.getObject();
        // split drops trailing empty strings, so a file with no readings, which ends with the
        // separator line, yields only pool lines, while a file with no pools starts with the empty
        // line and switches to readings at once.
        String[] lines = fileContents.split( "\n" );
        int numberOfLines = lines.length;
        boolean isImportingPoolData = true;
        Pool eachPool = null;
        PoolReading eachPoolReading = null;
        // Every line is parsed before anything is erased, so a line that cannot be read leaves
        // the stored data as it was.
        List pools = new ArrayList();
        List poolReadings = new ArrayList();
        for ( int i = 0; i<numberOfLines; i++ ) {
            // Any empty line switches to readings, and later empty lines change nothing.
            if ( lines[i].equals( "" ) ) {
                System.out.println( "Going to start import pool reading data" );
                isImportingPoolData = false;
            } else if ( isImportingPoolData ) {
                // Import pool set up data
                eachPool = parsePool( lines[i] );
                pools.add( eachPool );
            } else {
                // Import pool reading data
                eachPoolReading = parsePoolReading( lines[i] );
                if ( eachPoolReading == null ) {
                    // Reported line numbers count from 1, matching the lines of the file.
                    MessageBox.ok( "The reading date could not be read on line " + ( i + 1 ) );
                    return new Status( false );
                }
                poolReadings.add( eachPoolReading );
            }
        }

        // Repository - removal of ALL data
        repository.removeAllObjects();
        // After everything stored is removed, pools are added first and readings second, each in
        // file order.
        for ( int i = 0; i < pools.size(); i++ ) {
            repository.addPool( (Pool)pools.get( i ) );
        }
        for ( int i = 0; i < poolReadings.size(); i++ ) {
            repository.addPoolReading( (PoolReading)poolReadings.get( i ) );
        }

        // Update UI but remember to obtain all pools and all pool readings because a search might be active
        mainFrame.setPools( repository.getAllPools() );
        mainFrame.setPoolReadings( repository.getAllPoolReadings() );
        setNumberOfMatches();

        return new Status( true );
    }

    private Pool parsePool( String poolCsv ) {

        // Field 0 is the name and field 1 the notes, kept when empty. A comma inside either value
        // would shift the fields.
        String[] fields = poolCsv.split( ",", -1 );
        // Example: "Backyard," gives the name "Backyard" and the notes "", while a split without
        // the -1 limit would return a single field.
        Pool pool = new Pool();

        /* 0 */   pool.setName( fields[0] );
        /* 1 */   pool.setNotes( fields[1] );

        return pool;
    }

    /*
    * Parse a pool reading from CSV
    */
    private PoolReading parsePoolReading( String poolReadingCsv ) {
        // Import expects the column order exportData writes through PoolReading.toCsvString:
        // fields 0 to 9, then the date as MM/dd/yyyy in field 10, then fields 11 and 12. Empty
        // last columns are kept.
        String[] fields = poolReadingCsv.split(",", -1);

        PoolReading poolReading = new PoolReading();

        /* 0 */   poolReading.setKey( fields[0] );
        /* 1 */   poolReading.setAcidDemand( fields[1] );
        /* 2 */   poolReading.setAlkalinity( fields[2] );
        /* 3 */   poolReading.setBaseDemand( fields[3] );
        /* 4 */   poolReading.setBromine( fields[4] );
        /* 5 */   poolReading.setCalciumHardness( fields[5] );
        /* 6 */   poolReading.setCombinedChlorine( fields[6] );
        /* 7 */   poolReading.setCyanuricAcid( fields[7] );
        /* 8 */   poolReading.setFreeChlorine( fields[8] );
        /* 9 */   poolReading.setPh( fields[9] );

        // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
        // failing and any text after a complete date is ignored. Only text that does not start
        // with a date in this pattern throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat( "MM/dd/yyyy" );
        Date time = null;
        try {
            time = format.parse(fields[10]);
        } catch ( ParseException parseException ) {
            parseException.printStackTrace();
            // importData reports the line and keeps the stored data.
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime( time );
        Util.clearTime( cal );
        // The parsed date goes through Util.clearTime and is stored as epoch milliseconds, the
        // same form the Search action queries with.
        Long readingDate = cal.getTimeInMillis();
        
        /* 10 */   poolReading.setReadingDate( readingDate  );
        /* 11 */   poolReading.setTotalChlorine( fields[11] );
        /* 12 */   poolReading.setWaterTemperature( fields[12] );


        return poolReading;
    }

    /*
    * Writes the given file and returns the status of the operation
    */
    private Status writeFile( String fileName, String fileContents ) {

        File file = new File( fileName );
        // The stream is closed whether or not writing throws.
        try ( FileOutputStream fileOutputStream = new FileOutputStream( file ) ) {
            // getBytes uses the platform default charset, which readFile also decodes with.
            fileOutputStream.write( fileContents.getBytes() );
            fileOutputStream.close();
        } catch ( FileNotFoundException fileNotFoundException ) {
            return new Status( false, "File not found exception" );
        } catch ( IOException ioException ) {
            return new Status( false, "Could not write the file" );
        }

        return new Status( true );
    }



    /*
    * Validate the export dialog
    * @return - function status, detail regarding success or failure
     *         also contains the directory and fileName
    */
    private Status validateExportDialog() {

        String directory = exportDialog.getDirectory();
        // Each failing check shows its own message and returns a status without one, which lets
        // the Export action return without a second message.
        if ( directory == null || directory.equals( "" ) ) {
            MessageBox.ok( "Must select a directory" );
            return new Status( false );
        }

        String fileName = exportDialog.getFileName();
        if ( fileName == null || fileName.equals( "" ) ) {
            MessageBox.ok( "Must type a file name" );
            return new Status( false );
        }

        // exportData joins the same directory and file name again with File.separator.
        File eachFile = new File( directory, fileName );

        if ( eachFile.exists() ) {
            // Only answer 0 goes on to overwrite. The existing file is deleted first so that
            // createNewFile below can succeed.
            int response = MessageBox.yesno( "The file already exists, do you want to overwrite it?" );

            if ( response != 0 ) {
                return new Status( false );
            }

            boolean isSuccessful = eachFile.delete();
            if ( !isSuccessful ) {
                MessageBox.ok( "The file could not be overwritten, please choose another file name" );
                return new Status( false );
            }
        }
        boolean isValid = false;
        try {
            // createNewFile returns false when the file already exists, and throws IOException for
            // a path it cannot create, such as one in a missing directory.
            isValid = eachFile.createNewFile();
            if ( !isValid ) {
                // File name is not valid
                return new Status( false, "The file name is invalid, please type a different name" );
            }
        } catch ( IOException ioException ) {
            MessageBox.ok( "The file could not be created, please choose a different name." );
            return new Status( false );
        }


        // The Export action reads the directory at index 0 and the file name at index 1.
        List files = new ArrayList();
        files.add( directory );
        files.add( fileName );
        Status status = new Status( true );
        status.setObject( files );
        return status;
    }

    /*
    * Validate the import dialog
    * @return - function status, detail regarding success or failure
     *         also contains a reference to the value of the absoluteFileName ( String )
    */
    private Status validateImportDialog() {

        String fileName = importDialog.getFileName();
        if ( fileName == null || fileName.equals( "" ) ) {
            MessageBox.ok( "Must type a file name" );
            return new Status( false );
        }

        // A relative name is resolved against the working directory; only existence is checked,
        // not readability or content.
        File eachFile = new File( fileName );

        if ( !eachFile.exists() ) {
            MessageBox.ok( "The file does not exist, please choose a different file name" );
            return new Status( false );
        }

        List files = new ArrayList();
        files.add( fileName );
        Status status = new Status( true );
        status.setObject( files );
        return status;
        
    }

    /*
    * Search for all pool readings (with out any search criteria)
    * that match selected pool
    */
    private void searchNoCriteria() {
        // The frame's readings become every reading of the selected pool; callers update the match
        // count afterwards.
        String poolNameSelected = getMainFrame().getSelectedPoolName();
        getMainFrame().setPoolReadings( repository.getPoolReadings( poolNameSelected ) );
    }

    /**
    * Validates the chart dialog.
    * @return Returns the function status - e.g. whether or not successful and a message
    */
    private Status validateChartDialog() {
        boolean isUseInChart1Selected = chartDialog.isUseInChart1Selected();
        boolean isUseInChart2Selected = chartDialog.isUseInChart2Selected();

        // Checking either metric is enough to chart.
        if ( !isUseInChart1Selected && !isUseInChart2Selected ) {
            MessageBox.ok( "Must select a metric to chart" );
            return new Status( false );
        }

        return new Status( true );
    }


    private String getVersion() {
        return version;
    }

    private boolean hasPools() {
        // Counts pools by fetching the full set; the "Enter Reading" action needs at least one
        // pool before it opens the dialog.
        return repository.getAllPools().size() > 0;
    }

    private void displayPoolReadingDialogForUpdate( String poolName, PoolReading poolReading ) {
        // The dialog starts on the main frame's selected pool, and the next call replaces it with
        // the row's own pool, which matters when the frame shows all pools.
        PoolReadingDialog poolReadingDialog = initPoolReadingDialog();
        poolReadingDialog.setModeEdit( true );
        poolReadingDialog.setPoolName( poolName );

        System.out.println( "Looking for: " + poolReading.toString() );
        // The detached row copy is matched against storage to get the stored instance, whose
        // fields the update action later overwrites.
        PoolReading poolReadingForUpdate = repository.findPoolReading( poolReading );
        System.out.println( "Retrieved: " + poolReadingForUpdate.toString() );
        poolReadingDialog.setPoolReadingForUpdate( poolReadingForUpdate );
        poolReadingDialog.setVisible( true );
    }

    private void displayPoolReadingDialogForCreate() {
        PoolReadingDialog poolReadingDialog = initPoolReadingDialog();
        poolReadingDialog.setModeEdit( false );
        poolReadingDialog.setVisible( true );
    }

    private PoolReadingDialog initPoolReadingDialog() {
        PoolReadingDialog poolReadingDialog = new PoolReadingDialog( getMainFrame(), true );
        poolReadingDialog.setController( this );

        // Set the initially selected pool name in the pool reading
        // dialog to the same name selected in the MainFrame
        
        String poolNameSelected = getMainFrame().getSelectedPoolName();

        // Copy selector metadata to dialog

        JComboBox cbxPoolNamesSource = getMainFrame().getPoolNames();
        // Every item of the main frame's pool selector is copied in order, so the dialog offers
        // exactly the main frame's choices.
        int itemCount = cbxPoolNamesSource.getItemCount();
        ArrayList items = new ArrayList( itemCount );
        for ( int i=0; i<itemCount; i++ ) {
            items.add( cbxPoolNamesSource.getItemAt( i ) );
        }
        poolReadingDialog.copyPoolNames( items );
        // The selection is set after the names are copied, so the chosen name is among the
        // dialog's items when it is set.
        poolReadingDialog.setPoolName( poolNameSelected );
        return poolReadingDialog;
    }


    /*
    * Gets the data for the row selected in the main table.
    * @return The pool reading value object for the selected row.
    */
    private PoolReading getSelectedPoolReading() {
        JTable table = getMainFrame().getTableReadings();
        // Same row rule as the edit action: the lowest selected row, converted to the model's
        // order, which differs from the view's once the table is sorted.
        int row = table.convertRowIndexToModel( table.getSelectionModel().getMinSelectionIndex() );
        // The model is read at the converted model row, while the table's view may be sorted
        // differently.
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // The argument order is acid demand, alkalinity, base demand, bromine, calcium hardness,
        // combined chlorine, cyanuric acid, free chlorine, key, ph, date, total chlorine and water
        // temperature; the date column holds a Long and the others Strings. The result is a
        // detached value used to look up the stored reading.
        return new PoolReading((String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_ACID_DEMAND),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_ALKALINITY),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_BASE_DEMAND),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_BROMINE),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_CALCIUM_HARDNESS),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_COMBINED_CHLORINE),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_CYANURIC_ACID),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_FREE_CHLORINE),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_KEY),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_PH),
                        ( (Long)model.getValueAt( row, Globals.DATA_FIELD_INDEX_DATE_AS_LONG ) ).longValue(),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_TOTAL_CHLORINE),
                        (String) model.getValueAt(row, Globals.DATA_FIELD_INDEX_WATER_TEMPERATURE));
    }
}

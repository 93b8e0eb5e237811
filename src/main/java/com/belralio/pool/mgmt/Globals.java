package com.belralio.pool.mgmt;

/**
 * These fields are public static and can be reassigned. The DATA_FIELD_INDEX_* values must match
 * the slots PoolReading.toTableRow fills, from 0 for the display date to 13 for the key.
 */
public class Globals
{
	/**
	 * Repository.getPoolReadings reads this name as "no pool filter" and leaves the example key
	 * null.
	 */
	public static String POOL_NAME_ALL = "All Pools";
	/**
	 * Date undefined
	 */
	public static long DATE_UNDEFINED = -1;
	
	/**
	 * Default database file name
	 */
	public static String DATABASE_DEFAULT_FILE_NAME = "database";
	/**
	 * No row is selected
	 */
	public static int ROW_SELECTION_INDEX_NONE = -1;
	/**
	 * button label, updates a PoolReading
	 */
	public static String POOL_READING_LABEL_UPDATE = "Save";
	/**
	 * button label, creates a PoolReading
	 */
	public static String POOL_READING_LABEL_CREATE = "Add Reading";
	/**
	 * Index into the data fields markes the position for date the readings was
	 * taken
	 */
	public static int DATA_FIELD_INDEX_DATE_DISPLAY = 0;
	/**
	 * Index into the data fields that matches acid demand
	 */
	public static int DATA_FIELD_INDEX_ACID_DEMAND = 1;
	/**
	 * Index into the data fields that matches alkalinity
	 */
	public static int DATA_FIELD_INDEX_ALKALINITY = 2;
	/**
	 * Index into the data fields that matches base demand
	 */
	public static int DATA_FIELD_INDEX_BASE_DEMAND = 3;
	/**
	 * Index into the data fields that matches bromine
	 */
	public static int DATA_FIELD_INDEX_BROMINE = 4;
	/**
	 * Index into the data fields that matches calcium hardness
	 */
	public static int DATA_FIELD_INDEX_CALCIUM_HARDNESS = 5;
	/**
	 * Index into the data fields that matches combined chlorine
	 */
	public static int DATA_FIELD_INDEX_COMBINED_CHLORINE = 6;
	/**
	 * Index into the data fields that matches cyanuric acid
	 */
	public static int DATA_FIELD_INDEX_CYANURIC_ACID = 7;
	/**
	 * Index into the data fields that matches free chlorine
	 */
	public static int DATA_FIELD_INDEX_FREE_CHLORINE = 8;
	/**
	 * Index into the data fields that matches ph
	 */
	public static int DATA_FIELD_INDEX_PH = 9;
	/**
	 * Index into the data fields that matches total chlorine
	 */
	public static int DATA_FIELD_INDEX_TOTAL_CHLORINE = 10;
	/**
	 * Index into the data fields that matches water temperature
	 */
	public static int DATA_FIELD_INDEX_WATER_TEMPERATURE = 11;
	/**
	 * Index into the data fields that matches date as long
	 */
	public static int DATA_FIELD_INDEX_DATE_AS_LONG = 12;
	/**
	 * Index into the data fields that matches keys
	 */
	public static int DATA_FIELD_INDEX_KEY = 13;
}

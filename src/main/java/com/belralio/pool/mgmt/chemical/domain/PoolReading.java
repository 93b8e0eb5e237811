package com.belralio.pool.mgmt.chemical.domain;

import com.belralio.pool.mgmt.Globals;
import com.belralio.pool.mgmt.chemical.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds data for a one time point in time recording the pool's chemistry and
 * date/time the reading was taken
 */
public class PoolReading extends AbstractDomain implements Cloneable
{
	/**
	 * Identifier of the reading
	 */
	private int id;
	/**
	 * Acid (ph) demand for the pool water
	 */
	private String acidDemand;
	/**
	 * Alkalinity level of the pool
	 */
	private String alkalinity;
	/**
	 * Base (ph) Demand for the pool water
	 */
	private String baseDemand;
	/**
	 * Bromine level in the pool
	 */
	private String bromine;
	/**
	 * Calcium Hardness level in the pool
	 */
	private String calciumHardness;
	/**
	 * Combined chlorine level in the pool
	 */
	private String combinedChlorine;
	/**
	 * Cynauric Acid (stabilizer) level in the pool
	 */
	private String cyanuricAcid;
	/**
	 * Free chlorine level in the pool
	 */
	private String freeChlorine;
	/**
	 * PH level in the pool
	 */
	private String ph;
	/**
	 * Date the water was sampled
	 */
	private Long readingDate;
	/**
	 * Total chlorine in the pool
	 */
	private String totalChlorine;
	/**
	 * Surface temperature in the pool
	 */
	private String waterTemperature;

	/**
	 * Constructor
	 */
	public PoolReading()
	{
		// Nothing needs to happen here.
	}

	/**
	 * Quick constructor to construct and store a <code>PoolReading</code> object
	 * @param acidDemand
	 * @param alkalinity
	 * @param baseDemand
	 * @param bromine
	 * @param calciumHardness
	 * @param combinedChlorine
	 * @param cyanuricAcid
	 * @param freeChlorine
	 * @param key
	 * @param ph
	 * @param readingDate
	 * @param totalChlorine
	 * @param waterTemperature
	 */
	public PoolReading(String acidDemand, String alkalinity, String baseDemand,
			String bromine, String calciumHardness, String combinedChlorine,
			String cyanuricAcid, String freeChlorine, String key, String ph,
			long readingDate, String totalChlorine, String waterTemperature)
	{
		// readingDate comes in as a primitive long, so readings built here never hold a null date.
		// The no-arg constructor leaves it null.
		this.acidDemand = acidDemand;
		this.alkalinity = alkalinity;
		this.baseDemand = baseDemand;
		this.bromine = bromine;
		this.calciumHardness = calciumHardness;
		this.combinedChlorine = combinedChlorine;
		this.cyanuricAcid = cyanuricAcid;
		this.freeChlorine = freeChlorine;
		// Repository uses the key as the pool name: readings are filtered and deleted by matching
		// the key against the pool name.
		this.setKey(key);
		this.ph = ph;
		this.readingDate = readingDate;
		this.totalChlorine = totalChlorine;
		this.waterTemperature = waterTemperature;
	}

	/**
	 * Return Acid (ph) demand
	 * @return <code>String</code> value for this reading
	 */
	public String getAcidDemand()
	{
		return acidDemand;
	}

	/**
	 * Set Acid (ph) demand
	 * @param acidDemand the value to save as the <code>String</code> value for this reading
	 */
	public void setAcidDemand(String acidDemand)
	{
		this.acidDemand = acidDemand;
	}

	/**
	 * Get Alkalinity
	 * @return <code>String</code> value for this reading
	 */
	public String getAlkalinity()
	{
		return alkalinity;
	}

	/**
	 * Set Alkalinity
	 * @param alkalinity the value to save as the <code>String</code> value for this reading
	 */
	public void setAlkalinity(String alkalinity)
	{
		this.alkalinity = alkalinity;
	}

	/**
	 * Get Base (ph) demand
	 * @return <code>String</code> value for this reading
	 */
	public String getBaseDemand()
	{
		return baseDemand;
	}

	/**
	 * Set Base (ph) demand
	 * @param baseDemand the value to save as the <code>String</code> value for this reading
	 */
	public void setBaseDemand(String baseDemand)
	{
		this.baseDemand = baseDemand;
	}

	/**
	 * Get bromine
	 * @return <code>String</code> value for this reading
	 */
	public String getBromine()
	{
		return bromine;
	}

	/**
	 * Set bromine
	 * @param bromine the value to save as the <code>String</code> value for this reading
	 */
	public void setBromine(String bromine)
	{
		this.bromine = bromine;
	}

	/**
	 * Get calcium hardness
	 * @return <code>String</code> value for this reading
	 */
	public String getCalciumHardness()
	{
		return calciumHardness;
	}

	/**
	 * Set calcium hardness
	 * 
	 * @param calciumHardness
	 *            the value save for calcium hardness
	 */
	public void setCalciumHardness(String calciumHardness)
	{
		this.calciumHardness = calciumHardness;
	}

	/**
	 * Get combined chlorine
	 * 
	 * @return the level as a <code>String</code>
	 */
	public String getCombinedChlorine()
	{
		return combinedChlorine;
	}

	/**
	 * Set combined chlorine level
	 * 
	 * @param combinedChlorine
	 *            the level as a <code>String</code>
	 */
	public void setCombinedChlorine(String combinedChlorine)
	{
		this.combinedChlorine = combinedChlorine;
	}

	/**
	 * Get Cyanuric Acid, a sun screen for chlorine
	 * 
	 * @return the level as a <code>String</code>
	 */
	public String getCyanuricAcid()
	{
		return cyanuricAcid;
	}

	/**
	 * Set Cyanuric Acid, a sun screen for chlorine
	 * 
	 * @param cyanuricAcid
	 *            the level as a <code>String</code>
	 */
	public void setCyanuricAcid(String cyanuricAcid)
	{
		this.cyanuricAcid = cyanuricAcid;
	}

	/**
	 * Get free chlorine
	 * 
	 * @return <code>String</code> the level of chlorine
	 */
	public String getFreeChlorine()
	{
		return freeChlorine;
	}

	/**
	 * Set free chlorine
	 * 
	 * @param freeChlorine
	 *            <code>String</code> a copy of the level of chlorine
	 */
	public void setFreeChlorine(String freeChlorine)
	{
		this.freeChlorine = freeChlorine;
	}

	/**
	 * Handy method, returns the level of ph in the water
	 * 
	 * @return <code>String</code> the ph level
	 */
	public String getPh()
	{
		return ph;
	}

	/**
	 * Set the ph level in the water
	 * 
	 * @param ph
	 *            <code>String</code> a copy of the ph level
	 */
	public void setPh(String ph)
	{
		this.ph = ph;
	}

	/**
	 * A time stamp as returned by <code>Calendar.getTimeInMillis</code>
	 * @return number of milliseconds since midnight January 1, 1970
	 * @see java.util.Calendar#getTimeInMillis
	 */
	public Long getReadingDate()
	{
		return readingDate;
	}

	/**
	 * a time stamp as returned by <code>Calendar.getTimeInMillis</code>
	 * 
	 * @param readingDate
	 *            <code>Calendar</code> number of milliseconds since midnight January 1, 1970
	 *            as returned by <code>Calendar.getTimeInMillis</code>
	 * @see java.util.Calendar#getTimeInMillis
	 */
	public void setReadingDate(Long readingDate)
	{
		this.readingDate = readingDate;
	}

	/**
	 * Get the level of total chlorine
	 * 
	 * @return <code>String</code> the level of total chlorine
	 */
	public String getTotalChlorine()
	{
		return totalChlorine;
	}

	/**
	 * Set the level of total chlorine
	 * 
	 * @param totalChlorine
	 *            <code>String</code> a copy of teh total chlorine level
	 */
	public void setTotalChlorine(String totalChlorine)
	{
		this.totalChlorine = totalChlorine;
	}

	/**
	 * The surface temperature of the pool ... remember it's just a liquid in a
	 * large area not much different than the ocean.
	 * 
	 * @return <code>String</code> pool temperature
	 */
	public String getWaterTemperature()
	{
		return waterTemperature;
	}

	/**
	 * Set surface temperature of the pool
	 * 
	 * 
	 * @param waterTemperature
	 *            <code>String</code> of the temperature
	 */
	public void setWaterTemperature(String waterTemperature)
	{
		this.waterTemperature = waterTemperature;
	}

	/**
	 * Handy method that returns a labelled, comma separated representation of
	 * this object
	 * 
	 * @return String representing this object's state
	 */
	public String toString()
	{
		// Any null string field appears as the text "null".
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("Acid Demand: ");
		stringBuffer.append(this.getAcidDemand());
		stringBuffer.append(",");
		stringBuffer.append("Alkalinity: ");
		stringBuffer.append(this.getAlkalinity());
		stringBuffer.append(",");
		stringBuffer.append("Base Demand: ");
		stringBuffer.append(this.getBaseDemand());
		stringBuffer.append(",");
		stringBuffer.append("Bromine: ");
		stringBuffer.append(this.getBromine());
		stringBuffer.append(",");
		stringBuffer.append("Calcium Harndess: ");
		stringBuffer.append(this.getCalciumHardness());
		stringBuffer.append(",");
		stringBuffer.append("Combined Chlorine: ");
		stringBuffer.append(this.getCombinedChlorine());
		stringBuffer.append(",");
		stringBuffer.append("Cyanuric Acid: ");
		stringBuffer.append(this.getCyanuricAcid());
		stringBuffer.append(",");
		stringBuffer.append("Free Chlorine: ");
		stringBuffer.append(this.getFreeChlorine());
		stringBuffer.append(",");
		stringBuffer.append("Key: ");
		stringBuffer.append(this.getKey());
		stringBuffer.append(",");
		stringBuffer.append("ph: ");
		stringBuffer.append(this.getPh());
		stringBuffer.append(",");

		// Calendar.getInstance uses the default time zone, so the same millis can show a different
		// date on another machine.
		Calendar calendar = Calendar.getInstance();
		stringBuffer.append("Reading Date: ");
		// A reading with no date yet shows none.
		if (this.readingDate != null)
		{
			calendar.setTimeInMillis(this.readingDate.longValue());
			stringBuffer.append(Util.toDisplayString(calendar));
		}
		stringBuffer.append(",");
		stringBuffer.append("Total Chlorine: ");
		stringBuffer.append(this.getTotalChlorine());
		stringBuffer.append(",");
		stringBuffer.append("Water Temperature: ");
		stringBuffer.append(this.getWaterTemperature());

		return stringBuffer.toString();
	}

	/**
	 * Handy reference for programmers, formats data in a <code>String</code> separated by commas
	 * @return <code>String</code> of the object
	 */
	public String toCsvString()
	{
		// The column order differs from toTableRow: key first here, last there. Values are not
		// quoted, so a comma inside a value shifts the later columns.
		StringBuffer stringBuffer = new StringBuffer();
		
		stringBuffer.append(this.getKey());
		stringBuffer.append(",");
		stringBuffer.append(this.getAcidDemand());
		stringBuffer.append(",");
		stringBuffer.append(this.getAlkalinity());
		stringBuffer.append(",");
		stringBuffer.append(this.getBaseDemand());
		stringBuffer.append(",");
		stringBuffer.append(this.getBromine());
		stringBuffer.append(",");
		stringBuffer.append(this.getCalciumHardness());
		stringBuffer.append(",");
		stringBuffer.append(this.getCombinedChlorine());
		stringBuffer.append(",");
		stringBuffer.append(this.getCyanuricAcid());
		stringBuffer.append(",");
		stringBuffer.append(this.getFreeChlorine());
		stringBuffer.append(",");
		stringBuffer.append(this.getPh());
		stringBuffer.append(",");

		Calendar calendar = Calendar.getInstance();
		// Needs readingDate to be set. Unboxing a null Long throws NullPointerException.
		calendar.setTimeInMillis(this.readingDate.longValue());
		stringBuffer.append(Util.toDisplayString(calendar));
		stringBuffer.append(",");
		stringBuffer.append(this.getTotalChlorine());
		stringBuffer.append(",");
		stringBuffer.append(this.getWaterTemperature());

		return stringBuffer.toString();
	}

	/**
	 * Create a copy of this object.
	 */
	@Override
	public PoolReading clone()
	{
		// getReadingDate().longValue() needs a non-null date. String fields are shared, which is
		// harmless because strings are immutable. The result is a separate object from this one.
		return new PoolReading(getAcidDemand(),
				getAlkalinity(), getBaseDemand(), getBromine(),
				getCalciumHardness(), getCombinedChlorine(),
				getCyanuricAcid(), getFreeChlorine(), getKey(), getPh(),
				getReadingDate().longValue(), getTotalChlorine(),
				getWaterTemperature());
	}

	/**
	 * Convert the object into an <code>Object</code> array Useful if this
	 * <code>Domain</code> object needs 
	 * to be displayed in a <code>JTable</code>
	 * 
	 * @return an <code>Object</code> array representing the object
	 * @see javax.swing.JTable
	 */
	public Object[] toTableRow()
	{
		// Slot order must match the Globals.DATA_FIELD_INDEX_* constants. Slot 0 holds the
		// formatted date, slot 12 the raw millis and slot 13 the key.
		Object[] dataValues = new Object[14];

		// A new formatter is made on each call, because SimpleDateFormat instances are not
		// thread-safe to share. Month names follow the default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM, dd yyyy");
		
		long value = Util.toSafeLong(getReadingDate());
		// format(Object) accepts a Number and treats it as epoch milliseconds. Slot 12 reuses the
		// same value, so the shown date and the stored millis always agree.
		dataValues[Globals.DATA_FIELD_INDEX_DATE_DISPLAY] = simpleDateFormat.format(value);
		dataValues[Globals.DATA_FIELD_INDEX_ACID_DEMAND] = getAcidDemand();
		dataValues[Globals.DATA_FIELD_INDEX_ALKALINITY] = getAlkalinity();
		dataValues[Globals.DATA_FIELD_INDEX_BASE_DEMAND] = getBaseDemand();
		dataValues[Globals.DATA_FIELD_INDEX_BROMINE] = getBromine();
		dataValues[Globals.DATA_FIELD_INDEX_CALCIUM_HARDNESS] = getCalciumHardness();
		dataValues[Globals.DATA_FIELD_INDEX_COMBINED_CHLORINE] = getCombinedChlorine();
		dataValues[Globals.DATA_FIELD_INDEX_CYANURIC_ACID] = getCyanuricAcid();
		dataValues[Globals.DATA_FIELD_INDEX_FREE_CHLORINE] = getFreeChlorine();
		dataValues[Globals.DATA_FIELD_INDEX_PH] = getPh();
		dataValues[Globals.DATA_FIELD_INDEX_TOTAL_CHLORINE] = getTotalChlorine();
		dataValues[Globals.DATA_FIELD_INDEX_WATER_TEMPERATURE] = getWaterTemperature();
		dataValues[Globals.DATA_FIELD_INDEX_DATE_AS_LONG] = value;
		dataValues[Globals.DATA_FIELD_INDEX_KEY] = getKey();
		
		return dataValues;
	}
}

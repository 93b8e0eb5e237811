package com.belralio.pool.mgmt.chemical.domain;

/**
 * Holds data for one pool. The <code>notes</code> property is meant to be
 * free form.
 */
public class Pool extends AbstractDomain implements Cloneable
{
	/**
	 * Notes about your pool
	 */
	private String notes;
	
	/**
	 * @return free form notes about the pool
	 */
	public String getNotes()
	{
		return this.notes;
	}

	/**
	 * Free form notes about your pool
	 * @param notes
	 */
	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	/**
	 * Empty object
	 */
	public Pool()
	{
	}

	/**
	 * Quick constructor of new object
 	 * 
	 * @param name <code>String</code> to match the <code>String</code> in the <code>name</code> field
	 * @param notes <code>String</code> to match the <code>String</code> in the <code>notes</code> field
	 */
	public Pool(String name, String notes)
	{
		// The name goes through setName so the key is set as well; notes is assigned directly.
		this.setName(name);
		this.notes = notes;
	}

	/**
	 * Handy method that returns an XML representation of this object
	 * @return String an XML document representing this object's state
	 */
	public String toString()
	{
		// Values are appended without escaping, and a null name or notes appears as the text
		// "null".
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("<pool>");
		
		stringBuffer.append("<name>");
		stringBuffer.append(this.getName());
		stringBuffer.append("</name>");
		
		stringBuffer.append("<notes>");
		stringBuffer.append(this.getNotes());
		stringBuffer.append("</notes>");
		
		stringBuffer.append("</pool>");

		return stringBuffer.toString();
	}

	/**
	 * Handy reference for programmers
	 * @return <code>String</code> in CSV format, with all data for the object
	 */
	public String toCsvString()
	{
		StringBuffer stringBuffer = new StringBuffer();
		
		// Key first, then notes, with no quoting. Notes containing commas add extra columns.
		stringBuffer.append(this.getKey());
		stringBuffer.append(",");
		stringBuffer.append(this.getNotes());

		return stringBuffer.toString();
	}
	
	/**
	 * Returns a copy of the object.
	 */
	@Override
	public Pool clone()
	{
		// Only name and notes are copied; the key is set again from the name by the constructor.
		return new Pool(getName(), getNotes());
	}

	/**
	 * @return pool's alpha numeric name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the pool's alpha numeric name
	 * @param name
	 */
	public void setName(String name)
	{
		// The name also becomes the key. hasPool matches on the key and findPool on the name, and
		// addPool refuses a second pool with the same key.
		this.name = name;
		this.setKey(name);
	}

	private String name;
}

package com.belralio.pool.mgmt.chemical.domain;

import com.db4o.query.Predicate;

/**
 * A <code>Predicate</code> is a string comparison of key
 * @param <ExtentType> is the Generic to be replaced by the corresponding Class
 */
public class PredicateParam<ExtentType> extends Predicate<ExtentType>
{
	/**
	 * Holds either a key or a PoolReading, depending on the constructor used; the other stays
	 * null. Repository's anonymous subclasses compare candidates against whichever one was set.
	 */
	private static final long serialVersionUID = 1L;

	private PoolReading poolReading;
	
	/**
	 * @return <code>PoolReading</code> being tested in the predicate
	 */
	public PoolReading getPoolReading()
	{
		return this.poolReading;
	}
	
	/**
	 * A copy of the <code>PoolReading</code> being predicated 
	 * @param poolReading object to test
	 */
	public void setPoolReading(PoolReading poolReading)
	{
		this.poolReading = poolReading;
	}
	
	/**
	 * Creates a Predicate object based on the String passed in
	 * @param key <code>String</code> for the search predicate to use
	 */
	public PredicateParam(String key)
	{
		this.setKey(key);
	}

	/**
	 * Creates a Predicate object based on the <code>PoolReading</code> passed in
	 * @param poolReading for the search predicate to use
	 */
	public PredicateParam(PoolReading poolReading)
	{
		this.setPoolReading(poolReading);
	}
	
	/**
	 * @return acid demand for the pool reading
	 */
	public String getAcidDemand()
	{
		// Only valid after the PoolReading constructor or setPoolReading. With the key constructor
		// the reading is null.
		return poolReading.getAcidDemand();
	}

	/**
	 * Default match, meant to be overridden by subclasses
	 * @param candidate is the object being evaluated
	 * @return <code>boolean</code> always false
	 */
	@Override
	public boolean match(ExtentType candidate)
	{
		// Matches nothing on its own. A query built on this class directly returns no objects, so
		// matching must come from a subclass.
		return false;
	}
	
	/**
	 * @return the key for qyuering on the database
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Sets the key for data base searches.
	 * 
	 * @param key
	 * 
	 */
	public void setKey(String key)
	{
		this.key = key;
	}

	private String key;
}

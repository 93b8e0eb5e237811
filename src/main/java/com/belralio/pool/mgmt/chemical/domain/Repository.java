package com.belralio.pool.mgmt.chemical.domain;

import com.db4o.Db4o;
import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.ext.Db4oIOException;
import com.belralio.Status;
import com.belralio.SystemException;
import com.belralio.pool.mgmt.Globals;

import java.util.List;

/**
 * Sets up database management
 */
public class Repository
{
	/**
	 * Database name
	 */
	private static final String DATABASE_NAME = "lib/support.jar";
	private ObjectContainer database;
	/**
	 * Created lazily on first use. The one instance keeps the database file open until close() is
	 * called.
	 */
	private static Repository repository;

	/**
	 * Produces the <code>Repositiory</code> object
	 * 
	 * @return a valid <code>Repository</code>
	 */
	public static Repository getInstance() throws SystemException
	{
		if (repository == null)
		{
			repository = new Repository();
		}
		return repository;
	}

	/**
	 * Private constructor
	 */
	private Repository() throws SystemException
	{
		// Only NullPointerException is turned into SystemException; any other exception from
		// opening the file propagates as thrown.
		try
		{
			EmbeddedConfiguration config = Db4oEmbedded.newConfiguration();

			Db4o.configure().encrypt(true);
			// attempt to open up the database
			this.database = Db4oEmbedded.openFile(config, Repository.DATABASE_NAME);
		}
		catch (NullPointerException nullPointerException)
		{
			throw new SystemException();
		}
	}

	/**
	 * Add a new pool
	 * 
	 * @param pool the new object to save
	 * @return Status of the outcome
	 */
	public Status addPool(Pool pool)
	{
		// The debug listing walks every stored Pool, and its output goes to System.out, which Main
		// discards.
		this.listAllPools("Repository.add before");

		// Pools are unique by key, and the key is the pool name.
		if (this.hasPool(pool) == false)
		{
			// A clone is stored, so later changes to the caller's Pool do not reach the stored
			// copy.
			this.database.store(pool.clone());
			this.listAllPools("Repository.add after");
			return new Status(true);
		}
		else
		{
			return new Status(false, "Pool already exists with that name");
		}
	}

	/**
	 * Remove an object
	 * 
	 * @param key the key to a pool object
	 * @return <code>Status</code> as to whether the object was deleted
	 */
	public Status removePool(String key)
	{
		this.listAllPools("Repository.remove before");

		// Matches by name, which equals the key set by setName.
		Pool poolToDelete = this.findPool(key);
		if (poolToDelete == null)
		{
			return new Status(false, "No pool exists with that name");
		}

		try
		{
			this.database.delete(poolToDelete);
		}
		catch (Db4oIOException db4oIOException)
		{
			return new Status(false, "Could not remove");
		}
		return new Status(true);
	}

	/**
	 * Remove all pools
	 * 
	 * @return true
	 */
	public Status removeAllObjects()
	{
		// Readings are removed before each pool, so no reading is left keyed to a deleted pool.
		// The returned Status is always successful, whatever the inner calls report.
		ObjectSet objectSet = this.getAllPools();

		Pool eachPool = null;
		while (objectSet.hasNext() == true)
		{
			eachPool = (Pool) objectSet.next();
			String key = eachPool.getName();
			removePoolReadings(key);
			removePool(key);
		}
		
		return new  Status(true);
	}
	
	/**
	 * Remove the readings of a pool
	 * 
	 * @param key
	 *            the key to a pool object
	 * @return <code>Status</code> as to whether the objects were deleted
	 */
	public Status removePoolReadings(String key)
	{
		List<PoolReading> poolReadingsToDelete = this.findPoolReadings(key);
		// An empty result counts as failure, so a pool with no readings returns Status(false,
		// "Nothing to delete").
		if (poolReadingsToDelete == null || poolReadingsToDelete.size() == 0)
		{
			return new Status(false, "Nothing to delete");
		}

		int size = poolReadingsToDelete.size();
		for ( int i = 0; i < size; i++)
		{
			PoolReading eachPoolReading = poolReadingsToDelete.get(i);

			try
			{
				this.database.delete(eachPoolReading);
			}
			catch (Db4oIOException db4oIOException)
			{
				// Stops at the first failed delete; readings already deleted stay deleted.
				return new Status(false, "Could not remove PoolReading");
			}
		}

		return new Status(true);
	}

	/**
	 * Closes the open database connection
	 */
	public void close()
	{
		this.database.close();
	}

	/**
	 * Is there a <code>Pool</code> by this<code></code> name
	 * 
	 * @param pool
	 *            <code>Pool</code> searcher
	 * @return the seachers value
	 */
	public boolean hasPool(Pool pool)
	{
		this.listAllPools("Before query: hasPool");

		String key = pool.getKey();

		// Native query: the anonymous subclass carries the key, and match runs once per stored
		// Pool.
		List<Pool> pools = this.database.query(new PredicateParam<Pool>(key)
		{
			private static final long serialVersionUID = 1L;
			
			@Override
			public boolean match(Pool candidate)
			{
				return candidate.getKey().equals(this.getKey());
			}
		});

		this.listAllPools("After query: hasPool");
		// One match or several both count as present.
		if (pools == null)
		{
			return false;
		}
		if (pools.size() == 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Fetches one <code>Pool</code> object based on the key pass in
	 * 
	 * @param key
	 *            the name of the pool
	 * @return <code>Pool</code> of the Pool
	 */
	public Pool findPool(String key)
	{
		List<Pool> pools = this.database.query(new PredicateParam<Pool>(key)
		{

			private static final long serialVersionUID = 1L;

			@Override
			public boolean match( Pool candidate)
			{
				return candidate.getName().equals(this.getKey());
			}
		});

		if (pools == null)
		{
			return null;
		}
		if (pools.size() == 0)
		{
			return null;
		}
		// Returns the first match only; addPool keeps names unique.
		return pools.get(0);
	}

	/**
	 * Handy method to have had for debugging.
	 * 
	 * @param string
	 *            message to prepend
	 */
	private void listAllPools(String string)
	{
		System.out.println(string);

		// In query by example, null fields act as wildcards, so an empty Pool template matches
		// every stored Pool.
		Pool template = new Pool();

		ObjectSet result = this.database.queryByExample(template);
		this.listResult(result);
		System.out.println();
	}

	/**
	 * Gets every pool in a database
	 * 
	 * @return <code>ObjectSet</code> of <code>Pool</code>>
	 */
	public ObjectSet getAllPools()
	{
		Pool template = new Pool();

		return this.database.queryByExample(template);
	}

	/**
	 * Helper method to list restults during debugging
	 * 
	 * @param result
	 *            <code>ObjectSet</code> of the data to be dumped
	 */
	public void listResult(ObjectSet result)
	{
		// This consumes the ObjectSet; reading it again requires reset().
		System.out.println(result.size());
		while (result.hasNext())
		{
			System.out.println(result.next());
		}
	}

	/**
	 * Fetches all <code>PoolReading</code> objects
	 * 
	 * @return <code>ObjectSet</code> of data
	 */
	public ObjectSet getAllPoolReadings()
	{
		PoolReading template = new PoolReading();

		return this.database.queryByExample(template);
	}
	
	/**
	 * Fethces all the pool readings filtered by the pool name
	 * @param poolName from which to filter data
	 * @return <code>ObjectSet</code> of data
	 */
	public ObjectSet getPoolReadings(String poolName)
	{
		PoolReading template = new PoolReading();

		// With POOL_NAME_ALL the key stays null and the template matches readings of every pool.
		if (poolName.equals( Globals.POOL_NAME_ALL) == false)
		{
			template.setKey( poolName);
		}
		
		return this.database.queryByExample(template);
	}
	
	/**
	 * Fetches the <code>PoolReading</code> objects of a pool taken on a date
	 * 
	 * @param poolName is the name of teh pool to search
	 * @param date is the date to search for on the poolName
	 * @return <code>ObjectSet</code> of the reading
	 */
	public ObjectSet getPoolReadings(String poolName, Long date)
	{
		PoolReading template = new PoolReading();

		if (poolName.equals( Globals.POOL_NAME_ALL) == false)
		{
			template.setKey( poolName);
		}
		// A null date matches any date. Otherwise only readings with exactly this millisecond
		// value match, not every reading on the same calendar day.
		template.setReadingDate( date);
		
		return this.database.queryByExample(template);
	}
	
	/**
	 * Fetches one <code>PoolReading</code> based on the key passed in
	 * 
	 * @param key
	 *            the name of the pool
	 * @return <code>PoolReading</code> of the Pool
	 */
	public PoolReading findPoolReading(String key)
	{
		List<PoolReading> poolReadings = this.database.query( new PredicateParam<PoolReading>(key)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean match( PoolReading candidate)
			{
				return candidate.getKey().equals(this.getKey());
			}
		});
		
		if (poolReadings == null)
		{
			return null;
		}
		if (poolReadings.size() == 0)
		{
			return null;
		}
		return poolReadings.get(0);
	}

	/**
	 * Fetches a <code>PoolReading</code> based on parameters in the object
	 * 
	 * @param poolReading
	 *            object being tested for existance
	 * @return <code>PoolReading</code> of the Pool
	 */
	public PoolReading findPoolReading( PoolReading poolReading)
	{
		List<PoolReading> poolReadings = this.database.query( new PredicateParam<PoolReading>(poolReading)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean match( PoolReading candidate)
			{
				// Every field is compared with equals on the candidate's side, so stored readings
				// need non-null values in all of them. Dates are compared as primitives, so equal
				// millis match even when the Long objects differ.
				return candidate.getAcidDemand().equals( getPoolReading().getAcidDemand()) && 
					candidate.getAlkalinity().equals( getPoolReading().getAlkalinity()) &&
					candidate.getBaseDemand().equals( getPoolReading().getBaseDemand()) &&
					candidate.getBromine().equals( getPoolReading().getBromine()) &&
					candidate.getCalciumHardness().equals( getPoolReading().getCalciumHardness()) &&
					candidate.getCombinedChlorine().equals( getPoolReading().getCombinedChlorine()) &&
					candidate.getCyanuricAcid().equals( getPoolReading().getCyanuricAcid()) &&
					candidate.getFreeChlorine().equals( getPoolReading().getFreeChlorine()) &&
					candidate.getKey().equals( getPoolReading().getKey()) && 
					candidate.getPh().equals( getPoolReading().getPh()) &&
					candidate.getReadingDate().longValue() == getPoolReading().getReadingDate().longValue() &&
					candidate.getTotalChlorine().equals( getPoolReading().getTotalChlorine()) &&
					candidate.getWaterTemperature().equals( getPoolReading().getWaterTemperature());
			}
		});
		if (poolReadings == null)
		{
			return null;
		}
		if (poolReadings.size() == 0)
		{
			return null;
		}
		return poolReadings.get(0);
	}

	/**
	 * Fetches all <code>PoolReadings</code> based on the key passed in
	 * 
	 * @param key
	 *            the name of the pool
	 * @return <code>List</code> of <code>PoolReadings</code> of the Pool
	 */
	public List<PoolReading> findPoolReadings(String key)
	{
		List<PoolReading> poolReadings = this.database.query( new PredicateParam<PoolReading>(key)
		{

			private static final long serialVersionUID = 1L;

			@Override
			public boolean match( PoolReading candidate)
			{
				return candidate.getKey().equals(this.getKey());
			}
		});

		// Returns the query result directly; a key with no readings gives an empty list.
		return poolReadings;
	}

	/**
	 * Add a PoolReading 
	 * 
	 * @param poolReading
	 *            <code>PoolReading</code> details to be saved
	 * @return <code>Status</code> of the operation
	 */
	public Status addPoolReading(PoolReading poolReading)
	{
		// No duplicate check. Each call stores a new clone, so the same reading added twice is
		// stored twice.
		this.database.store(poolReading.clone());
		
		return new Status(true);
	}

	/**
	 * Does a <code>PoolReading</code> exist with the parameters passed in
	 * 
	 * @param poolReading
	 *            <code>PoolReading</code> to test for
	 * @return <code>boolean</code> yes or no
	 */
	public boolean hasPoolReading( PoolReading poolReading)
	{
		// Matches on the key only, so the result is true whenever the pool has any reading at all.
		String key = poolReading.getKey();

		List<PoolReading> poolReadings = this.database.query( new PredicateParam<PoolReading>(key)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean match( PoolReading candidate)
			{
				return candidate.getKey().equals(this.getKey());
			}
		});
		if (poolReadings == null)
		{
			return false;
		}
		if (poolReadings.size() == 0)
		{
			return false;
		}
		return true;
	}

	/**
	 * Updates a <code>PoolReading</code>
	 * 
	 * @param poolReading
	 *            <code>PoolReading</code> to update
	 * @return <code>Status</code> of whether the <code>PoolReading</code>
	 * was successfully updated
	 * 
	 */
	public Status update(PoolReading poolReading)
	{
		try
		{
			// Updates in place only when this instance was retrieved from the database. A fresh or
			// cloned object is stored as a new one instead.
			this.database.store(poolReading);
			return new Status(true);
		}
		catch (Exception exception)
		{
			System.out.println("Exception: " + exception.getMessage());
			// The printed text goes to a discarded stream; the message is also returned in the
			// Status.
			return new Status(false, exception.getMessage());
		}
	}

	/**
	 * Deletes a <code>PoolReading</code>
	 * 
	 * @param poolReading
	 *            <code>PoolReading</code> to delete
	 * @return <code>Status</code> of whether the <code>PoolReading</code> was
	 *         successfully deleted
	 */
	public Status delete(PoolReading poolReading)
	{
		try
		{
			// Only an instance retrieved from this database is removed. An equal but separate
			// object does not identify the stored one.
			this.database.delete(poolReading);
			return new Status(true);
		}
		catch (Exception exception)
		{
			System.out.println("Exception: " + exception.getMessage());

			return new Status(false, exception.getMessage());
		}
	}
}

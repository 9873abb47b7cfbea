package com.cyvotia.app381467.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;

/**
 * Keyed store of cache items with a time to live, a count limit and a byte limit. Items it lacks
 * are asked of the entry lookup; a timer reaps expired items and evicts the soonest to expire.
 */
public class CacheStore
{
    protected Context context;
    /**
     * Maps each key to its CacheRecord. Keys must be Comparable.
     */
    private final Map records;
    /**
     * Zero or less means cleanup applies no count limit.
     */
    private final int maxCount;
    private long defaultTtl = -1L;
    /**
     * Zero or less means cleanup applies no byte limit.
     */
    private long maxCapacityBytes = -1L;
    private long reapCycle = -1L;
    private Timer reaper;
    private EntryLookup entryLookup;

    public CacheStore(Context context, int initialCapacity, int maxCount)
    {
        this.context = context;
        this.records = new HashMap(initialCapacity);
        this.maxCount = maxCount;
    }

    /**
     * An empty hook. configure calls it after setting the context.
     */
    public void init(Context context)
    {
    }

    public void configure(Context context)
    {
        this.context = context;
        init(context);
    }

    /**
     * The lookup runs under the store's lock, so a slow lookup blocks every other call on the
     * store.
     */
    public synchronized CacheItem get(Comparable key)
    {
        CacheRecord record = (CacheRecord) this.records.get(key);
        // Only a miss consults the lookup. The item found is stored with the default ttl before it
        // is returned.
        if (record == null && this.entryLookup != null)
        {
            CacheItem item = this.entryLookup.lookup(key);
            if (item != null && put(key, item))
            {
                record = (CacheRecord) this.records.get(key);
            }
        }
        return record != null ? record.getItem() : null;
    }

    public synchronized boolean put(Comparable key, CacheItem item)
    {
        this.records.put(key, new CacheRecord(this, item, key, this.defaultTtl));
        return true;
    }

    public synchronized Set keys()
    {
        // Returns a copy, so callers can iterate while the store changes.
        return new HashSet(this.records.keySet());
    }

    /**
     * Drops every record from memory; the items' files stay, so a restored index finds them.
     */
    public synchronized void clear()
    {
        this.records.clear();
    }

    /**
     * Removes expired records with their files, then evicts the soonest to expire until the store
     * is within its count and byte limits.
     */
    public synchronized void cleanup()
    {
        long now = System.currentTimeMillis();
        TreeMap byExpiry = new TreeMap();
        long totalBytes = 0L;
        for (Iterator it = this.records.values().iterator(); it.hasNext();)
        {
            CacheRecord record = (CacheRecord) it.next();
            // Records with no expiry never expire here. They sort at Long.MAX_VALUE and so are
            // evicted last.
            if (!record.isNoExpiry() && record.getExpiresAt() <= now)
            {
                it.remove();
                record.getItem().save(this.context, true);
            }
            else
            {
                long expiry = record.isNoExpiry() ? Long.MAX_VALUE : record.getExpiresAt();
                // Ordered by expiry, so the eviction loop below meets the soonest to expire first.
                byExpiry.put(new CacheEntryKey(this, record.getKey(), expiry), record);
                totalBytes += record.getItem().sizeOf(this.context);
            }
        }
        // Both limits are rechecked after each eviction. For example, a maxCount of 100 with 103
        // live records evicts the three soonest to expire.
        for (Iterator it = byExpiry.values().iterator(); it.hasNext()
                && ((this.maxCount > 0 && this.records.size() > this.maxCount)
                    || (this.maxCapacityBytes > 0 && totalBytes > this.maxCapacityBytes));)
        {
            CacheRecord record = (CacheRecord) it.next();
            // Size is read a second time here, so an item must report the same size both times for
            // the total to stay right.
            totalBytes -= record.getItem().sizeOf(this.context);
            this.records.remove(record.getKey());
            record.getItem().save(this.context, true);
        }
    }

    public final void setDefaultTtl(long ttl)
    {
        this.defaultTtl = ttl;
    }

    public final void setMaxCapacityBytes(long bytes)
    {
        this.maxCapacityBytes = bytes;
    }

    /**
     * A cycle of zero or less turns the reaper off.
     */
    public final synchronized void setReapCycle(long cycle)
    {
        this.reapCycle = cycle;
        // Replaces any running reaper, so a new cycle takes effect at once.
        resume();
    }

    public final void setEntryLookup(EntryLookup lookup)
    {
        this.entryLookup = lookup;
    }

    public final synchronized void pause()
    {
        if (this.reaper != null)
        {
            this.reaper.cancel();
            this.reaper = null;
        }
    }

    public final synchronized void resume()
    {
        // The old timer is cancelled first, so two reapers never run together.
        pause();
        if (this.reapCycle > 0)
        {
            // A daemon timer, so the reaper never keeps the process alive.
            this.reaper = new Timer("Cache Reaper", true);
            // First run comes one cycle from now, then once per cycle.
            this.reaper.schedule(new CacheCleanupTask(this), this.reapCycle, this.reapCycle);
        }
    }
}

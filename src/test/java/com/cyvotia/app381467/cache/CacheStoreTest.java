/*
 * Checks the cache store's expiry, its eviction once past its limits, and filling a miss through
 * an entry lookup, using an in-memory item that records when the store saves it for removal. It
 * also checks that starting the load queue a second time ends the worker thread from the first
 * start. The test item ignores its context, so each store is built with a null one.
 */
package com.cyvotia.app381467.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvotia.app381467.cache.loader.LoadQueue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class CacheStoreTest {

    /** An item of a given size that records its removal. */
    static final class Item implements CacheItem {
        final String key;
        final long size;
        /**
         * Set once save is called with onRemove true; the |= keeps it true through any later plain
         * save.
         */
        boolean removed;

        Item(String key, long size) {
            this.key = key;
            this.size = size;
        }

        /**
         * Every save reports success, so the removed flag depends only on what the store passes as
         * onRemove.
         */
        public boolean save(Context context, boolean onRemove) {
            removed |= onRemove;
            return true;
        }

        public long sizeOf(Context context) {
            return size;
        }

        public Comparable getKey() {
            return key;
        }

        public boolean isValid(Context context) {
            return true;
        }

        public boolean exists(Context context) {
            return true;
        }
    }

    @Test
    public void expiredRecordsAreRemovedWithTheirFiles() throws Exception {
        CacheStore store = new CacheStore(null, 1, 10);
        Item kept = new Item("kept", 1);
        store.put("kept", kept);
        // The TTL is changed only after kept is stored, so kept keeps the store's starting TTL
        // while old gets 50 ms.
        store.setDefaultTtl(50);
        Item old = new Item("old", 1);
        store.put("old", old);
        // Sleeping 80 ms outlasts old's 50 ms TTL, so the cleanup below finds only old expired.
        Thread.sleep(80);
        store.cleanup();
        assertNull(store.get("old"));
        assertTrue(old.removed);
        assertSame(kept, store.get("kept"));
        assertFalse(kept.removed);
    }

    @Test
    public void pastItsLimitsTheStoreEvictsTheSoonestToExpire() throws Exception {
        CacheStore store = new CacheStore(null, 1, 2);
        Item[] items = new Item[3];
        for (int i = 0; i < 3; i++) {
            // TTLs of 60000, 61000 and 62000 ms make k0 expire soonest and k2 last, which sets the
            // eviction order.
            store.setDefaultTtl(60000 + i * 1000);
            items[i] = new Item("k" + i, 10);
            store.put(items[i].key, items[i]);
        }
        store.cleanup();
        assertEquals(new HashSet(Arrays.asList("k1", "k2")), store.keys());
        assertTrue(items[0].removed);

        // A 15-byte cap holds only one 10-byte item, so k1, now the soonest to expire, is evicted
        // as well.
        store.setMaxCapacityBytes(15);
        store.cleanup();
        assertEquals(new HashSet(Arrays.asList("k2")), store.keys());
    }

    @Test
    public void aRestartedLoadQueueStopsItsFormerWorker() throws Exception {
        LoadQueue queue = new LoadQueue();
        // The worker field is private, so it is read by reflection before and after the second
        // start.
        Field worker = LoadQueue.class.getDeclaredField("worker");
        worker.setAccessible(true);
        queue.start();
        Thread first = (Thread) worker.get(queue);
        queue.start();
        // join waits at most two seconds for the old worker to end.
        first.join(2000);
        assertFalse(first.isAlive());
        assertTrue(((Thread) worker.get(queue)).isAlive());
    }

    @Test
    public void aMissIsFilledFromTheEntryLookup() {
        CacheStore store = new CacheStore(null, 1, 10);
        assertNull(store.get("a"));
        // Before a lookup is set a miss returns null; afterwards the lookup builds the item, and
        // the second get returning the same instance shows the item was stored rather than built
        // again.
        store.setEntryLookup(key -> new Item((String) key, 1));
        CacheItem made = store.get("a");
        assertEquals("a", made.getKey());
        assertSame(made, store.get("a"));
    }
}

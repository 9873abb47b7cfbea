package com.cyvotia.app381467.data;

import com.cyvotia.app381467.callback.StringCallback;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Reconciles an existing list of Identifiable items with a collection of
 * freshly observed instances of those same items. Produces operations to drop
 * stale items that no longer exist and add new items not previously known.
 */
public abstract class ListSynchronizer {
	public abstract int deleteItems( Collection items );

	public abstract int insertItems( Collection items );

	public abstract Collection collectIdentifiers( Collection entities );

	public abstract Collection loadExisting();

	/**
	 * Merges a collection with an existing list in the database potentially
	 * producing inserts or deletes on added or removed items respectively.
	 *
	 * @param data
	 *            fresh collection of entities
	 * @param callback
	 *            may be null
	 * @return a SyncResult reflecting the sync operation
	 */
	public final SyncResult sync( Collection data, StringCallback callback )
	{
		SyncResult r = new SyncResult();
		// The identifiers of the fresh items that are already stored; a fresh item whose id is not
		// here is new and inserted.
		Collection ids = collectIdentifiers( data );
		Collection existing = loadExisting();
		if ( existing != null && ids != null )
		{
			// After this, existing holds only items absent from the fresh data, i.e. the stale
			// ones.
			existing.removeAll( ids );
		}
		// existing must be non-null here even though the guard above allows null.
		int existingCount = existing.size();
		// Progress denominator, e.g. 8 fresh plus 2 stale gives 10, so each step adds 10%.
		int totalCount = data.size() + existingCount;
		List<Identifiable> toInsert = new LinkedList<Identifiable>();
		List<Object> toDelete = new LinkedList<Object>();
		if ( ids != null && ids.size() > 0 )
		{
			for ( Identifiable e : (Collection<Identifiable>) data )
			{
				Object id = e.getIdentifier();
				// Each id is removed after its first item, so a later duplicate with the same id
				// is inserted too.
				if ( !ids.contains( id ) )
				{
					toInsert.add( e );
				}
				ids.remove( id );
				r.processedCount += 1;
				reportProgress( r, callback, totalCount );
			}
			ids.clear();
		} else
		{
			for ( Identifiable e : (Collection<Identifiable>) data )
			{
				toInsert.add( e );
				r.processedCount += 1;
				reportProgress( r, callback, totalCount );
			}
		}

		// Stale items are deleted only after inserts are collected, and inserts are written before
		// deletes.
		if ( existing.size() > 0 )
		{
			for ( Object o : existing )
			{
				toDelete.add( o );
				r.processedCount += 1;
				reportProgress( r, callback, totalCount );
			}
		}

		if ( toInsert.size() > 0 )
		{
			r.newCount = this.insertItems( toInsert );
		}
		if ( toDelete.size() > 0 )
		{
			r.staleCount = this.deleteItems( toDelete );
		}
		return r;
	}

	/**
	 * Sends a rounded percentage; with total zero no call happens because no item is processed.
	 */
	private static void reportProgress( SyncResult r, StringCallback callback, int total )
	{
		if ( callback != null )
		{
			float percentComplete = ( (float) r.processedCount / (float) total ) * 100.0f;
			int amtComplete = Math.round( percentComplete );
			callback.onMessage( "Updating..." + String.valueOf( amtComplete ) + "%" );
		}
	}
}

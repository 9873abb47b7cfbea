/*
 * Counters filled by ListSynchronizer.sync: items inserted, items deleted and items examined.
 */
package com.cyvotia.app381467.data;

public final class SyncResult {
	public int newCount = 0;
	public int staleCount = 0;
	public int processedCount = 0;

	public SyncResult()
	{
	}
}

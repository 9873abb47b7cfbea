/*
 * Wraps a cursor as a query result that starts on its first row; each read takes the current row's
 * value and then advances, so hasRow tells whether another read is possible.
 */
package com.cyvotia.app381467.script;

import android.database.Cursor;

public final class CursorResult extends QueryResult
{
	private Cursor cursor;
	private boolean rowAvailable = false;
	
	public CursorResult(Cursor cursor)
	{
		this.cursor = cursor;
		rowAvailable = cursor.moveToFirst();
	}
	
	public final boolean hasRow()
	{
		return rowAvailable;
	}
	
	public final boolean readBoolean()
	{
		// Index 1 is the cursor's second column, not its first.
		boolean value = cursor.getInt(1) == 1;
		rowAvailable = cursor.moveToNext();
		return value;
	}

	public final long readLong()
	{
		long value = cursor.getLong(1);
		rowAvailable = cursor.moveToNext();
		return value;
	}
	
	public final boolean hasColumn(String columnName)
	{
		return cursor.getColumnIndex(columnName) >= 0;
	}

	public final void close()
	{
		cursor.close();
	}
}

/*
 * Abstract view of a query's rows, as read by dependency checks.
 */
package com.cyvotia.app381467.script;

public abstract class QueryResult
{
	public abstract boolean hasRow();
	public abstract boolean readBoolean();
	public abstract long readLong();
	public abstract void close();
	public abstract boolean hasColumn(String columnName);
}

package com.cyvotia.app381467.script;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class SqliteScriptRunner extends XmlScriptRunner
{
	private SQLiteDatabase db;
	public SqliteScriptRunner(SQLiteDatabase db, String assetName)
	{
		super(assetName);
		this.db = db;
	}
	
	/**
	 * The cursor is owned by the returned result and closed through it.
	 */
	public final QueryResult query(String sql)
	{
		final Cursor c = db.rawQuery(sql, null);
		return new CursorResult(c);
	}

	/**
	 * Update and insert both compile and execute without binding arguments; the statement is
	 * closed even when execute throws.
	 */
	public final void executeUpdate(String sql)
	{
		final SQLiteStatement stmt = db.compileStatement(sql);
		try {
			stmt.execute();
		} finally {
			stmt.close();
		}
	}
	
	public final void executeInsert(String sql)
	{
		final SQLiteStatement stmt = db.compileStatement(sql);
		try {
			stmt.execute();
		} finally {
			stmt.close();
		}
	}
}

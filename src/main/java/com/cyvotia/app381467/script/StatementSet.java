package com.cyvotia.app381467.script;

import java.util.Map;

/**
 * Holds the map of SQL statements by ID value.
 */
public final class StatementSet
{
	/**
	 * Keyed by statement id, as built by the XML handler.
	 */
	private Map statements;

	public final Map getStatements()
	{
		return statements;
	}

	public final void setStatements(Map statements)
	{
		this.statements = statements;
	}		
}

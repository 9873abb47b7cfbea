/*
 * Holds one scripted SQL statement with its dependency settings as raw strings, filled from XML
 * attributes and body text and read by the script runner. Nothing is validated here; the runner
 * checks type, condition and mode names when it evaluates a dependency. Equality and hash code use
 * only the id, so two statements with the same id are equal whatever their SQL.
 */
package com.cyvotia.app381467.script;

public final class Statement
{
	private String sql;
	private String mode;
	private String id;
	private String type;
	private String result;
	private String condition;
	private String dependsOn;
	private String runAt;
	private String columnName;
	/**
	 * Defaults to false, which makes a statement run directly unless the XML says otherwise.
	 */
	private boolean dependent = false;
	
	public final String getDependsOn()
	{
		return dependsOn;
	}
	
	public final void setDependsOn(String dependsOn)
	{
		this.dependsOn = dependsOn;
	}
	
	public final String getCondition()
	{
		return condition;
	}

	public final void setCondition(String condition)
	{
		this.condition = condition;
	}

	public final String getResult()
	{
		return result;
	}

	public final void setResult(String result)
	{
		this.result = result;
	}

	public final String getType()
	{
		return type;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final String getId()
	{
		return id;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final String getMode()
	{
		return mode;
	}

	public final void setMode(String mode)
	{
		this.mode = mode;
	}

	public final String getSql()
	{
		return sql;
	}

	public final void setSql(String sql)
	{
		this.sql = sql;
	}
	
	public final boolean isDependent()
	{
		return dependent;
	}

	public final void setDependent(boolean dependent)
	{
		this.dependent = dependent;
	}
	
	public final void setRunAt(String runAt)
	{
		this.runAt = runAt;
	}
	
	public final int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only the id feeds the hash, e.g. a null id gives 31 * 1 + 0 = 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	public final boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Statement other = (Statement) obj;
		// A null id equals only another statement whose id is also null.
		if (id == null)
		{
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public final String getColumnName()
	{
		return columnName;
	}

	public final void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}		
}

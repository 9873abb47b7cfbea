/*
 * Runs a map of statements keyed by ID. Each statement not marked dependent runs in map order,
 * after an optional check of the one statement it depends on; dependent statements are only ever
 * evaluated as prerequisites. The check validates the type, condition and mode names against the
 * enums, runs a select through the abstract query, and compares the first row's value with the
 * expected result. Subclasses supply query, executeUpdate and executeInsert, which do the actual
 * database work.
 */
package com.cyvotia.app381467.script;

import com.cyvotia.app381467.manager.StoreModule;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ScriptRunner 
{
	/**
	 * Returns how many statements ran without throwing; a statement whose mode is select runs
	 * neither hook but is still counted.
	 */
	public final int runStatements(Map statements)
	{
		// We have to "bucketize" the list because dependent scripts
		// will get executed in the code below where we evaluate dependencies.
		final Map bucket = new LinkedHashMap();
		for (Iterator iter = statements.values().iterator(); iter.hasNext();)
		{
			final Statement stmt = (Statement)iter.next();
			if (!stmt.isDependent())
				bucket.put(stmt.getId(), stmt);
		}
		// An empty map, or one where every statement is dependent, returns 0 without running
		// anything.
		if (bucket.size() <= 0)
			return 0;
		
		int numRun = 0;
		for (Iterator iter = bucket.values().iterator(); iter.hasNext();)
		{
			final Statement stmt = (Statement)iter.next();
			boolean dependencyChainOK = true;
			if (stmt.getDependsOn() != null)
			{
				// The lookup uses the full map, not the bucket, so the prerequisite is normally a
				// dependent statement that never runs on its own.
				final Statement dependency = (Statement)statements.get(stmt.getDependsOn());
				if (dependency != null)
				{
					// Only the direct prerequisite is checked; its own dependsOn is not followed,
					// so chains are one level deep.
					dependencyChainOK = evaluateDependency(dependency);
				}
				else
					StoreModule.getStore().warn("Statement [" + stmt.getSql() + "] with ID ["
							+ stmt.getId() + "] is said to depend on statement with ID ["
							+ stmt.getDependsOn() + "] but the latter could not be found. "
							+ " The dependency will be ignored.");
			}
			if (dependencyChainOK)
			{
				StoreModule.getStore().info("Executing script: [" + stmt.getSql() + "].");
				try
				{
					// valueOf throws for a null or unknown mode; the catch below logs it and the
					// statement is not counted.
					StatementMode mode = StatementMode.valueOf(stmt.getMode());
					if (mode.equals(StatementMode.update))
					{
						executeUpdate(stmt.getSql());
					}
					else if (mode.equals(StatementMode.insert))
					{
						executeInsert(stmt.getSql());
					}
					StoreModule.getStore().info("Script: [" + stmt.getSql() + "] executed OK.");
					++numRun;
				}
				catch (Exception e)
				{
					StoreModule.getStore().error("Script error occurred on: " + stmt.getSql() + ": " + e.getMessage());
				}
			}
			else
				StoreModule.getStore().info("Script: [" + stmt.getSql() + "] will not be executed due to a failed dependency.");
		}		
		return numRun;
	}
	
	/**
	 * Returns true only when a select query meets the condition for a bool or integer type;
	 * validation errors, string types and update or insert modes all end in false.
	 */
	private boolean evaluateDependency(Statement stmt)
	{
		// if we're dealing with a dependency that allows comparison of integers
		// or booleans then we have to do this kind of long hand...
		boolean evaluation = false;
		// A prerequisite not flagged dependent is still evaluated; it only draws a warning.
		if (!stmt.isDependent())
			StoreModule.getStore().warn("Dependent script [" + stmt.getSql() + "] with id [" 
					+ stmt.getId() + "] should designate dependent=\"true\" in configuration");
		String returnValue = stmt.getResult();
		// An unknown type or condition name reaches the error branches below, since valueOf would
		// throw for it.
		if (stmt.getType() != null && isEnumName(ReturnType.values(), stmt.getType()))
		{
			ReturnType returnType = ReturnType.valueOf(stmt.getType());
			if (stmt.getCondition() != null && isEnumName(ConditionType.values(), stmt.getCondition()))
			{
				ConditionType condition = ConditionType.valueOf(stmt.getCondition());
				try
				{
					// Validates the expected value and the condition before any SQL runs.
					// parseBoolean never throws, giving true only for "true" in any case, while
					// parseLong throws for null or text such as "abc", which the catch turns into
					// false.
					switch (returnType)
					{
					case bool: 
							final boolean expected = Boolean.parseBoolean(returnValue);
							if (!(condition == ConditionType.exists || 
								  condition == ConditionType.equal ||
								  condition == ConditionType.column_exists))
							{
								StoreModule.getStore().error("Dependent script [" + stmt.getSql() + "] with id [" 
										+ stmt.getId() + "] does not describe a valid condition [" 
										+ condition.name() + "] according to the return type ["
										+ returnType.name() + "].  Statement will be ignored."); 
								return false;
							}
							break;
					case integer: 
							final long expectedInt = Long.parseLong(returnValue);
							// Integer types accept only the six ordering comparisons; exists and
							// column_exists are rejected here.
							if (!(condition == ConditionType.equal || 
								  condition == ConditionType.greaterthan ||
								  condition == ConditionType.greaterthanequal ||
								  condition == ConditionType.lessthan ||
								  condition == ConditionType.lessthanequal ||
								  condition == ConditionType.notequal))
							{
								StoreModule.getStore().error("Dependent script [" + stmt.getSql() + "] with id [" 
										+ stmt.getId() + "] does not describe a valid condition [" 
										+ condition.name() + "] according to the return type ["
										+ returnType.name() + "].  Statement will be ignored."); 
								return false;
							}
							break;
					case string: 
							// a string return type is not evaluated
							break;
					}
				}
				catch (Exception e)
				{
					StoreModule.getStore().error("Dependent script [" + stmt.getSql() + "] with id [" 
							+ stmt.getId() + "] does not describe a valid return value [" 
							+ returnValue + "] according to the return type ["
							+ returnType.name() + "].  Statement will be ignored."); 
					return false;
				}
				StatementMode mode;
				// A missing or unknown mode falls back to select with a warning.
				if (stmt.getMode() == null)
				{
					StoreModule.getStore().warn("Dependent script [" + stmt.getSql() + "] with id [" 
							+ stmt.getId() + "] does not designate a valid mode [" 
							+ joinEnumNames(StatementMode.values()) + "].  Default mode [select] will be used."); 
					mode = StatementMode.select;					
				}
				else
				{
					// Checking the name first keeps valueOf from throwing, so an unknown mode such
					// as "delete" falls back to select.
					mode = isEnumName(StatementMode.values(), stmt.getMode()) ? StatementMode.valueOf(stmt.getMode()) : null;
					if (mode == null)
					{
						StoreModule.getStore().warn("Invalid statement mode [" + stmt.getMode() + "] for dependent statement [" 
							+ stmt.getSql() + "] with id [" + stmt.getId() + "].  " + " Default mode [select] will be used."); 					
						mode = StatementMode.select;
					}
				}
				// update mode needs a boolean or integer return type
				if (mode== StatementMode.update)
				{
					// A string type is rejected for update; for bool and integer the run
					// continues, but the switch below has no update case, so the result stays
					// false.
					switch (returnType)
					{
					case bool: break;
					case integer: break;
					default: StoreModule.getStore().error("Dependent script [" + stmt.getSql() + "] with id [" 
							+ stmt.getId() + "] does not designate a valid return type for mode ["
							+ mode.name() + "]. Statement will be ignored."); 
						return false;
					}
				}
				
				QueryResult result = null;
				try
				{
					switch (mode)
					{
					case select:
						StoreModule.getStore().info("Executing dependency script [" + stmt.getSql() + "]");
						// The query result is closed in the finally block even when a comparison
						// returns early.
						result = query(stmt.getSql());
						switch (returnType)
						{
						case bool:
							final boolean expected = Boolean.parseBoolean(returnValue);
							switch (condition)
							{
							// Compares row presence with the expected value, e.g. result "false"
							// passes when the query returns no rows.
							case exists: return result.hasRow() == expected;

							case equal:
								// With no row, equal passes only when false was expected;
								// otherwise the second column is read as 1 for true.
								return result.hasRow() ? 
									(result.readBoolean() == expected) : !expected;							
							
							case column_exists:
								return result.hasColumn(stmt.getColumnName()) == expected;
							
							// Unreachable for valid input, because the earlier check allows only
							// these three conditions for bool.
							default: return false;
							}
						case integer:
							final long expectedInt = Long.parseLong(returnValue);
							// A query with no row compares as 0, so expected "0" with condition
							// equal passes on an empty result.
							long actualValue = 0L;
							if (result.hasRow())
								actualValue = result.readLong();
							switch (condition)
							{
							case equal: 			return actualValue == expectedInt;
							case greaterthan: 		return actualValue > expectedInt;
							case greaterthanequal: 	return actualValue >= expectedInt;
							case lessthan: 			return actualValue < expectedInt;
							case lessthanequal: 	return actualValue <= expectedInt;
							case notequal: 			return actualValue != expectedInt;
							}
						case string:
							// a string return type is not evaluated
							break;
						}						
						break;
					case insert:
						// will DB inserts ever be evaluated in isolation of an update
						// (i.e., can their results be evaluated in a dependency)
						break;
					}
				}
				finally
				{
					// give the cursor (if any) back
					if (result != null)
						result.close();
				}				
			}
			else
				StoreModule.getStore().error("Dependent script [" + stmt.getSql() + "] with id [" 
					+ stmt.getId() + "] does not designate a valid condition [" 
					+ joinEnumNames(ConditionType.values()) + "]. Statement will be ignored."); 
		}
		else
			StoreModule.getStore().error("Dependent script [" + stmt.getSql() + "] with id [" 
					+ stmt.getId() + "] does not designate a valid return type [" 
					+ joinEnumNames(ReturnType.values()) + "]. Statement will be ignored."); 
		// Reached after a logged validation error, or when no comparison returned a value.
		return evaluation;
	}

	/**
	 * True when the name is one of the enum's names.
	 */
	private static boolean isEnumName(Enum[] enums, String name)
	{
		// The match is exact and case sensitive, and a null name never matches, so "Equal" is
		// rejected.
		for (int i = 0; i < enums.length; i++)
		{
			if (enums[i].name().equals(name))
				return true;
		}
		return false;
	}

	private static String joinEnumNames(Enum[] enums)
	{
		// Builds the list shown in warnings, e.g. "select,update,insert" with no spaces.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < enums.length; i++)
		{
			if (i > 0)
				sb.append(",");
			sb.append(enums[i].name());
		}
		return sb.toString();
	}
	
	/**
	 * Hooks the subclass implements against its database; query must return a result the caller
	 * can close.
	 */
	public abstract QueryResult query(String sql);
	public abstract void executeUpdate(String sql);
	public abstract void executeInsert(String sql);
}

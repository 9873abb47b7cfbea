/*
 * Names of comparisons a dependency statement's result is checked against.
 */
package com.cyvotia.app381467.script;

public enum ConditionType
{
	equal, 
	greaterthan, 
	greaterthanequal, 
	lessthanequal, 
	lessthan, 
	notequal,
	exists,
	column_exists;
}

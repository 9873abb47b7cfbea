/*
 * Names of the value types a dependency's expected result is parsed as.
 */
package com.cyvotia.app381467.script;

public enum ReturnType
{
	string, 
	integer, 
	bool;
}

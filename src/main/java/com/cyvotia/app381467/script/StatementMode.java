package com.cyvotia.app381467.script;

/**
 * How a statement runs; the name must match the mode attribute exactly.
 */
public enum StatementMode
{
	select, 
	update, 
	insert;
}

package com.cyvotia.app381467.data;

/**
 * An entity that is identified by a specific object.
 */
public interface Identifiable {
	/**
	 * Identifiers are compared with contains and removeAll, so they need consistent equals and
	 * hashCode.
	 */
	public Object getIdentifier();

}

/*
 * A record for one navigation step that holds a section key, a display title and a list position;
 * two entries are equal exactly when their keys are equal, and null keys count as equal.
 */
package com.cyvotia.app381467.history;

public final class HistoryEntry {
	
	public int position;
	public String key;
	public String title;

	/**
	 * Hashes only the key, which keeps it consistent with equals: entries with the same key but
	 * different titles or positions hash alike.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		HistoryEntry other = (HistoryEntry) obj;
		if (key == null) {
			if (other.key != null) return false;
		} else if (!key.equals(other.key)) return false;
		return true;
	}

	
}

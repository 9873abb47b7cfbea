/*
 * Keeps a bounded back-stack of navigation entries. Each push makes a new current entry, moves the
 * previous one onto the stack, and drops the oldest entries so that the stack plus the current
 * entry never exceeds maxSize.
 */
package com.cyvotia.app381467.history;

import java.util.Stack;

public final class NavigationHistory {

	private int maxSize = 10;
	private Stack stack;
	private final HistoryEntry blankEntry  = new HistoryEntry();
	
	private HistoryEntry current;
	
	
	public NavigationHistory() {
		stack = new Stack();
	}
	
    public final HistoryEntry push(String section, String title, int pos) {
    	// too many have been added so remove previous
    	while(stack.size() + (current == null ? 0 : 1) >= maxSize) {
    		stack.remove(stack.firstElement());
    	}
    	
    	HistoryEntry entry = new HistoryEntry();
    	entry.key = section;
    	entry.position = pos;
    	entry.title = title;
    	
    	if (current != null) {
    		stack.add(current);
    	}
    	
    	current = entry;
    	return entry;
    }
    
    /**
     * Returns null without changing current when nothing is stacked; otherwise the previous
     * current entry is discarded.
     */
    public final HistoryEntry pop() {
    	if (stack.size() == 0) {
    		return null;
    	}
    	else {
    		current = (HistoryEntry)stack.pop();
    	}
    	
    	return current;
    }
}

package com.dordavex.ScorecardServer;

import com.dordavex.model.Swing;

import java.util.Comparator;

/** Orders swings by id, highest first **/
class SwingComparator implements Comparator {
	final SwingLoadTask owner;

	SwingComparator(SwingLoadTask parentObj) {
		this.owner = parentObj;
	}
	/**
	 * Returns a positive value when p2 has the larger id, so larger ids come first. With ids 5 and
	 * 9, the result is 4 and 9 sorts ahead of 5.
	 */
	public int compareSwings(Swing p1, Swing p2) {
		return p2.getId() - p1.getId();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Elements must be Swing objects, or the cast throws ClassCastException.
		return compareSwings((Swing) lhs, (Swing) rhs);
	}
}

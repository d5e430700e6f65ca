/*
 * SwingLoadTask sorts fetched swings with this comparator before it saves them and numbers each
 * hole's swings.
 */
package com.dordavex.ScorecardServer;

import com.dordavex.model.Swing;

import java.util.Comparator;

/** Orders swings by id, highest first **/
class SwingComparator implements Comparator<Swing> {
	final SwingLoadTask owner;

	SwingComparator(SwingLoadTask parentObj) {
		this.owner = parentObj;
	}
	@Override
	public int compare(Swing p1, Swing p2) {
		// Ids 3 and 7 give 7 - 3 = 4, so id 7 sorts first.
		return p2.getId() - p1.getId();
	}
}

/*
 * Called from openSection once the content shows; a tap that closes a section calls nothing.
 */
package com.dordavex.widget;

/**
 * Told the index of each section an {@link AccordionView} opens.
 */
public interface AccordionListener {
	void onSectionSelected(int section);
}

/*
 * onFinishInflate rebuilds every section as its header plus one content box at index 1, and makes
 * this view each header's click listener. After that, showContent, openSection and onClick only
 * switch those boxes, and openedSection always names the one open box, or -1.
 */
package com.dordavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical list of sections, of which one at a time shows its content. Each child of the layout
 * is a section: a ViewGroup whose first child is the header and whose other children are the
 * content, in a vertical row. A tap on a header opens its section, or closes it when it is already open. The hosting
 * activity, when it is an AccordionListener, is told of every section opened, by tap or by
 * openSection.
 */
public class AccordionView extends LinearLayout implements View.OnClickListener {

	private AccordionListener listener;
	/**
	 * The open section, or -1 while all are closed.
	 */
	private int openedSection = -1;

	public AccordionView(Context context) {
		this(context, null);
	}

	public AccordionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Only a context that is itself an AccordionListener is used; with any other context no
		// section is reported.
		if (context instanceof AccordionListener)
			listener = (AccordionListener) context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content of each section moves into one box under its header, so that opening and
		// closing leave the visibility the activity gives each view alone. Every section starts
		// closed.
		for (int i = 0; i < getChildCount(); i++) {
			// Every direct child must be a ViewGroup whose first child is the header.
			ViewGroup section = (ViewGroup) getChildAt(i);
			section.getChildAt(0).setOnClickListener(this);
			LinearLayout content = new LinearLayout(getContext());
			content.setOrientation(VERTICAL);
			content.setVisibility(GONE);
			// Index 1 is taken each time because removing it moves the next child up: header, A, B
			// ends as the header alone, with A then B in the box, in their order.
			while (section.getChildCount() > 1) {
				View child = section.getChildAt(1);
				section.removeViewAt(1);
				content.addView(child);
			}
			// Added last, the box lands at index 1, where showContent looks for it.
			section.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	private void showContent(int section, int visibility) {
		((ViewGroup) getChildAt(section)).getChildAt(1).setVisibility(visibility);
	}

	/**
	 * Closes the open section, shows the content of this one and tells the listener.
	 */
	public void openSection(int section) {
		// -1 means nothing is open, so nothing is hidden first.
		if (openedSection >= 0)
			showContent(openedSection, GONE);
		showContent(section, VISIBLE);
		openedSection = section;
		if (listener != null)
			listener.onSectionSelected(section);
	}

	@Override
	public void onClick(View header) {
		// The header's parent is the section, so its index among this view's children is the
		// section number.
		int section = indexOfChild((View) header.getParent());
		// A tap on the open section hides its box and resets to -1 without telling the listener.
		if (section == openedSection) {
			showContent(section, GONE);
			openedSection = -1;
		} else {
			openSection(section);
		}
	}
}

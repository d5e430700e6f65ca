/*
 * getSections decides whether there is a strip at all, and draw, onStrip and onTouchEvent all go
 * through it, so turning the index off or setting an adapter without sections removes both the
 * letters and their touch handling. onInterceptTouchEvent takes a down on the strip away from the
 * rows, and the indexing flag keeps the rest of that gesture in onTouchEvent.
 */
package com.dordavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView with a strip of section letters down its right edge, taken from an adapter that is a
 * SectionIndexer. Touching or dragging along the strip jumps to the first row of the letter under
 * the finger. setFastScrollEnabled turns the strip on and off.
 */
public class IndexableListView extends ListView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean indexEnabled;
	/**
	 * The adapter given to setAdapter. With a header or footer added first, getAdapter returns the
	 * list's wrapper instead, so it is kept here.
	 */
	private SectionIndexer indexer;
	/**
	 * True from a touch that went down on the strip until it is lifted.
	 */
	private boolean indexing;

	public IndexableListView(Context context) {
		this(context, null);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 scaled pixels, so the letters follow the user's font size.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		indexEnabled = enabled;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter, or null, clears the indexer, and the strip with it.
		indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	/**
	 * The letters to show, or null when there is no strip.
	 */
	private Object[] getSections() {
		if (!indexEnabled || indexer == null)
			return null;
		Object[] sections = indexer.getSections();
		return sections == null || sections.length == 0 ? null : sections;
	}

	private float getStripWidth() {
		// Two letter heights wide: at scaledDensity 1 the text is 12px and the strip 24px, with
		// its letters centred 12px from the right edge.
		return paint.getTextSize() * 2;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Object[] sections = getSections();
		if (sections == null)
			return;
		// Each letter gets an equal share of the height: 26 letters in 520px give 20px rows, and
		// with 12px text the first baseline sits at (20 + 12) / 2 = 16.
		float rowHeight = (float) getHeight() / sections.length;
		float x = getWidth() - getStripWidth() / 2;
		for (int i = 0; i < sections.length; i++)
			canvas.drawText(String.valueOf(sections[i]), x,
					rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
	}

	private boolean onStrip(MotionEvent event) {
		return getSections() != null && event.getX() >= getWidth() - getStripWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A touch on the strip is kept from the rows under it.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onStrip(event))
			return true;
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Whether a gesture belongs to the strip is decided once, at the down; later moves stay
		// with the strip even when the finger leaves it.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			indexing = onStrip(event);
		if (!indexing)
			return super.onTouchEvent(event);
		Object[] sections = getSections();
		if (sections != null) {
			// Y maps to a letter the same way the letters were drawn: y 250 of 520 with 26 letters
			// gives 12.5, cut to 12. The clamp covers a drag above the top or below the bottom.
			int section = (int) (event.getY() * sections.length / getHeight());
			section = Math.max(0, Math.min(sections.length - 1, section));
			// Header rows come before adapter position 0, so their count is added.
			setSelection(getHeaderViewsCount() + indexer.getPositionForSection(section));
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL)
			indexing = false;
		return true;
	}
}

// Stands in for the PullToRefreshListView library's list (eu.erikw.PullToRefreshListView), which no
// registry serves. Written from the app's calls: only the members it uses.
package eu.erikw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that, scrolled to its top, can be pulled down further. The pull opens a gap above the
 * rows that says what releasing will do; released past the refresh distance, the gap stays
 * with "Loading..." and the refresh listener is called, until onRefreshComplete() closes it.
 * A shorter pull closes again on release.
 */
public class PullToRefreshListView extends ListView {

	/** Called when the user releases a pull past the refresh distance. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final int paddingTop;
	private final int refreshDistance;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/** Where the pull began, or -1 while there is none. */
	private float pullStartY = -1;
	private int pull;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paddingTop = getPaddingTop();
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		textPaint.setColor(0xFF808080);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/** Ends the refresh: the gap above the rows closes. */
	public void onRefreshComplete() {
		refreshing = false;
		setPull(0);
	}

	private void setPull(int pixels) {
		pull = pixels;
		setPadding(getPaddingLeft(), paddingTop + pull, getPaddingRight(), getPaddingBottom());
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && (pull > 0 || atTop())) {
				if (pullStartY < 0)
					pullStartY = ev.getY();
				// the gap opens at half the finger's way
				int pixels = (int) Math.max(0, (ev.getY() - pullStartY) / 2);
				if (pixels > 0 || pull > 0) {
					setPull(pixels);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullStartY = -1;
			if (!refreshing && pull > 0) {
				refreshing = ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= refreshDistance;
				setPull(refreshing ? refreshDistance : 0);
				// the list itself saw no move: cancel its gesture, or it would take the release for a tap
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (refreshing && onRefreshListener != null)
					onRefreshListener.onRefresh();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pull > 0) {
			String text = refreshing ? "Loading..." : pull >= refreshDistance ? "Release to refresh" : "Pull to refresh";
			canvas.drawText(text, getWidth() / 2f, paddingTop + pull / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}
}

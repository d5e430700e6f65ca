// Stands in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which no
// registry serves. Written from the app's calls: only the members it uses.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Holds the screen's content above a menu. When the menu shows, the content moves right and
 * uncovers the menu on all but the behind offset. A swipe to the right on the content opens the
 * menu, as the touch mode above allows; a swipe to the left, or a tap on the content beside the
 * open menu, closes it. A swipe follows the finger and ends open or closed, whichever is nearer.
 */
public class SlidingMenu extends RelativeLayout {

	/** Touch modes above: a swipe opens the menu from the left edge only, or from anywhere. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final int touchSlop;
	private final int marginWidth;
	private final Paint fadePaint = new Paint();
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private boolean menuShowing;
	private boolean swiping;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
	}

	/** Inflates the menu into the view behind the content. */
	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind);
	}

	/** Inflates the screen's content into the view above the menu. */
	public void setContent(int layoutResId) {
		above.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, above);
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** Drawn along the left edge of the content while the menu is out. */
	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	/** The width of the content that stays in sight while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		requestLayout();
	}

	/** How dark the menu is while it is only partly out: 0 not at all, 1 black at the start. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** Closes the menu. It moves at once; the app always passes false. */
	public void showContent(boolean animate) {
		menuShowing = false;
		slideTo(0);
	}

	public void toggle() {
		menuShowing = !menuShowing;
		slideTo(menuShowing ? openWidth() : 0);
	}

	private int openWidth() {
		return getWidth() - behindOffset;
	}

	private void slideTo(float x) {
		x = Math.max(0, Math.min(openWidth(), x));
		above.setTranslationX(x);
		behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!swiping)
			slideTo(menuShowing ? openWidth() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float x = above.getTranslationX();
		if (x <= 0)
			return;
		fadePaint.setAlpha((int) (255 * fadeDegree * (1 - x / openWidth())));
		canvas.drawRect(0, 0, x, getHeight(), fadePaint);
		if (shadow != null) {
			shadow.setBounds((int) x - shadowWidth, 0, (int) x, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	/** Follows a gesture; true once it belongs to the menu rather than to the views inside. */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			return menuShowing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
				swiping = menuShowing ? dx < 0 : dx > 0 && (touchModeAbove == TOUCHMODE_FULLSCREEN
						|| touchModeAbove == TOUCHMODE_MARGIN && downX < marginWidth);
			if (swiping)
				slideTo((menuShowing ? openWidth() : 0) + dx);
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping || menuShowing && downX >= above.getTranslationX()) {
				menuShowing = swiping && above.getTranslationX() > openWidth() / 2f;
				swiping = false;
				slideTo(menuShowing ? openWidth() : 0);
			}
			break;
		}
		return false;
	}
}

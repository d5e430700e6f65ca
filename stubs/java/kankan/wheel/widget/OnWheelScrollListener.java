// Stands in for the android-wheel library's OnWheelScrollListener (kankan.wheel.widget), which no
// registry serves. Written from the app's calls.
package kankan.wheel.widget;

/** Told when the user starts dragging the wheel and when the wheel settles on an item. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

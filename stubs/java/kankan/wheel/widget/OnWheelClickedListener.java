// Stands in for the android-wheel library's OnWheelClickedListener (kankan.wheel.widget), which no
// registry serves. Written from the app's calls.
package kankan.wheel.widget;

/** Told when the user taps an item of the wheel. */
public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}

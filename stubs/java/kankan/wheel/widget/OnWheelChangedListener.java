// Stands in for the android-wheel library's OnWheelChangedListener (kankan.wheel.widget), which no
// registry serves. Written from the app's calls.
package kankan.wheel.widget;

/** Told each time the wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

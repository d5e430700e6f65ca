// Stands in for the android-wheel library's ArrayWheelAdapter (kankan.wheel.widget.adapters), which no
// registry serves. Written from the app's calls: only the members it uses.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** The items of an array, each shown as its toString(). */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}
}

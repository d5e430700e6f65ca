// Stands in for the android-wheel library's AbstractWheelTextAdapter (kankan.wheel.widget.adapters),
// which no registry serves. Written from the app's calls: only the members it uses.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives a WheelView its items: how many there are and a view showing each one's text. An item is
 * a TextView made here, or a layout inflated from the item resource with the text put in the view
 * of the item text resource (or in the layout itself when that is 0).
 */
public abstract class AbstractWheelTextAdapter {

	private final Context context;
	private final int itemResourceId;
	private int itemTextResourceId;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, 0, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		itemTextResourceId = itemTextResource;
	}

	/** The text size, in sp, of the items made here. */
	public void setTextSize(int size) {
		textSize = size;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = itemResourceId == 0 ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		// an inflated item keeps the look its layout gives it
		if (itemResourceId == 0)
			configureTextView(textView);
		return convertView;
	}

	/** Styles an item made here: one centred line, dark, at the text size. */
	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF101010);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setLines(1);
	}
}

/*
 * Fills the help dialog in onCreate with a title and a legend. Type 2 adds a single text view of
 * badge help; any other value, including 1 and 3, lists every ClubAttribute with its icon and its
 * localized name. The close button dismisses the dialog through onClick.
 */
package com.dordavex.helpusscreen;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.enums.ClubAttribute;

/**
 * Explains the icons tapped on: helpType 1 the club attributes, 2 the badges, 3 the attributes of
 * a tee time (the same icons as a club's).
 */
public class HelpDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private int helpType;

	public HelpDialog(Activity activity, int helpType) {
		super(activity, R.style.GSDialogTheme);
		this.activity = activity;
		this.helpType = helpType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_dialog);
		TextView title = (TextView) findViewById(R.id.helpTitle);
		LinearLayout legend = (LinearLayout) findViewById(R.id.helpLegend);
		findViewById(R.id.helpCloseBtn).setOnClickListener(this);

		if (helpType == 2) {
			title.setText(R.string.help_badges_title);
			TextView text = new TextView(activity);
			text.setText(R.string.help_badges_text);
			legend.addView(text);
		} else {
			title.setText(R.string.help_attributes_title);
			// names is indexed by ordinal, so the array must list names in the enum's declaration
			// order and hold at least six, or names[...] throws ArrayIndexOutOfBoundsException.
			String[] names = activity.getResources().getStringArray(R.array.help_attribute_names);
			// One row per attribute: its icon, then its name.
			for (ClubAttribute attribute : ClubAttribute.values()) {
				TextView row = new TextView(activity);
				row.setCompoundDrawablesWithIntrinsicBounds(attribute.getIconResId(), 0, 0, 0);
				row.setCompoundDrawablePadding(10);
				row.setText(names[attribute.ordinal()]);
				legend.addView(row);
			}
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

/*
 * Popup with a wheel for choosing a tee box, keeping the choice in selectedTeeType and
 * selectedTeeBoxName. onCreate reads the initial name ("teebox_text") and type code
 * ("teetypeCode", default 1), then builds teeBoxes: every TeeType when no course is loaded,
 * otherwise the named colours of the first course in the fixed order gold, black, blue, white, red
 * with codes 1 to 5. The wheel is positioned by type code, then moved to a case-insensitive name
 * match with the initial text, and with no course and no name match set from the type alone.
 * TeeTypeWheelListener follows wheel changes and TeeBoxConfirmListener handles the close button.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dordavex.R;
import com.dordavex.model.Scorecard;
import com.dordavex.enums.TeeType;
import com.dordavex.model.TeeBoxItem;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class TeeBoxPopup extends Activity {
	List<TeeBoxItem> teeBoxes;
	private Button closeButton;
	int selectedTeeType;
	private String initialTeeBox;
	String selectedTeeBoxName;
	private boolean hasInitialSelection = false;

	private void selectDefaultTeeType(WheelView wheel) {
		// Maps wheel index i to TeeType.fromId(i + 1), so type 3 lands at index 2. A code of 0
		// selects type 1 without moving the wheel.
		if (selectedTeeType != 0) {
			for (int i = 0; i < TeeType.values().length; i++) {
				if (selectedTeeType == TeeType.fromId(i + 1).getId()) {
					wheel.setCurrentItem(i);

					selectedTeeType = TeeType.fromId(i + 1).getId();
					selectedTeeBoxName = TeeType.fromId(i + 1).getLabel();
				}
			}
		} else {
			selectedTeeBoxName = TeeType.fromId(1).getLabel();
			selectedTeeType = TeeType.fromId(1).getId();
		}
	}

	/**
	 * Positions follow teeBoxes, which leaves out colors with no name, so the index and the type
	 * code can differ. Without gold, black (code 2) is at index 0. A type not in the list leaves
	 * the wheel where it is, on the first tee box, and selects that one.
	 */
	private void selectTeeBoxFromList(WheelView wheel) {
		boolean found = false;
		if (selectedTeeType != 0) {
			// The loop does not stop at a match, so if two items share a code, the later one wins.
			for (int i = 0; i < teeBoxes.size(); i++) {
				if (selectedTeeType == teeBoxes.get(i).getTypeCode()) {
					wheel.setCurrentItem(i);
					found = true;

					selectedTeeType = teeBoxes.get(i).getTypeCode();
					selectedTeeBoxName = teeBoxes.get(i).getName();
				}
			}
		}
		if (!found) {
			selectedTeeType = teeBoxes.get(0).getTypeCode();
			selectedTeeBoxName = teeBoxes.get(0).getName();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.teebox_wheel);
		final Intent intent = getIntent();
		initialTeeBox = intent.getStringExtra("teebox_text");
		// Defaults to 1 when the extra is missing, so 0 arises only when the caller passes it.
		selectedTeeType = intent.getIntExtra("teetypeCode", 1);
		selectedTeeBoxName = initialTeeBox;
		if (APIUtil.debug)
			System.out.println("teebox_text = " + initialTeeBox + " teetypeCode =" + selectedTeeType);
		closeButton = (Button) findViewById(R.id.closeWheelBtn);
		WheelView teeBoxWheel = (WheelView) findViewById(R.id.teebox);
		teeBoxes = new ArrayList<TeeBoxItem>();

		// Set teebox list; a course that could not be loaded leaves the list empty, as none loaded
		boolean noCourse = APIUtil.courses == null || APIUtil.courses.size() == 0;
		if (noCourse) {
			// Without a course, every TeeType is listed in enum order, named by its label.
			for (TeeType eType : TeeType.values()) {
				TeeBoxItem teeBox = new TeeBoxItem();
				teeBox.setTypeCode(eType.getId());
				teeBox.setName(eType.getLabel());
				this.teeBoxes.add(teeBox);
			}
			if (APIUtil.debug)
				System.out.println("APIUtil.scorecardCourseDetailsListTemp is null");
		} else {
			// Only the first loaded course supplies tee box names.
			Scorecard scorecard = APIUtil.courses.get(0);

			String teeboxNameGold = scorecard.getNameGold();
			// Only a zero-length name leaves the colour out; the check runs before trimming, so a
			// name of spaces is kept as an empty name.
			if (teeboxNameGold.length() > 0) {
				TeeBoxItem item = new TeeBoxItem();
				// Both branches give code 1 and the trimmed name, so matching the gold label does
				// not change the item.
				if (teeboxNameGold.trim().equalsIgnoreCase(TeeType.GOLD.getLabel())) {
					item.setTypeCode(1);
					item.setName(teeboxNameGold.trim());
				} else {
					item.setTypeCode(1);
					item.setName(teeboxNameGold.trim());
				}
				teeBoxes.add(item);
			}
			String teeboxNameBlack = scorecard.getNameBlack();
			if (teeboxNameBlack.length() > 0) {
				TeeBoxItem item = new TeeBoxItem();
				if (teeboxNameBlack.trim().equalsIgnoreCase(TeeType.BLACK.getLabel())) {
					item.setTypeCode(2);
					item.setName(teeboxNameBlack.trim());
				} else {
					item.setTypeCode(2);
					item.setName(teeboxNameBlack.trim());
				}
				teeBoxes.add(item);
			}
			String teeboxNameBlue = scorecard.getNameBlue();
			if (teeboxNameBlue.length() > 0) {
				TeeBoxItem item = new TeeBoxItem();
				if (teeboxNameBlue.trim().equalsIgnoreCase(TeeType.BLUE.getLabel())) {
					item.setTypeCode(3);
					item.setName(teeboxNameBlue.trim());
				} else {
					item.setTypeCode(3);
					item.setName(teeboxNameBlue.trim());
				}
				teeBoxes.add(item);
			}
			String teeboxNameWhite = scorecard.getNameWhite();
			if (teeboxNameWhite.length() > 0) {
				TeeBoxItem item = new TeeBoxItem();
				if (teeboxNameWhite.trim().equalsIgnoreCase(TeeType.WHITE.getLabel())) {
					item.setTypeCode(4);
					item.setName(teeboxNameWhite.trim());
				} else {
					item.setTypeCode(4);
					item.setName(teeboxNameWhite.trim());
				}
				teeBoxes.add(item);
			}
			String teeboxNameRed = scorecard.getNameRed();
			if (teeboxNameRed.length() > 0) {
				TeeBoxItem item = new TeeBoxItem();
				if (teeboxNameRed.trim().equalsIgnoreCase(TeeType.RED.getLabel())) {
					item.setTypeCode(5);
					item.setName(teeboxNameRed.trim());
				} else {
					item.setTypeCode(5);
					item.setName(teeboxNameRed.trim());
				}
				teeBoxes.add(item);
			}

			// With no named colour, the list stays empty and no type-based selection is made.
			if (teeBoxes.size() > 0)
				selectTeeBoxFromList(teeBoxWheel);
		}
		teeBoxWheel.setViewAdapter(new TeeBoxAdapter(this, this));
		// The text "null" counts as no initial name. The first case-insensitive name match
		// overrides the position chosen by type code.
		if (teeBoxes != null && teeBoxes.size() != 0 && initialTeeBox != null && !initialTeeBox.equals("null") && !initialTeeBox.trim().equals(""))
			loop: for (int i = 0; i < teeBoxes.size(); i++) {
				if (teeBoxes.get(i).getName().equalsIgnoreCase(initialTeeBox)) {
					teeBoxWheel.setCurrentItem(i);
					hasInitialSelection = true;
					break loop;
				}
			}
		// If no initial selection, display teebox type
		if (!hasInitialSelection && noCourse) {
			// Runs only in the no-course case, where list indexes match TeeType ids minus one.
			selectDefaultTeeType(teeBoxWheel);
		}
		// The listener is added after the initial positioning, so the setCurrentItem calls above
		// happen before it is registered.
		teeBoxWheel.addChangingListener(new TeeTypeWheelListener(this));
		closeButton.setOnClickListener(new TeeBoxConfirmListener(this));
	}
}

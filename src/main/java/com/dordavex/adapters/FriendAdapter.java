/*
 * Extends ArrayAdapter over UserProfile rows and also serves as the list's SectionIndexer.
 * Sections are rebuilt from scratch on every call, as a sorted set of upper-cased first letters,
 * so they always match the current items. getPositionForSection and getSectionForPosition both
 * call getSections again. A missing or empty alias falls into the empty-string section, which
 * sorts before every letter.
 */
package com.dordavex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.model.UserProfile;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * Shows one friend per row. The list is held, not copied, so the caller's list grows with
 * addFriends. The sections are the first letters of the aliases, for the list's letter strip.
 */
public class FriendAdapter extends ArrayAdapter<UserProfile> implements SectionIndexer {

	private final Context context;

	public FriendAdapter(Context context, List<UserProfile> friends) {
		super(context, R.layout.friendlistrow, friends);
		this.context = context;
	}

	/**
	 * Appends the next page of friends.
	 */
	public void addFriends(List<UserProfile> friends) {
		addAll(friends);
	}

	private String getInitial(int position) {
		String alias = getItem(position).getAlias();
		// For example, "bob" gives "B", so "Bob" and "bob" share one section.
		return alias == null || alias.length() == 0 ? "" : alias.substring(0, 1).toUpperCase();
	}

	@Override
	public Object[] getSections() {
		TreeSet<String> letters = new TreeSet<String>();
		for (int i = 0; i < getCount(); i++)
			letters.add(getInitial(i));
		// TreeSet sorts and drops duplicates: aliases Cal, amy, Bea and Ann give the sections A,
		// B, C.
		return letters.toArray();
	}

	/**
	 * The first friend whose alias starts with the section's letter.
	 */
	@Override
	public int getPositionForSection(int section) {
		Object[] sections = getSections();
		for (int i = 0; i < getCount(); i++) {
			// Rows are scanned in list order. With rows Cal, Amy, Ann, section 0 ("A") gives
			// position 1, the first row starting with A.
			if (getInitial(i).equals(sections[section]))
				return i;
		}
		// Position 0 is returned when no row matches the section's letter.
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// With sections A, B, C, a row for Bea gives 1.
		return Arrays.asList(getSections()).indexOf(getInitial(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.friendlistrow, parent, false);
		}
		UserProfile friend = getItem(position);
		ImageView friendImage = (ImageView) convertView.findViewById(R.id.friendImage);
		TextView nameText = (TextView) convertView.findViewById(R.id.friendNameTV);
		TextView placeText = (TextView) convertView.findViewById(R.id.friendPlaceTV);

		nameText.setText(friend.getAlias());
		// City and country are optional; the line shows those present.
		StringBuilder place = new StringBuilder();
		if (friend.getCity() != null)
			place.append(friend.getCity());
		// The separator is added only after a city, so city and country give "City, Country" and a
		// country alone gives just the country.
		if (friend.getCountry() != null)
			place.append(place.length() > 0 ? ", " : "").append(friend.getCountry());
		placeText.setText(place);

		AQuery loader = new AQuery(friendImage);
		// The recycled ImageView is reset before the new image is requested.
		loader.clear();
		loader.id(friendImage).image(friend.getProfileImage(), false, true, 0,
				R.drawable.default_clubimage_cn);
		return convertView;
	}
}

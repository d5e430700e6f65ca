package com.dordavex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.ViewUtils;
import com.dordavex.utils.StringUtils;
import com.dordavex.enums.ImageSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implement ClubAdapter for ListView to show clubs data. It also implement SectionIndexer to
 * be able to show scroll sidebar
 * 
 */
public class ClubAdapter extends ArrayAdapter implements SectionIndexer {
	/**
	 * List of clubs
	 */
	private final List<ShortClub> clubs;
	/**
	 * The sorted, distinct first characters of club names, one per sidebar section.
	 */
	private String sectionLetters;
	private int count;
	
	/**
	 * Current context
	 */
	final Context context;

	public ClubAdapter(Context context, List<ShortClub> allClubs) {
		super(context, R.layout.searchteetime_club);
		this.context = context;
		this.clubs = allClubs;

		buildSectionLetters();

	}

	/**
	 * Shows the clubs in the order of the array, so a row's position indexes the caller's array.
	 */
	public ClubAdapter(Context context, ShortClub[] allClubs) {
		this(context, new ArrayList<ShortClub>(Arrays.asList(allClubs)));
	}


	/**
	 * Get section letters and store to sectionLetters
	 */
	private void buildSectionLetters() {
		// Every club name must be non-empty, or charAt(0) throws. Example: names Oak, Birch, Bay
		// give "BO". The characters are sorted by char value, so upper and lower case land apart.
		LinkedList<Character> list = new LinkedList<Character>();
		StringBuilder letters = new StringBuilder();
		int count = clubs.size();
		for (int j = 0; j < count; j++) {
			char letter = clubs.get(j).getName().charAt(0);
			if (!list.contains(letter)) {
				list.add(letter);
			}
		}
		Collections.sort(list);
		for (int m = 0; m < list.size(); m++) {
			letters.append(list.get(m));
		}
		sectionLetters = letters.toString();
	}

	/**
	 * Get club by given position
	 * 
	 * @param position
	 *            position of this club in the list
	 * @return short club at this position
	 */
	public ShortClub getClub(int position) {

		return clubs.get(position);

	}

	/**
	 * Add moreClubs to adapter
	 * 
	 * @param moreClubs
	 *            clubs need to add
	 */
	public void addClubs(List<ShortClub> moreClubs) {
		clubs.addAll(moreClubs);
		notifyDataSetChanged();
		// Rebuilt after adding, so the sidebar includes the new clubs' letters.
		buildSectionLetters();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		count = clubs.size();
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {

		return getClub(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPositionForSection(int section) {
		// Walks back from the requested section to earlier ones until a club matches, and returns
		// that club's index. Section 0 is special: it matches any name starting with a digit 0-9,
		// not its own letter. If nothing matches, the result is 0. Example: with letters "BO",
		// section 1 gives the first club starting with o or O.
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				if (i == 0) {
					for (int k = 0; k <= 9; k++) {
						if (StringUtils.equalsIgnoreCase(String.valueOf(clubs.get(j).getName().charAt(0)), String.valueOf(k)))
							return j;
					}
				} else {
					if (StringUtils.equalsIgnoreCase(String.valueOf(clubs.get(j).getName().toString().charAt(0)), String.valueOf(sectionLetters.charAt(i))))
						return j;
				}
			}
		}
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSectionForPosition(int position) {

		// Every position maps to section 0.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[] getSections() {
		// The strings are in the same order as the indexes passed to getPositionForSection.
		String[] sections = new String[sectionLetters.length()];
		for (int i = 0; i < sectionLetters.length(); i++)
			sections[i] = String.valueOf(sectionLetters.charAt(i));
		return sections;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	/**
	 * Set and Get view for each row in list
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1. Create inflater
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 2. Get rowView from inflater
			convertView = inflater.inflate(R.layout.clublist, parent, false);
		}
		TextView clubName = (TextView) convertView
				.findViewById(R.id.clubname);
		TextView clubAddressTV = (TextView) convertView
				.findViewById(R.id.clubAddressTV);
		ImageView clubImage = (ImageView) convertView
				.findViewById(R.id.clubimage);

		Button book = (Button) convertView
				.findViewById(R.id.btn_bookteetimeByClub);
		// 4. Set the text for textView
		ShortClub club = clubs.get(position);
		
		// GONE rather than INVISIBLE, so the row takes no space for the button.
		if (club.isBookable())
			book.setVisibility(View.VISIBLE);
		else
			book.setVisibility(View.GONE);
		
		clubName.setText(club.getName());
		clubAddressTV.setText(Html.fromHtml(club.getAddress()));
		// Only the image name is URL-encoded. The host and prefix go in as they are.
		String url = club.getImageHost() + "/"
				+ ImageSize.PREFIX_130_SQ.getPrefix()
				+ ViewUtils.encodeUrl(club.getImageName());
		AQuery query = new AQuery(clubImage);
		query.clear();
		// Skips the memory cache but keeps the file cache.
		query.id(clubImage)
				.image(url, false, true);

		// A new listener on every bind, so a recycled button books the club now shown.
		book.setOnClickListener(new ClubBookClickListener(this, club));
		return convertView;
	}
}

/*
 * Club search dialog. The search button sends the trimmed word to SearchDialogTask, and the result
 * comes back through showClubs to fill the list. A tapped row is looked up in the kept list,
 * handled according to source, and the dialog closes.
 */
package com.dordavex.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.adapters.ClubAdapter;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Searches the clubs by a word. A club found opens its page, or, when the dialog was opened by
 * the wall post ("GolferWallPost"), becomes the club of the post.
 */
public class SearchDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	final Context context;
	/**
	 * Compared with "GolferWallPost". Any other value, null included, opens the club page instead.
	 */
	private final String source;
	private EditText searchText;
	ProgressBar progressBar;
	private ListView resultList;
	private ArrayList<ShortClub> clubs;

	public SearchDialog(Context context, String source) {
		super(context, R.style.GSDialogTheme);
		this.context = context;
		this.source = source;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_dialog);
		searchText = (EditText) findViewById(R.id.searchClubET);
		progressBar = (ProgressBar) findViewById(R.id.searchProgressBar);
		resultList = (ListView) findViewById(R.id.searchResultListView);
		resultList.setOnItemClickListener(this);
		findViewById(R.id.searchClubBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String keyword = searchText.getText().toString().trim();
		// A blank word starts nothing. The progress bar stays visible until showClubs hides it.
		if (keyword.length() > 0) {
			progressBar.setVisibility(View.VISIBLE);
			new SearchDialogTask(this).execute(keyword);
		}
	}

	final void showClubs(ArrayList<ShortClub> found) {
		progressBar.setVisibility(View.GONE);
		// Kept so that onItemClick can map a row position to its club.
		clubs = found;
		if (clubs.size() == 0)
			Toast.makeText(context, R.string.clubs_none, Toast.LENGTH_SHORT).show();
		// The adapter is set even for an empty result, which clears the earlier rows.
		resultList.setAdapter(new ClubAdapter(context, clubs));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShortClub club = clubs.get(position);
		if ("GolferWallPost".equals(source)) {
			// In wall post mode the context must implement WallPostCallbacks, or this cast throws
			// ClassCastException.
			WallPostCallbacks post = (WallPostCallbacks) context;
			post.setClubId(club.getId());
			post.onClubNameChanged(club.getName());
		} else {
			ViewUtils.openClub(context, club.getId(), false, false, false);
		}
		// The dialog closes in both modes after the club is handled.
		dismiss();
	}
}

/*
 * Shows and edits one hole of a scorecard as a ViewPager page, with button rows for strokes (0 to
 * 12), putts (0 to 12) and penalties (0 to 7), seven fairway image buttons and a played toggle. A
 * tap highlights the chosen button and writes its value through onButtonSelected and saveValue to
 * ScorecardDatabase, keyed by the static scorecardId and pageNo. newInstance must run first: it
 * stores the scorecard id, edit flag, tee code and course id both in static fields and in the
 * "scorecardStep3aStaticdata" preferences, and onCreateView reads them back once onDestroy has
 * cleared the statics. refreshHoleView fills par, handicap, tee distance and the help button from
 * APIUtil's course holes. onResume derives unset totals from stored swings, and onActivityResult
 * saves hole positions picked on a map.
 */
package com.dordavex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dordavex.R;
import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.activities.BooleanCallback;
import com.dordavex.activities.HelpPopupDialog;
import com.dordavex.activities.ScorecardHelpUsMapViewActivity;
import com.dordavex.app.MyApplication;
import com.dordavex.enums.ButtonStyle;
import com.dordavex.enums.ClubType;
import com.dordavex.enums.TeeType;
import com.dordavex.model.CourseHole;
import com.dordavex.model.HoleData;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.Swing;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check because of the constructor that takes an Activity. Without it,
 * activity stays null until onAttach(Activity) assigns it.
 */
@SuppressLint("ValidFragment")
public class ScorecardFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, BooleanCallback  {
	/**
	 * Public no-argument constructor that Android uses when it recreates the fragment; in that
	 * path activity is filled in only by onAttach(Activity).
	 */
	public ScorecardFragment(){

	}
	/**
	 * Used by newInstance so that activity is already set before the fragment is attached.
	 */
	public ScorecardFragment(Activity activity){
		this.activity = activity;
	}
	Activity activity;
	Boolean openMapOnDismiss = true;
	HorizontalScrollView penaltyScroll,scoreScroll,puttsScroll; 
	LinearLayout penaltyLayout,scoreLayout,puttsLayout;
	/**
	 * Static, so it holds only the view most recently inflated by any instance; onDestroy sets it
	 * to null.
	 */
	private static View rootView;
	/**
	 * These statics are shared by every instance of this fragment. A value written for one hole is
	 * seen by all of them, and onDestroy() clears them for all of them.
	 */
	static int pageNo = 0;
	static String  scorecardId;
	static String  encryptedCourseId;
	private static Boolean isFromEdit;
	private static int teeTypeCode;
	/**
	 * Acts as a flag: 0 until onPageSelected sets it to 1, and back to 0 in onDestroy.
	 * onActivityCreated and setUserVisibleHint branch on it.
	 */
	private static int pageSelected = 0;
	/**
	 * Set from the arguments by loadHoleData; saveValue only logs it, and the database keys use
	 * pageNo.
	 */
	private static int holeNum;


	/**
	 * Local references for the button groups 
	 */
	private List<Button> penaltyButtons, puttsButtons, strokeButtons;
	private List<ImageButton> firButtons;
	private LinearLayout handicapLayout;
	private TextView firNameText; //fairway name textview
	private List<TextView> firNameViews; //fairway name textview
	private TextView distanceText;//tee to holer distance
	/**
	 * Set to this in onCreateView and handed to the map activity, so that onResult can hide the
	 * help button after the map reports success.
	 */
	BooleanCallback holeListener;

	/**
	 * Last position returned for request code 3 in onActivityResult.
	 */
	private static double latitude, longitude;
	private ToggleButton playedToggle;
	private TextView helpUpButton;

	private TextView holeDataText; //textview for course hole data

	/**
	 * Points to the fragment most recently built by newInstance; each call replaces it.
	 */
	static ScorecardFragment instance;
	/**
	 * Each call overwrites the shared statics, so every live page now sees this scorecard, tee and
	 * course. holeNum goes only into the arguments bundle and is 1-based: hole 3 becomes pageNo 2
	 * in setUserVisibleHint.
	 */
	public static ScorecardFragment newInstance(int holeNum,Activity activity,String scorecardId, boolean isFromEdit, int teeType, String courseId ) {

		// commit() writes synchronously, so the values are on disk before the fragment is built.
		// The key "isFromEdt" must match the read in onCreateView(LayoutInflater, ...).
		SharedPreferences preferences = activity.getSharedPreferences("scorecardStep3aStaticdata", Context.MODE_PRIVATE);		
		preferences.edit().putBoolean("isFromEdt",isFromEdit).putString("SCORECARD_ID", scorecardId)
		.putInt("teetypeCode", teeType).putString("encryptedCourseId", courseId).commit();

		// The statics are set before the fragment exists, so its first onCreateView finds
		// isFromEdit non-null and skips the preference restore.
		ScorecardFragment.scorecardId = scorecardId;
		ScorecardFragment.isFromEdit = isFromEdit;
		ScorecardFragment.teeTypeCode = teeType;
		ScorecardFragment.encryptedCourseId = courseId;
		instance = new ScorecardFragment(activity);
		Bundle b = new Bundle();
		b.putInt("holeNum", holeNum);
		instance.setArguments(b);
		return instance;
	}
	/**
	 * Synchronized on this instance. The method reloads the stored step for this fragment's hole
	 * and lights the matching button in each row.
	 */
	final synchronized void loadHoleData() {
		Bundle bundle = getArguments();
		if (bundle != null){
			holeNum = bundle.getInt("holeNum",0);
		}
		// Converts the 1-based hole to the 0-based step index, so hole 1 reads step 0. Without
		// arguments holeNum keeps whatever static value it held before.
		HoleData data = ScorecardDatabase.getInstance(activity).getScorecardStep(scorecardId, holeNum -1);
		int penalty = data.getPenalty();
		int stroke = data.getStrokes();
		int put = data.getPutts();
		int first_hit = data.getFir();
		Boolean played = data.getPlayed();

		highlightPenalties(penalty);
		highlightStrokes(stroke);
		highlightPutts(put);
		highlightFirs(first_hit);
		// A hole with no recorded played value is shown as played.
		if(played == null){
			setPlayedState(true);
		}else{
			setPlayedState(played);
		}


	}
	/**
	 * This operation highlights the button indicated by clicking on them. All other buttons are deselected
	 * whereas background for the seleceted button will be highlighted. 
	 * 
	 * @param selected is the button located at the index that has been selected
	 */


	private void highlightStrokes(int selected)
	{
		// Before onCreateView the list is null, so nothing is highlighted and no scroll is posted.
		// List index equals the stroke count, so a value of 5 lights strokesBtn5. Values outside 0
		// to 12, such as -1 for unset, light no button.
		if (strokeButtons != null)
		{

			for (int i = 0 ; i <strokeButtons.size() ; i++)
			{
				if (selected == i)
				{
					strokeButtons.get(i).setBackgroundResource(R.color.scorecard_step3HighlisghtBtn);

					// Each label is rebuilt as two HTML lines, the grey row title over the white
					// number, so that every button ends up with one consistent style.
					strokeButtons.get(i).setText(Html.fromHtml("<font color=#94A0AB>"+ getString(R.string.score)+"<br></font>"
							+"<font color=#ffffff>"+selected+"</font>"));


				}else{
					strokeButtons.get(i).setBackgroundResource(R.color.scorecard_step3btn);
					strokeButtons.get(i).setText(Html.fromHtml("<font color=#94A0AB>"+ getString(R.string.score)+"<br></font>" +
							"<font color=#ffffff>"+ i +"</font>"));

				}
			}
		}else return;
		// Posted to the scroll view's message queue, so it runs after this pass of the UI thread
		// rather than inside it.
		scoreScroll.postDelayed(new ScrollToHoleBackRunnable(ScorecardFragment.this,selected), 0);
	}

	/**
	 * The background drawable and the checked state are set together so the toggle's look matches
	 * its value. The call does nothing before the view exists.
	 */
	private void setPlayedState(Boolean played){
		if(playedToggle ==null){
			return;
		}
		if(played){
			playedToggle.setBackgroundResource(R.drawable.playedhole_nonselect);
			playedToggle.setChecked(true);
		}else{
			playedToggle.setBackgroundResource(R.drawable.didnotplay_nonselect);
			playedToggle.setChecked(false);
		}
	}

	/**
	 * This operation highlights the button indicated by clicking on them. All other buttons are deselected
	 * whereas background for the seleceted button will be highlighted. 
	 * 
	 * @param selected is the button located at the index that has been selected
	 */
	private void highlightPutts(int selected)
	{
		// Works like highlightStrokes: the index is the putt count and out-of-range values
		// highlight nothing.
		if (puttsButtons != null)
		{

			for (int i = 0 ; i <puttsButtons.size() ; i++)
			{
				if (selected == i)
				{
					puttsButtons.get(i).setBackgroundResource(R.color.scorecard_step3HighlisghtBtn);
					puttsButtons.get(i).setText(Html.fromHtml("<font color=#94A0AB>"+ getString(R.string.putts)+"<br></font>"
							+"<font color=#ffffff>"+selected+"</font>"));
				}else{
					puttsButtons.get(i).setBackgroundResource(R.color.scorecard_step3btn);
					puttsButtons.get(i).setText(Html.fromHtml("<font color=#94A0AB>"+ getString(R.string.putts)+"<br></font>" +
							"<font color=#ffffff>"+ i +"</font>"));

				}
			}
		}else return;
		// This runnable is posted through penaltyScroll with a 50 ms delay, unlike the 0 ms posts
		// of the other rows.
		penaltyScroll.postDelayed(new ScrollToHoleFrontRunnable(ScorecardFragment.this,selected), 50);
	}

	/**
	 * This operation highlights the button indicated by clicking on them. All other buttons are deselected
	 * whereas background for the seleceted button will be highlighted. 
	 * 
	 * @param selected is the button located at the index that has been selected
	 */
	private void highlightPenalties(int selected)
	{
		// Works like the other rows, with eight buttons, so penalties 0 to 7 can be shown.
		if (penaltyButtons != null)
		{

			for (int i = 0 ; i <penaltyButtons.size() ; i++)
			{
				if (selected == i)
				{
					penaltyButtons.get(i).setBackgroundResource(R.color.scorecard_step3HighlisghtBtn);
					penaltyButtons.get(i).setText(Html.fromHtml("<font color=#94A0AB>"+getString(R.string.penalty0)+"<br></font>"
							+"<font color=#ffffff>"+selected+"</font>")); 
				}else{
					penaltyButtons.get(i).setBackgroundResource(R.color.scorecard_step3btn);
					penaltyButtons.get(i).setText(Html.fromHtml("<font color=#94A0AB>"+getString(R.string.penalty0)+"<br></font>" +
							"<font color=#ffffff>"+ i +"</font>"));

				}
			}
		}else return;
		penaltyScroll.postDelayed(new ScrollToHoleMidRunnable(ScorecardFragment.this,selected), 0);

	}
	/**
	 * Fairway buttons are 1-based, so list index i-1 holds firBtn i. The selected button's style
	 * code is the digits of i followed by 1, so selection 3 gives "31", parsed as 31. The others
	 * use code i. A value of 0 or -1 leaves every button in its plain style.
	 */
	private void highlightFirs(int selected)
	{
		if (firButtons != null)
		{

			for (int i = 1 ; i <=firButtons.size() ; i++)
			{
				if (selected == i)
				{
					firButtons.get(i-1).setBackgroundResource(
							ButtonStyle.forCode(Integer.parseInt(""+i+"1")).getBackgroundResource());
				}else{
					firButtons.get(i-1).setBackgroundResource(
							ButtonStyle.forCode(i).getBackgroundResource());
				}
			}
		}
	}
	/**
	 * Builds the prompt from pageNo and shows it as cancelable. The cancel and dismiss listeners
	 * receive this fragment and are attached after show().
	 */
	private void showUnfinishedSwingDialog(ScorecardDatabase database){
		String message = "This Hole = "+pageNo+" has an unfinished swing analysis. To finish the analysis, please stand over the hole and tap the button below to retrieve the final location.";
		String helpUs = getString(R.string.scorecard_step3_helpus);
		String unfinished = getString(R.string.scorecard_tapme);
		HelpPopupDialog dialog=new HelpPopupDialog(activity,message,unfinished,false,false,helpUs);
		dialog.setCancelable(true);
		dialog.show();
		dialog.setOnCancelListener(new ScorecardCancelListener(this));
		dialog.setOnDismissListener(new ScorecardDismissListener(this));
	}
	/**
	 * APIUtil.pageStart is a shared counter that grows on each resume. The rest runs only when its
	 * value before the increment equals pageNo: with pageStart 2 and pageNo 2, it becomes 3 and
	 * 3-1 matches.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(APIUtil.debug)
			System.out.println("temp2 = " + APIUtil.pageStart);

		APIUtil.pageStart++;
		if(APIUtil.pageStart-1 != pageNo)
			return;
		if(APIUtil.debug)
			System.out.println("called pageNo = " + pageNo);

		refreshHoleView();

		ScorecardDatabase rdb = ScorecardDatabase.getInstance(activity);
		// Totals are derived only for holes the database reports as finished (result 1).
		if(rdb.isHoleFinished(pageNo, scorecardId) != 1)
			return;
		/* only fill in the values that have not been set yet,
		 * using the swings stored for this hole */
		HoleData data = rdb.getScorecardStep(scorecardId, pageNo);
		int penalty = data.getPenalty();
		int strokes = data.getStrokes();
		int putts = data.getPutts();
		// -1 marks an unset value, so the method stops when all three are already recorded.
		if( penalty != -1 && strokes != -1 && putts != -1)
			return;

		List<Swing> swings;
		swings = rdb.getSwingsByPageNo(pageNo, scorecardId);
		// With no stored swings there is nothing to derive, and the values stay -1.
		if(swings.size() == 0)
			return;

		//Initialize the statistics 
		int totalSwings = swings.size();
		int totalPutts = 0;
		int totalPenalties = 0;
		int code;

		/* iterate through all the swings */
		for (int i=0; i< swings.size();i ++) {
			if (swings.get(i).getPenaltyFlag() ==1){
				totalPenalties++;
			}
			code = swings.get(i).getClubCode(); /* get the club type */
			if(APIUtil.debug)
				System.out.println("code = " + code);
			if(code == ClubType.PUTTER.getCode())
				totalPutts++;
		}

		// Only the unset values are written, and each goes through onButtonSelected so the row is
		// highlighted and saved. A total above the row's range, such as 14 strokes, is still saved
		// but lights no button.
		if(strokes == -1)
			onButtonSelected(1,totalSwings);
		if(putts == -1)
			onButtonSelected(2,totalPutts);
		if(penalty == -1)
			onButtonSelected(3,totalPenalties);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored in the static rootView, so it replaces the view of any earlier instance.
		rootView = inflater.inflate(R.layout.scorecardtabswingfragment, container, false);
		holeListener = this;
		penaltyScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewPenalty);
		penaltyLayout = (LinearLayout) rootView.findViewById(R.id.linearlayoutPenalty);		
		scoreScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewScore);
		scoreLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutScore);
		puttsScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewPutts);
		puttsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutPutts);


		distanceText = (TextView) rootView.findViewById(R.id.distancetoholeTV);
		playedToggle = (ToggleButton) rootView.findViewById(R.id.toggleBtnPlayed);
		helpUpButton = (TextView) rootView.findViewById(R.id.helpupBtn);

		handicapLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
		firNameText = (TextView) rootView.findViewById(R.id.firName);
		firNameViews =new ArrayList<TextView>();
		firNameViews.add((TextView)rootView.findViewById(R.id.firName1));
		firNameViews.add((TextView)rootView.findViewById(R.id.firName2));
		firNameViews.add((TextView)rootView.findViewById(R.id.firName3));
		firNameViews.add((TextView)rootView.findViewById(R.id.firName4));
		firNameViews.add((TextView)rootView.findViewById(R.id.firName5));
		firNameViews.add((TextView)rootView.findViewById(R.id.firName6));
		firNameViews.add((TextView)rootView.findViewById(R.id.firName7));


		// Order matters: highlightFirs maps fairway value i to list index i-1.
		firButtons = new ArrayList<ImageButton>();
		//Initialize the fir collection and register with buttons
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn1));
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn2));
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn3));
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn4));
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn5));
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn6));
		firButtons.add((ImageButton)rootView.findViewById(R.id.firBtn7));

		//strokes button
		strokeButtons = new ArrayList<Button> ();
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn0));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn1));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn2));

		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn3));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn4));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn5));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn6));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn7));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn8));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn9));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn10));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn11));
		strokeButtons.add((Button)rootView.findViewById(R.id.strokesBtn12));

		//putts button
		puttsButtons = new ArrayList<Button> ();
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn0));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn1));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn2));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn3));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn4));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn5));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn6));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn7));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn8));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn9));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn10));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn11));
		puttsButtons.add((Button)rootView.findViewById(R.id.puttsBtn12));

		//penalty button
		penaltyButtons = new ArrayList<Button> ();
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn0));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn1));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn2));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn3));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn4));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn5));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn6));
		penaltyButtons.add((Button)rootView.findViewById(R.id.penaltyBtn7));


		holeDataText = (TextView) rootView.findViewById(R.id.couseHoleDataTV);


		// Score buttons are squares one eighth of the screen width, for example 135 px on a 1080
		// px screen. Fairway buttons are height/16 wide and height/14 tall, giving 120 by 137 px
		// on a 1920 px screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewLayouts.getScreenWidth(activity)/8,ViewLayouts.getScreenWidth(activity)/8);
		LinearLayout.LayoutParams fairwayParams = new LinearLayout.LayoutParams(ViewLayouts.getScreenHeight(activity)/16,ViewLayouts.getScreenHeight(activity)/14);

		//set the fayway image button
		for (ImageButton fairwayButton : firButtons) {
			fairwayButton.setOnClickListener(this);
			fairwayButton.setLayoutParams(fairwayParams);
		}
		for (Button penaltyButton : penaltyButtons) {
			penaltyButton.setOnClickListener(this);
			penaltyButton.setLayoutParams(layoutParams);
		}
		for (Button puttButton : puttsButtons) {
			puttButton.setOnClickListener(this);
			puttButton.setLayoutParams(layoutParams);
		}
		for (Button strokeButton : strokeButtons) {
			strokeButton.setOnClickListener(this);
			strokeButton.setLayoutParams(layoutParams);
		}

		helpUpButton.setOnClickListener(this);
		playedToggle.setOnClickListener(this);

		//Restore the variables from the shared preferences
		if(isFromEdit == null){
			// Restores only when isFromEdit is null: before any newInstance, or after onDestroy()
			// cleared the statics.
			SharedPreferences preferences = activity.getSharedPreferences("scorecardStep3aStaticdata", Context.MODE_PRIVATE);
			// These writes go to the static fields through the instance, so the restored values
			// are shared by every page. pageNo comes from the key written by onPageSelected.
			this.isFromEdit = preferences.getBoolean("isFromEdt",false);
			this.scorecardId = preferences.getString("SCORECARD_ID",null);
			this.pageNo = preferences.getInt("pageNo", 0);
			this.teeTypeCode = preferences.getInt("teetypeCode", 0);
			this.encryptedCourseId = preferences.getString("encryptedCourseId", null);
		}

		// The posted runnable runs on a later pass of the UI queue, after this view has been
		// returned. The direct refresh call below fills the hole info straight away.
		rootView.post(new ScorecardRefreshRunnable( this));
		refreshHoleView();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		rootView = null;
		pageNo = 0;
		holeNum = 0;
		pageSelected = 0;
		scorecardId = null;
		isFromEdit = null;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A retained instance survives configuration changes without onDestroy, so the statics are
		// not cleared on rotation.
		setRetainInstance(true);

		// pageNo is reset to 0 unless onPageSelected() has set pageSelected since the last onDestroy().
		if(pageSelected == 0)
			pageNo = 0;
		if(APIUtil.debug){
			Log.d("scorecardFragment onActivityCreated", "isFromEdit = "+isFromEdit);
			Log.d("scorecardFragment onActivityCreated", "SCORECARDID = "+scorecardId);
		}
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.firBtn1:
			highlightFirs(1);
			onButtonSelected(4,1);
			break;	

		case R.id.firBtn2:
			highlightFirs(2);
			onButtonSelected(4,2);
			break;
		case R.id.firBtn3:
			highlightFirs(3);
			onButtonSelected(4,3);
			break;
		case R.id.firBtn4:
			highlightFirs(4);
			onButtonSelected(4, 4);
			break;	

		case R.id.firBtn5:
			highlightFirs(5);
			onButtonSelected(4,5);
			break;	

		case R.id.firBtn6:
			highlightFirs(6);
			onButtonSelected(4,6);
			break;	
		case R.id.firBtn7:
			highlightFirs(7);
			onButtonSelected(4,7);
			break;	
		case R.id.puttsBtn0:
			onButtonSelected(2,0);
			break;
		case R.id.puttsBtn1:
			onButtonSelected(2,1);
			break;
		case R.id.puttsBtn2:
			onButtonSelected(2,2);
			break;
		case R.id.puttsBtn3:
			onButtonSelected(2,3);
			break;
		case R.id.puttsBtn4:
			onButtonSelected(2,4);
			break;
		case R.id.puttsBtn5:
			onButtonSelected(2,5);
			break;
		case R.id.puttsBtn6:
			onButtonSelected(2,6);
			break;
		case R.id.puttsBtn7:
			onButtonSelected(2,7);
			break;
		case R.id.puttsBtn8:
			onButtonSelected(2,8);
			break;
		case R.id.puttsBtn9:
			onButtonSelected(2,9);
			break;
		case R.id.puttsBtn10:
			onButtonSelected(2,10);
			break;
		case R.id.puttsBtn11:
			onButtonSelected(2,11);
			break;
		case R.id.puttsBtn12:
			onButtonSelected(2,12);
			break;
		case R.id.strokesBtn0:
			onButtonSelected(1,0);
			break;
		case R.id.strokesBtn1:
			onButtonSelected(1,1);
			break;
		case R.id.strokesBtn2:
			onButtonSelected(1,2);
			break;
		case R.id.strokesBtn3:
			onButtonSelected(1,3);
			break;
		case R.id.strokesBtn4:
			onButtonSelected(1,4);
			break;
		case R.id.strokesBtn5:
			onButtonSelected(1,5);
			break;
		case R.id.strokesBtn6:
			onButtonSelected(1,6);
			break;
		case R.id.strokesBtn7:
			onButtonSelected(1,7);
			break;
		case R.id.strokesBtn8:
			onButtonSelected(1,8);
			break;
		case R.id.strokesBtn9:
			onButtonSelected(1,9);
			break;
		case R.id.strokesBtn10:
			onButtonSelected(1,10);
			break;
		case R.id.strokesBtn11:
			onButtonSelected(1,11);
			break;
		case R.id.strokesBtn12:
			onButtonSelected(1,12);
			break;
		case R.id.penaltyBtn0:
			onButtonSelected(3,0);
			break;
		case R.id.penaltyBtn1:
			onButtonSelected(3,1);
			break;
		case R.id.penaltyBtn2:
			onButtonSelected(3,2);
			break;
		case R.id.penaltyBtn3:
			onButtonSelected(3,3);
			break;
		case R.id.penaltyBtn4:
			onButtonSelected(3,4);
			break;
		case R.id.penaltyBtn5:
			onButtonSelected(3,5);
			break;
		case R.id.penaltyBtn6:
			onButtonSelected(3,6);
			break;
		case R.id.penaltyBtn7:
			onButtonSelected(3,7);
			break;
		case R.id.toggleBtnPlayed:
			// By the time onClick runs the toggle has already flipped, so isChecked is the new
			// state, saved as 1 or 0 under code 5.
			Boolean playedState = playedToggle.isChecked();
			if(playedState){
				setPlayedState(true);
				saveValue(5,1);
			}else{
				setPlayedState(false);
				saveValue(5,0);
			}
			break;
		case R.id.helpupBtn:
			// Without a known location the method starts LocationHelpTask. Otherwise it registers
			// this fragment as the map callback and opens the map for page pageNo, passing
			// pageNo+1 as the hole number. This case is last in the switch, so the if branch
			// simply leaves it.
			if(APIUtil.location == null){
				LocationHelpTask task = new LocationHelpTask(activity,true);
				task.execute();
			}else{
				ScorecardHelpUsMapViewActivity.setCallback(holeListener);
				ScorecardHelper.startMapFromBottomHelpUs(activity, scorecardId, pageNo, encryptedCourseId, (pageNo +1), true);
				break;

			}
		}
	}
	// 1 = strokes, 2 = putts, 3 = penalty, 4 = fir
	private void onButtonSelected(int buttonType,int btnNum){


		// Types 1 to 3 highlight their row here. Type 4 is already highlighted by the caller, and
		// every type is saved below.
		if(buttonType == 3 || buttonType == 2||buttonType == 1){
			if(buttonType == 1){
				highlightStrokes(btnNum);
			}else if(buttonType == 2){
				highlightPutts(btnNum); 
			}else if(buttonType == 3){
				highlightPenalties(btnNum);
			}
		}
		saveValue(buttonType,btnNum);

	}
	/**
	 * When no course is selected and the fragment is attached, the method asks ScorecardHelper to
	 * load the saved state for the course id. It then looks up this page's hole by its argument
	 * number. Before onCreateView, helpUpButton is null and the view is left alone.
	 */
	private void refreshHoleView(){

		if(APIUtil.selectedCourse==null){
			if(getActivity()!=null){
				ScorecardHelper.loadScorecardState(getActivity(),encryptedCourseId);
			}
		}
		int holeNo=0;
		Bundle bundle = getArguments();
		if(bundle != null){
			holeNo = bundle.getInt("holeNum",0);
		}
		int holeIndex =0;
		if(helpUpButton != null){
			if(APIUtil.selectedCourse !=null ){
				ArrayList<CourseHole> courseHoles = APIUtil.holes;
				holeIndex = APIUtil.findHoleIndex(courseHoles, holeNo);
				// findHoleIndex returns -1 when the hole is missing from the list. The help button
				// then shows the score_stepa text instead of the hole info.
				if(holeIndex!=-1){
					showHoleInfo(courseHoles,holeIndex);
					showDistanceToHole(courseHoles,holeIndex);
					updateHelpVisibility(courseHoles,holeIndex);
				}else{
					helpUpButton.setVisibility(View.VISIBLE);
					helpUpButton.setText(getString(R.string.score_stepa));
				}
			}else{
				// Without a selected course the help button is hidden.
				helpUpButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Chooses the distance getter that matches teeTypeCode among five tees. For distance "412" the
	 * text becomes "Distance From " plus the tee name, then ": 412 Yds". A null, literal "null" or
	 * blank distance, or any other tee code, leaves the text unchanged.
	 */
	private void showDistanceToHole(ArrayList<CourseHole> courseHoles, int holeIndex){

		String distance;
		if(teeTypeCode == TeeType.GOLD.getCode()){
			distance = courseHoles.get(holeIndex).getGoldDistance();
			if(distance == null || distance.equals("null") || distance.trim().equals("")){
				return;
			}
			distanceText.setText("Distance From "+ ViewUtils.getTeeName(teeTypeCode)+": "+distance+" Yds");
		}else if(teeTypeCode == TeeType.BLACK.getCode()){
			distance = courseHoles.get(holeIndex).getBlackDistance();
			if(distance == null || distance.equals("null") || distance.trim().equals("")){
				return;
			}
			distanceText.setText("Distance From "+ ViewUtils.getTeeName(teeTypeCode)+": "+distance+" Yds");
		}else if(teeTypeCode == TeeType.BLUE.getCode()){
			distance = courseHoles.get(holeIndex).getBlueDistance();
			if(distance == null || distance.equals("null") || distance.trim().equals("")){
				return;
			}
			distanceText.setText("Distance From "+ ViewUtils.getTeeName(teeTypeCode)+": "+distance+" Yds");	
		}else if(teeTypeCode == TeeType.WHITE.getCode()){
			distance = courseHoles.get(holeIndex).getWhiteDistance();
			if(distance == null || distance.equals("null") || distance.trim().equals("")){
				return;
			}
			distanceText.setText("Distance From "+ ViewUtils.getTeeName(teeTypeCode)+": "+distance+" Yds");	
		}else if(teeTypeCode == TeeType.RED.getCode()){
			distance = courseHoles.get(holeIndex).getRedDistance();
			if(distance == null || distance.equals("null") || distance.trim().equals("")){
				return;
			}
			distanceText.setText("Distance From "+ ViewUtils.getTeeName(teeTypeCode)+": "+distance+" Yds");	
		}


	}

	// 1 = strokes, 2 = putts, 3 = penalty, 4 = fir, 5 = played
	private void saveValue(int code, int num){
		if(APIUtil.debug){
			Log.d("saveValue","btnType = "+code);
			Log.d("saveValue","btnNum = "+num);
			Log.d("saveValue","Page no = "+pageNo);
			Log.d("saveValue","Hole no = "+holeNum);
		}

		ScorecardDatabase rdb = ScorecardDatabase.getInstance(activity);
		if(code == 4){
			rdb.updateFir(scorecardId, pageNo, num);
		}else if(code == 3)
		{
			rdb.updatePenalty(scorecardId, pageNo, num);
		}else if(code==5){
			rdb.updatePlayed(scorecardId, pageNo, num);
		}else if(code == 2){
			rdb.updatePutts(scorecardId, pageNo, num);
		}else if(code==1){
			rdb.updateScore(scorecardId, pageNo, num);
		}

	}
	/**
	 * A par-3 hole makes the handicap layout and fairway title INVISIBLE, which keeps their space
	 * in the layout. The data line reads like " Par: 4 Handicap: 7 Handicap: 9", men's value
	 * before women's. Par -1 and handicaps that are null or the text "null" are left out.
	 */
	private void showHoleInfo(ArrayList<CourseHole> courseHoles, int holeIndex){
		if(courseHoles.get(holeIndex).getPar()== 3){ // hide the layout when the par is 3
			handicapLayout.setVisibility(View.INVISIBLE);
			firNameText.setVisibility(View.INVISIBLE);
		}else{
			handicapLayout.setVisibility(View.VISIBLE);
			firNameText.setVisibility(View.VISIBLE);
		}
		String men_handicap = courseHoles.get(holeIndex).getMenHandicap();
		String women_handicap = courseHoles.get(holeIndex).getWomenHandicap();
		int par = courseHoles.get(holeIndex).getPar();
		StringBuilder s = new StringBuilder();
		if(par!=-1){
			s.append(" Par: "+par);
		}
		if(men_handicap == null || men_handicap.equals("null")){

		}else{
			s.append(" Handicap: "+men_handicap);
		}
		if(women_handicap == null || women_handicap.equals("null")){

		}else{
			s.append(" Handicap: "+women_handicap);
		}
		holeDataText.setText(s);
	}
	/**
	 * Missing (Java null) coordinates hide the button. It shows "( Help Us )" only when both
	 * coordinates are the text "null". Any other values hide it.
	 */
	private void updateHelpVisibility(ArrayList<CourseHole> courseHoles, int holeIndex){
		String lat = courseHoles.get(holeIndex).getLatitude();


		String lng =courseHoles.get(holeIndex).getLongitude();
		if(lat==null||lng ==null){
			helpUpButton.setVisibility(View.GONE);
			return;
		}

		if(lat.trim().equals("null")&&lng.trim().equals("null")){
			helpUpButton.setVisibility(View.VISIBLE);
			helpUpButton.setText("( Help Us )");
		}else{
			helpUpButton.setVisibility(View.GONE);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int position) {
		// pageSelected = 1 marks that a page was chosen. The page is also persisted because
		// onCreateView reads it back from preferences when the statics are empty.
		pageNo = position;
		pageSelected = 1;
		SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("scorecardStep3aStaticdata", Context.MODE_PRIVATE);		
		preferences.edit().putInt("pageNo",pageNo).commit();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(APIUtil.debug)
			System.out.println("onDetach called");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			// The pager makes a page visible before it reports the page selected, so the page is
			// this fragment's own. The activity must implement ValueCallback, otherwise the cast
			// throws.
			pageNo = getArguments().getInt("holeNum", 1) - 1;
			ValueCallback callback = (ValueCallback)activity;
			callback.accept(pageNo);
			if(pageSelected == 1)
			{
				ScorecardDatabase rdb = ScorecardDatabase.getInstance(activity);
				if(rdb.isHoleFinished(pageNo-1, scorecardId) == 0){
					if(rdb.hasSwing(pageNo-1, scorecardId) == 1){
						showUnfinishedSwingDialog(rdb);
					}
				}
			}

		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK)
		{
			if(requestCode == 3){
				latitude = data.getDoubleExtra("Lat", 0);
				longitude = data.getDoubleExtra("Long", 0);
				ScorecardHelper.saveHolePosition(String.valueOf(latitude), String.valueOf(longitude), 0, scorecardId, pageNo, activity,encryptedCourseId);
				helpUpButton.setVisibility(View.GONE);
				distanceText.setVisibility(View.GONE);
			}
			if(requestCode==4){
				double lat =data.getDoubleExtra("Lat", 0);
				double longt = data.getDoubleExtra("Long", 0);
				ScorecardHelper.saveHolePosition(String.valueOf(lat), String.valueOf(longt), 0, scorecardId, (pageNo -1), activity, encryptedCourseId);
				ScorecardDatabase rdb2 = ScorecardDatabase.getInstance(activity);
				ScorecardHelper.saveSwingFinish(activity, scorecardId, (pageNo -1),1, 0, rdb2);
			}
		}
	}
	@Override
	public void onResult(boolean result) {
		if(result){
			helpUpButton.setVisibility(View.GONE);
		}
	}
	/**
	 * The listener's scroll callbacks need no action here, so their bodies are empty.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}
	@Override
	public void onPageScrollStateChanged(int result) {
		
	}

}

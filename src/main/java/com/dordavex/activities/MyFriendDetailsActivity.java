/*
 * Shows one user's profile: a header with avatar, friend count and status, the about text, a list
 * of detail fields, badges, and expandable sections that load the gallery and equipment through
 * tasks. onCreate either takes a serialized UserProfile from the intent and binds and fills the
 * views at once, or, when "LoadDataByAPI" is true, shows a loading bar and starts LoadProfileTask
 * with the "fid" extra. The friend status code, parsed from the profile's misc field, decides
 * which task the status button starts. Back press hands that code back to the caller. onTouch
 * coordinates nested scrolling between the outer scroll view, the club pager, the equipment list
 * and the sliding menu.
 */
package com.dordavex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.adapters.ClubGalleryPagerAdapter;
import com.dordavex.adapters.EquipmentAdapter;
import com.dordavex.app.AppFonts;
import com.dordavex.enums.FriendStatus;
import com.dordavex.enums.ImageSize;
import com.dordavex.helpusscreen.HelpDialog;
import com.dordavex.model.Equipment;
import com.dordavex.model.UserProfile;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.dordavex.widget.AccordionListener;

import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class MyFriendDetailsActivity extends BaseSlidingMenuActivity implements View.OnClickListener, View.OnTouchListener,AccordionListener{
	/**
	 * Both load flags start false, and onSectionSelected starts its task only while the flag is
	 * still false.
	 */
	boolean galleryLoaded = false;
	boolean equipmentLoaded= false;
	private Button totalFriendsButton;
	Button friendStatusButton,denyButton;
	private Button sendMessageButton;
	private LinearLayout galleryContainer;
	RelativeLayout galleryLayout;
	ProgressBar galleryProgress;
	ProgressBar equipmentProgress;
	/**
	 * Parsed in populateHeader. onClick reads it to pick a task, and onBackPressed returns it.
	 */
	int friendStatusCode;
	UserProfile friendModel;
	/**
	 * Index passed in by the caller, or -1 when absent. It is returned unchanged on back press.
	 */
	private int indexNo;
	private TextView nameText, countryText, handicapText, statusText,aboutText,
	schoolText, postalCodeText, provinceText, occupationText, sexNameText, facebookLinkText, golferAverageText;
	private TextView label1, label2, label3, label4, label5, label6, label7;
	Context context = this;
	private ImageView friendImage;
	ViewPager clubPager;
	ClubGalleryPagerAdapter galleryAdapter;
	/**
	 * Starts true. enableResult sets it true, and onBackPressed returns a result only while it is
	 * true.
	 */
	private boolean shouldReturnResult=true;
	private ListView equipmentList;
	private TextView emptyEquipmentText;
	ScrollView scrollView;
	ProgressBar progressBar;
	private FrameLayout loadingFrame;
	private LinearLayout loadingBar;


	/**
	 * Only the profile-image branch of loadProfileImage installs this listener. The avatar branch
	 * leaves the image without one.
	 */
	private void setImageOnClick(String imgFileName, String prefixUrl){
		friendImage.setOnClickListener(new ImageClickListener(this, imgFileName, prefixUrl));
	}

	final void showToast(String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every view must be looked up before the populate calls at the end, because those calls write
	 * into them. friendModel must already be set.
	 */
	final void bindViews(){
		sendMessageButton = (Button)findViewById(R.id.sendMsgBtn);
		progressBar=(ProgressBar)findViewById(R.id.progressBar1);
		galleryContainer=(LinearLayout)findViewById(R.id.mygallery);
		galleryProgress=(ProgressBar)findViewById(R.id.galleryLoadingProgressBar);
		equipmentProgress=(ProgressBar)findViewById(R.id.eventListLoadingProgressBar);
		emptyEquipmentText=(TextView)findViewById(R.id.emptyEquipmentTV);
		nameText=(TextView)findViewById(R.id.myfrndName);
		countryText=(TextView)findViewById(R.id.countryTV);
		handicapText=(TextView)findViewById(R.id.handicapTV);
		statusText=(TextView)findViewById(R.id.statusTV);
		friendImage=(ImageView)findViewById(R.id.myfrndImageView);
		aboutText = (TextView)findViewById(R.id.tv_about);
		clubPager=(ViewPager)findViewById(R.id.pagerClub);
		galleryLayout=(RelativeLayout)findViewById(R.id.galleryRelativeLayout); 
		equipmentList=(ListView)findViewById(R.id.equipmentListView);
		scrollView=(ScrollView)findViewById(R.id.myfrndScrollView);
		totalFriendsButton=(Button)findViewById(R.id.totalFrndCountBtn);
		friendStatusButton=(Button)findViewById(R.id.friendStatusBtn);
		denyButton=(Button)findViewById(R.id.myfrndDenyBtn);
		sendMessageButton.setOnClickListener(this);

		galleryContainer.setOnClickListener(this);
		totalFriendsButton.setOnClickListener(this);
		friendStatusButton.setOnClickListener(this);
		equipmentList.setOnTouchListener(this);
		scrollView.setOnTouchListener(this);
		clubPager.setOnTouchListener(this);
		denyButton.setOnClickListener(this);

		//labels
		label1 = (TextView)findViewById(R.id.textView1);
		label2 = (TextView)findViewById(R.id.textView2);
		label3 = (TextView)findViewById(R.id.textView3);
		label4 = (TextView)findViewById(R.id.textView4);
		label5 = (TextView)findViewById(R.id.textView5);
		label6 = (TextView)findViewById(R.id.textView6);
		label7 = (TextView)findViewById(R.id.textView7);

		//values
		schoolText = (TextView)findViewById(R.id.schoolTV);
		postalCodeText = (TextView)findViewById(R.id.postalCodeTV);
		provinceText = (TextView)findViewById(R.id.provinceTV);
		occupationText = (TextView)findViewById(R.id.occupationTV);
		sexNameText = (TextView)findViewById(R.id.sexNameTV);
		facebookLinkText = (TextView)findViewById(R.id.facebookLinkTV);
		golferAverageText = (TextView)findViewById(R.id.golferAverageTV);
		//populate data
		populateHeader();
		showAboutUs();
		applyTypeface();
		populateDetails();

	}

	/**
	 * Each field shows general_notavailable when it is null or only whitespace. Otherwise it shows
	 * the original untrimmed text: "  " shows not available, while " Teacher " shows " Teacher ".
	 */
	private void populateDetails() {
		String school = friendModel.getSchool();
		String postalCode = friendModel.getPostalCode();
		String province = friendModel.getProvince();
		String occupation = friendModel.getOccupation();
		String sex = friendModel.getSex();
		String facebookLink = friendModel.getFacebookLink();
		String golfAverage =  friendModel.getGolfAverage();

		if(school!=null && !school.trim().equals("")) {
			schoolText.setText(school);
		} else { 
			schoolText.setText(R.string.general_notavailable);
		}


		if(postalCode!=null && !postalCode.trim().equals("")) {
			postalCodeText.setText(postalCode);
		} else {
			postalCodeText.setText(R.string.general_notavailable);
		}

		if(province!=null && !province.trim().equals("")) {
			provinceText.setText(province);
		} else {
			provinceText.setText(R.string.general_notavailable);
		}

		if(occupation != null && !occupation.trim().equals("")) {
			occupationText.setText(occupation);
		} else {
			occupationText.setText(R.string.general_notavailable);
		}

		if(sex != null && !sex.trim().equals("")) {
			sexNameText.setText(sex);
		} else {
			sexNameText.setText(R.string.general_notavailable);
		}
		
		if(facebookLink!=null && !facebookLink.trim().equals("")) {
			facebookLinkText.setText(facebookLink);
		} else {
			facebookLinkText.setText(R.string.general_notavailable);
		}
		
		if(golfAverage != null && !golfAverage.trim().equals("")) {
			golferAverageText.setText(golfAverage);
		} else {
			golferAverageText.setText(R.string.general_notavailable);
		}


	}

	/**
	 * Gives the about text, the seven labels and the seven detail values the app's default
	 * typeface.
	 */
	private void applyTypeface() {
		aboutText.setTypeface(AppFonts.defaultTypeface);
		label1.setTypeface(AppFonts.defaultTypeface);
		label2.setTypeface(AppFonts.defaultTypeface);
		label3.setTypeface(AppFonts.defaultTypeface);
		label4.setTypeface(AppFonts.defaultTypeface);
		label5.setTypeface(AppFonts.defaultTypeface);
		label6.setTypeface(AppFonts.defaultTypeface);
		label7.setTypeface(AppFonts.defaultTypeface);
		schoolText.setTypeface(AppFonts.defaultTypeface);
		postalCodeText.setTypeface(AppFonts.defaultTypeface);
		provinceText.setTypeface(AppFonts.defaultTypeface);
		occupationText.setTypeface(AppFonts.defaultTypeface);
		sexNameText.setTypeface(AppFonts.defaultTypeface);
		facebookLinkText.setTypeface(AppFonts.defaultTypeface);
		golferAverageText.setTypeface(AppFonts.defaultTypeface);
	}

	/**
	 * Uses the same null-or-blank rule as populateDetails, but falls back to emptyaboutus.
	 */
	private void showAboutUs() {
		String aboutUs = friendModel.getAboutText();
		if(aboutUs==null || aboutUs.trim().equals("")) {
			aboutText.setText(R.string.emptyaboutus);
		} else {
			aboutText.setText(aboutUs);
		}
	}

	private void populateHeader() {

		TextView header = (TextView)findViewById(R.id.tv_header);
		header.setText(friendModel.getAlias());


		nameText.setText(friendModel.getAlias());
		String city=friendModel.getCity();
		String country = friendModel.getCountry();
		String averageGolfScore = friendModel.getGolfAverage();
		String socialScoreName = friendModel.getSocialScoreName();
		int totalFrnds =friendModel.getFriendCount();

		// parseInt throws NumberFormatException if misc is null or not numeric. A code of 1 shows
		// the deny button, and any other code hides it.
		friendStatusCode = Integer.parseInt(friendModel.getMisc());
		if(friendStatusCode == 1) {
			//display deny button
			denyButton.setVisibility(Button.VISIBLE);
			//deny action will be triggered by calling DeleteFriendTask with flag = true
		} else {
			denyButton.setVisibility(Button.GONE);

		}



		// The logged-in user's encrypted id comes from the "LoginInfo" preferences. When it is
		// missing, the two buttons keep their layout visibility and the status label is not set.
		// When the profile is the user's own, both buttons are hidden, but the label is still set.
		SharedPreferences pref = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		String loggedInUserEncryptedGolferId = pref.getString("encryptedGolferId", null);
		if(loggedInUserEncryptedGolferId!=null) {
			if(friendModel.getEncryptedId().equals(loggedInUserEncryptedGolferId)) {
				sendMessageButton.setVisibility(Button.GONE);
				friendStatusButton.setVisibility(Button.GONE);

			} else {
				friendStatusButton.setVisibility(Button.VISIBLE);
				sendMessageButton.setVisibility(Button.VISIBLE);
			}
			friendStatusButton.setText(FriendStatus.fromCode(friendStatusCode).getLabel());
		}


		// The friend count is formatted as "My Friends (n)", for example "My Friends (12)".
		totalFriendsButton.setText("My Friends ("+totalFrnds+")");
		if(averageGolfScore==null || averageGolfScore.trim().equals(""))
		{
			handicapText.setText("Handicap: "+"Not Specified");
		}
		else
		{
			handicapText.setText("Handicap: "+averageGolfScore);
		}

		if(socialScoreName!=null){
			statusText.setText("Status: "+socialScoreName);
		} else{
			statusText.setVisibility(View.GONE);
		}



		// The line is hidden only when both values are null. A single null becomes "", so a null
		// city with the country "Canada" shows ", Canada".
		if(city==null&&country==null)
			countryText.setVisibility(View.GONE);
		else
		{
			countryText.setVisibility(View.VISIBLE);
			if(city==null)
				city="";
			if(country==null)
				country="";
			countryText.setText(city+", "+country);
		}
		loadProfileImage();

		showBadges();
	}

	/**
	 * Appends one view per badge code, in list order, to galleryContainer. An empty list adds a
	 * single black text message instead.
	 */
	private void showBadges() {


		int badgeCount = friendModel.getBadgeCodes().size();
		if(badgeCount > 0) {

			for (int i = 0; i < badgeCount; i++) {
				galleryContainer.addView(ViewUtils.createBadgeView(friendModel.getBadgeCodes().get(i), context));
			}
		} else {
			TextView emptyBadgeMsgTv = new TextView(this);
			emptyBadgeMsgTv.setTextColor(Color.BLACK);
			emptyBadgeMsgTv.setText(getString(R.string.general_no_badge_msg));
			galleryContainer.addView(emptyBadgeMsgTv);
		}
	}


	private void loadProfileImage() {
		String imageUrl;
		// With an avatar, the URL is base URL + encrypted id + "/" + size prefix + "/" + avatar
		// name. Otherwise it is image path + "/" + size prefix joined directly to the profile
		// image name.
		if(friendModel.getAvatarImage() != null){
			imageUrl = AppConstants.getImageBaseUrl(this) + friendModel.getEncryptedId() + "/" + ImageSize.PREFIX_130_SQ.getPrefix() + "/" + friendModel.getAvatarImage();   
		} else {
			String profileImageName = friendModel.getProfileImage();
			String profileImagePrefixUrl = friendModel.getImagePath();
			imageUrl = profileImagePrefixUrl + "/" + ImageSize.PREFIX_130_SQ.getPrefix() + profileImageName;
			setImageOnClick(profileImageName, profileImagePrefixUrl);
		}

		AQuery imgLoader = new AQuery(friendImage);

		// Clears the loader before the new image request.
		imgLoader.clear();

		// AQuery arguments: no memory cache, file cache on, target width 0 and
		// default_clubimage_cn as the fallback image.
		imgLoader.id(friendImage).image(imageUrl,false, true, 0, R.drawable.default_clubimage_cn);
	}

	/**
	 * The loading frame and bar are bound only in the API path of onCreate. showLoading and
	 * hideLoading need that path to have run.
	 */
	private void showLoading() {
		loadingFrame.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingFrame.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
	}

	final void enableResult() {
		shouldReturnResult = true;
	}

	/**
	 * Scrolls down first. A non-empty list gets a fresh adapter, and its height is set to half its
	 * measured total, so 800 px measured gives 400 px. An empty list shows emptyEquipmentText
	 * instead.
	 */
	public void showEquipments(List<Equipment> equipmentlist) {
		scrollDown();
		if(equipmentlist.size()>0)
		{
			equipmentList.setVisibility(View.VISIBLE); 
			EquipmentAdapter equipmentAdapter=new EquipmentAdapter(context, R.layout.equipmentrow, equipmentlist);
			equipmentList.setAdapter(equipmentAdapter);
			equipmentAdapter.notifyDataSetChanged();
			int totalHeight=ViewLayouts.measureListHeight(equipmentList); 
			int totalVisibleHeight = totalHeight / 2;
			ViewLayouts.setListHeight(context, equipmentList, totalVisibleHeight);
		}
		else
		{
			emptyEquipmentText.setVisibility(View.VISIBLE);
			emptyEquipmentText.setText(R.string.equipment_emptymsg);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setContentView(R.layout.myfrndinfodetail);
		AQuery imgLoader = new AQuery(this);
		imgLoader.clear();
		Intent intent = getIntent();
		// The cast expects a UserProfile under "myFrndObject". The bindViews path reads it
		// straight away.
		friendModel = (UserProfile)intent.getSerializableExtra("myFrndObject");
		indexNo = intent.getIntExtra("indexNo", -1);
		boolean loadByApi = intent.getBooleanExtra("LoadDataByAPI", false);
		System.out.println("myFrndModel = "+friendModel);
		// Only the non-API path calls bindViews here. The API path leaves the profile views
		// unbound in this method.
		if(loadByApi == false) {
			bindViews();
		} else {

			loadingFrame = (FrameLayout)findViewById(R.id.framLayout);
			loadingBar = (LinearLayout)findViewById(R.id.loadingBar);
			showLoading();
			String encryptedFriendId = intent.getStringExtra("fid");
			System.out.println("fid = "+encryptedFriendId);
			// The encrypted friend id from "fid" is the task's only argument.
			new LoadProfileTask(this).execute(new String[]{encryptedFriendId});

		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop(){
		super.onStop();
	}


	/**
	 * Section 1 starts LoadGalleryTask, 2 starts LoadEquipmentTask, and 4 opens the friend
	 * section. Sections 1 and 2 load only while their flag is false; other indices do nothing.
	 */
	@Override
	public void onSectionSelected(int selectedPageIndex) {
		if(selectedPageIndex == 1 && (galleryLoaded == false)) {
			galleryProgress.setVisibility(View.VISIBLE);
			LoadGalleryTask myLoadGalleryTask= new LoadGalleryTask(this);
			myLoadGalleryTask.execute();
		} else if(selectedPageIndex == 2 && (equipmentLoaded == false)){
			scrollDown();
			equipmentProgress.setVisibility(View.VISIBLE);
			LoadEquipmentTask loadEquipmentTask = new LoadEquipmentTask(this);
			loadEquipmentTask.execute();
		} else if(selectedPageIndex == 4) {
			ViewUtils.openFriendSection(context, friendModel.getEncryptedId(), friendModel.getAlias());
		}
	}

	/**
	 * Queues the scroll on the scroll view's message queue rather than scrolling immediately.
	 */
	public void scrollDown() {
		scrollView.post(new ScrollDownRunnable(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the club pager stop the outer scroll view from intercepting, so horizontal
		// swipes reach the pager. They also set the sliding menu's touch mode to 2.
		if(v.getId()==R.id.pagerClub)
		{
			scrollView.requestDisallowInterceptTouchEvent(true);
			getSlidingMenu().setTouchModeAbove(2);

		}else if(v.getId()==R.id.myfrndScrollView && (v.getId()!=R.id.pagerClub))
		{		       

			// On the scroll view, events other than move and up, such as down, set touch mode 1.
			// Move events change nothing.
			if(event.getAction()!=MotionEvent.ACTION_MOVE)
			{
				if(event.getAction()!=MotionEvent.ACTION_UP)
				{
					getSlidingMenu().setTouchModeAbove(1);
				}

				if(APIUtil.debug)
					System.out.println("scoreviewClubInfo = "+ event.getAction());
			}
		}else if(v.getId()==R.id.equipmentListView){
			// Down stops the parent from intercepting so the list can scroll by itself. Up gives
			// interception back.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: 
				v.getParent().requestDisallowInterceptTouchEvent(true); 
				break; 
			case MotionEvent.ACTION_UP: 
				// Allow ScrollView to intercept touch events. 
				v.getParent().requestDisallowInterceptTouchEvent(false); 
				break; 
			} 

			// The list handles the event itself, and returning true consumes it. Other views
			// return false, so their normal handling continues.
			v.onTouchEvent(event); 
			return true; 
		}
		return false;
	}

	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.sendMsgBtn){
			ViewUtils.openComposeMessage(context, friendModel.getEncryptedId(),
					false, friendModel.getAlias(), "", "");    
		} else if(v.getId()==R.id.totalFrndCountBtn)	
		{
			Intent intent = new Intent(context, UserFriendsListActivity.class);
			intent.putExtra("fid",friendModel.getEncryptedId());
			intent.putExtra("frndName",friendModel.getAlias());
			startActivity(intent);

		} else if(v.getId()==R.id.friendStatusBtn)
		{
			// Code 1 starts AcceptFriendTask, 2 starts DeleteFriendTask with false, and 5 starts
			// PendingFriendTask. Any other code does nothing. Each started task first shows the
			// progress bar and disables the button against repeat taps.
			if(friendStatusCode == 1) {

				progressBar.setVisibility(View.VISIBLE);
				friendStatusButton.setEnabled(false);
				AcceptFriendTask acceptFrndTask=new AcceptFriendTask(this);
				acceptFrndTask.execute(new String[]{});			

			} else if(friendStatusCode == 2){

				progressBar.setVisibility(View.VISIBLE);
				friendStatusButton.setEnabled(false);
				DeleteFriendTask deleteFrndTask=new DeleteFriendTask(this, false);
				deleteFrndTask.execute(new String[]{});

			} else if(friendStatusCode == 5){
				progressBar.setVisibility(View.VISIBLE);
				friendStatusButton.setEnabled(false);
				PendingFriendTask pendingFrndTask = new PendingFriendTask(this);
				pendingFrndTask.execute(new String[]{});
			}

		} else if(v.getId()==R.id.mygallery)
		{
			// Tapping the badge area opens HelpDialog with the argument 2, and a tap outside
			// closes it.
			HelpDialog helpDialog = new HelpDialog((Activity)context, 2);
			helpDialog.setCanceledOnTouchOutside(true);
			helpDialog.show();
		} else if(v.getId() == R.id.myfrndDenyBtn) {
			progressBar.setVisibility(View.VISIBLE);
			denyButton.setEnabled(false);
			//by passing true with DeleteFriendTask , it will be called as denytask 
			DeleteFriendTask denyTask = new DeleteFriendTask(this, true);
			denyTask.execute(new String[]{});
		}

	}
	
	
	
	@Override
	public void onBackPressed() {
		// The result carries the current status code and the caller's index, so the caller can
		// update the matching list row.
		if(shouldReturnResult) {
			Intent intent = new Intent();
			intent.putExtra("changeStatusCode",friendStatusCode);
			intent.putExtra("indexNo", indexNo);
			// Set result/data to send back
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}
}

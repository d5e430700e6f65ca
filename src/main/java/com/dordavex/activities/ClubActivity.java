/*
 * Shows one club's details. onCreate reads the club id and tab flags from the launching intent,
 * binds the layout's views, shows a progress dialog and starts ClubInfoTask for the id. bindClub
 * then fills in the text, photo, attribute icons, ratings and map marker, and starts a weather
 * lookup by coordinates that falls back to a place-name search on the club address. Accordion
 * sections start their own load tasks the first time they open, and "Load More" list footers start
 * further pages. bindClub stores the club in the static AppConstants.currentClub, and the click
 * handlers later read the coordinates, website and id from it.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import zh.wang.android.apis.yweathergetter4a.WeatherInfo;
import zh.wang.android.apis.yweathergetter4a.YahooWeather;
import zh.wang.android.apis.yweathergetter4a.YahooWeatherExceptionListener;
import zh.wang.android.apis.yweathergetter4a.YahooWeatherInfoListener;
import com.dordavex.R;
import com.dordavex.adapters.PhotoPagerAdapter;
import com.dordavex.app.AppFonts;
import com.dordavex.enums.ClubAttribute;
import com.dordavex.enums.ImageSize;
import com.dordavex.enums.WeatherIcon;
import com.dordavex.helpusscreen.HelpDialog;
import com.dordavex.model.ClubEvent;
import com.dordavex.model.ClubNews;
import com.dordavex.model.Review;
import com.dordavex.model.ShortClub;
import com.dordavex.model.ViewLayouts;
import com.dordavex.pushnotifications.MessageBroadcaster;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.dordavex.utils.WorkaroundMapFragment;
import com.dordavex.widget.AccordionListener;
import com.dordavex.widget.AccordionView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;
import java.util.Locale;

/**
 * Shows the details of a club.
 */
@SuppressWarnings("deprecation")
public class ClubActivity extends BaseSlidingMenuActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		YahooWeatherExceptionListener, YahooWeatherInfoListener, AccordionListener {

	// Content fields
	private TextView phoneTitleText;
	private TextView phoneText;
	private TextView addressText;
	private TextView websiteText;
	private TextView aboutText;
	private TextView courseTitleText;
	private ImageView clubImage;
	private TextView websiteTitleText;
	private ImageView weatherIcon;
	private Button likeButton;
	private Button writeReviewButton;
	private GoogleMap map;
	private WorkaroundMapFragment mapFragment;
	private ImageView postGolferWallImage;

	/**
	 * The activity itself as a Context, handed to dialogs, toasts and the ViewUtils screen
	 * openers.
	 */
	final Context context = this;
	/**
	 * Set from the "clubId" extra in onCreate and onNewIntent, and passed to ClubInfoTask, the
	 * login dialog and the review and wall screens.
	 */
	String clubId;
	int page = 1;
	private String clubName;
	// Rating fields
	private TextView overallRatingText;
	private TextView totalRatingText;
	private TextView outOfFiveText;
	private TextView courseConditionText;
	private TextView staffText;
	private TextView valueText;
	private TextView courseInfoText;
	private RatingBar valueRatingBar;
	private RatingBar staffRatingBar;
	private RatingBar courseConditionRatingBar;
	private RatingBar overallRatingBar;
	private RatingBar totalRatingBar;

	/**
	 * Ids given to the generated Load More buttons in createFooterButtons. Because these are
	 * compile-time constants they can serve as case labels in onClick next to the layout ids.
	 */
	private final int newsButtonId = 1;
	private final int reviewButtonId = 2;
	private final int eventButtonId = 3;
	ScrollView scrollView;
	// News fields
	Button reviewLoadMoreButton;
	Button newsLoadMoreButton, eventLoadMoreButton;
	ListView newsListView;
	ListView reviewListView;
	ListView eventListView;
	/**
	 * Each hasMore flag gates its Load More button. onClick clears the flag before starting a
	 * task, so a second tap during a load starts nothing.
	 */
	boolean hasMoreNews = false;
	boolean hasMoreReviews = false;
	boolean hasMoreEvents = false;
	/**
	 * Guards section 1 in onSectionSelected; SectionLoadTask runs while this is false.
	 */
	boolean detailsLoaded = false;
	int reviewPage = 1;
	int eventPage = 1;

	// Page fields
	ViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	// Review fields
	private FrameLayout reviewFrame;
	/**
	 * From the "afterLoginCame" extra; bindClub uses it to decide whether to start
	 * ToggleFavoriteTask.
	 */
	private boolean afterLogin;
	private Button bookTeeTimeButton;
	/**
	 * Read only by openRequestedTab; when both flags are set, the event section wins.
	 */
	boolean openEventTab;
	boolean openNewsTab;
	private TextView titleText;
	private TextView weatherText;

	/**
	 * One weather client serves both coordinate and place-name queries, and this activity receives
	 * the results and exceptions.
	 */
	private YahooWeather yahooWeather = null;

	private WebView webView;

	private AccordionView accordionView;
	ProgressBar progressBar, reviewProgressBar, eventProgressBar;
	ProgressDialog progressDialog;

	/**
	 * These lists stay null until their first load. In onSectionSelected, null means start a task
	 * and non-null means just scroll.
	 */
	List<ClubNews> newsItems;
	List<ClubEvent> eventItems;
	List<Review> reviews;

	LinearLayout galleryLayout;

	public ClubActivity() {
		// The client is fetched in the constructor, so it exists before onCreate registers the
		// exception listener.
		yahooWeather = YahooWeather.getInstance(5000, 5000, true);
	}

	void bindClub(ShortClub c) {
		// Stored in a static field so the click handlers, such as geo, website and booking, can
		// read the club after this method returns.
		AppConstants.currentClub = c;
		if (c.isBookable()) {
			bookTeeTimeButton.setVisibility(View.VISIBLE);
		} else {
			bookTeeTimeButton.setVisibility(View.GONE);
		}
		clubName = c.getName();
		// toUpperCase with no argument uses the device's default locale.
		courseTitleText.setText(clubName.toUpperCase());

		// After returning from login, a club not yet marked as a favourite (flag 0) starts the
		// same reload task the like button starts. The label shows "unlike" before the result
		// comes back; a club already a favourite shows "unlike" too.
		if (afterLogin) {
			if (c.getFavoriteFlag() == 0) {
				likeButton.setText(getString(R.string.general_unlike));
				new ToggleFavoriteTask(this).execute();
			} else {
				likeButton.setText(getString(R.string.general_unlike));
			}
		} else {
			if (c.getFavoriteFlag() == 0) {
				likeButton.setText(getString(R.string.general_like));
			} else {
				likeButton.setText(getString(R.string.general_unlike));
			}
		}

		// The phone HTML is rendered and then underlined over its whole length so it reads as a
		// link; clickHandler dials it.
		if (ViewUtils.isNotEmpty(c.getPhone())) {
			SpannableString content = new SpannableString(Html.fromHtml(c.getPhone()));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			phoneText.setText(content);
		}
		// The address is stored even when empty. A null value here turns off the place-name
		// fallback in gotWeatherInfo.
		clubAddress = c.getAddress();
		if (ViewUtils.isNotEmpty(c.getAddress())) {
			// LinkMovementMethod lets links inside the rendered address HTML respond to taps.
			addressText.setMovementMethod(LinkMovementMethod.getInstance());
			SpannableString content = new SpannableString(Html.fromHtml(c.getAddress()));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			addressText.setText(content);
		}
		if (ViewUtils.isNotEmpty(c.getWebsite())) {
			// The literal text "null" counts as no website, and both the value and its title are
			// hidden. A truly empty website leaves both as laid out.
			if (!c.getWebsite().equals("null")) {
				SpannableString content = new SpannableString(Html.fromHtml(c.getWebsite()));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				websiteText.setText(content);
			} else {
				websiteText.setVisibility(View.GONE);
				findViewById(R.id.tv_websiteTitle).setVisibility(View.GONE);
			}

		}
		aboutText.setText(Html.fromHtml(c.getAbout()));

		// The URL is host, "/", the 600 size prefix and the encoded file name joined together. The
		// photo loads only when a file name is present.
		if (c.getImageFile() != null && c.getImageFile().length() > 0) {
			// Load image
			String photoUrlStr = c.getImageHost() + "/" +
					ImageSize.PREFIX_600.getPrefix() + ViewUtils.encodeUrl(c.getImageFile());
			Log.d("clubactivity url:-", photoUrlStr);
			com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(clubImage);
			// clear() drops earlier loads on this AQuery before the club photo is requested with a
			// ClubImageLoadListener callback.
			imageLoader.clear();
			imageLoader.id(clubImage).image(photoUrlStr, false, true, 0, 0,
					new ClubImageLoadListener(this));

			// The tap action on the photo is set only when there is an image, so a club without
			// one gets no photo listener.
			setPhotoAction(c.getImageFile(), c.getImageHost());
		}
		LinearLayout clubattributeLayout = (LinearLayout) findViewById(R.id.ll_clubattributes);
		// The text "null" is skipped as well as empty, and each decoded attribute adds one icon to
		// the row.
		if (c.getAttributes() != null && c.getAttributes().length() > 0 && !c.getAttributes().equals("null")) {
			ClubAttribute[] attributes = ClubAttribute.fromCodes(c.getAttributes());
			for (ClubAttribute clubAttribute : attributes) {
				ImageView attributeIcon = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are left, top, right and bottom in pixels, so the icons sit 2 px apart
				// horizontally.
				params.setMargins(1, 2, 1, 2);
				attributeIcon.setLayoutParams(params);
				attributeIcon.setBackgroundResource(clubAttribute.getIconRes());
				clubattributeLayout.addView(attributeIcon);
			}
		}
		// The listener is set even when no icons were added, so a tap on the row always opens the
		// help dialog in onClick.
		clubattributeLayout.setOnClickListener(this);

		// Ratings are filled only when the club has reviews. Otherwise the total bar becomes
		// INVISIBLE and keeps its space, while the review frame becomes GONE and gives its space
		// up.
		if (c.getReviewCount() != 0) {
			overallRatingBar.setRating((float) ViewUtils.toDouble(c.getOverallRating()));
			valueRatingBar.setRating((float) ViewUtils.toDouble(c.getValueRating()));
			staffRatingBar.setRating((float) ViewUtils.toDouble(c.getStaffRating()));
			courseConditionRatingBar.setRating((float) ViewUtils.toDouble(c.getCourseConditionRating()));
			// Double.toString always shows a fraction, for example 4 becomes "4.0".
			totalRatingText.setText(Double.toString(ViewUtils.toDouble(c.getOverallRating())));
			totalRatingBar.setRating((float) ViewUtils.toDouble(c.getOverallRating()));
		} else {
			totalRatingBar.setVisibility(View.INVISIBLE);
			reviewFrame.setVisibility(View.GONE);
		}

		if (APIUtil.debug) {
			System.out.println("Lat = " + c.getLatitude());
			System.out.println("Long = " + c.getLongitude());
		}
		// Centres the map on the club at zoom level 10 before adding the marker.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c.getLatitude(), c
				.getLongitude()), 10));

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.title(c.getName());
		// The marker snippet uses the plain text of the address HTML, because info windows do not
		// render markup.
		markerOptions.snippet(Html.fromHtml(c.getAddress()).toString());
		markerOptions.position(new LatLng(c.getLatitude(), c.getLongitude()));
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point));
		map.addMarker(markerOptions);
		map.setOnInfoWindowClickListener(new MapInfoClickListener(this));
		// The coordinates are passed as text, for example 51.5 becomes "51.5". clubAddress must
		// already be set by this point.
		lookupLocation(Double.toString(c.getLatitude()),
				Double.toString(c.getLongitude()));
	}

	/**
	 * The photo's file and host go to PhotoClickListener, which handles the tap.
	 */
	private void setPhotoAction(final String file, String host) {
		clubImage
				.setOnClickListener(new PhotoClickListener(this, file, host));
	}

	/**
	 * "added" means the club became a favourite and the label switches to unlike. Any other
	 * non-empty result means it was removed, and null or empty shows the connection error.
	 */
	void showFavoriteResult(String result) {
		if (result != null && result.length() != 0) {
			if (result.equals("added")) {
				Toast.makeText(context, getString(R.string.club_favorite_add), Toast.LENGTH_SHORT).show();
				likeButton.setText(getString(R.string.general_unlike));
			} else {
				Toast.makeText(context, getString(R.string.club_favorite_minus), Toast.LENGTH_SHORT).show();
				likeButton.setText(getString(R.string.general_like));
			}

		} else {
			Toast.makeText(this, R.string.error_connect, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * yahooWeather is shared between coordinate and name searches, so the flag and mode are set
	 * again before each query. The name search uses true and PLACE_NAME; this one uses false and
	 * GPS.
	 */
	private void lookupLocation(String latitude, String longitude) {
		yahooWeather.setNeedDownloadIcons(false);
		yahooWeather.setSearchMode(YahooWeather.SEARCH_MODE.GPS);
		yahooWeather.queryYahooWeatherByLatLon(getApplicationContext(), latitude, longitude,
				this);
	}

	private String clubAddress;

	/**
	 * post() queues the runnable on the UI thread, so it runs after the layout work already
	 * waiting there.
	 */
	void updateScrollState(final boolean condition) {
		scrollView.post(new ConditionalScrollRunnable(this, condition));
	}

	private void lookupPlace(String name) {
		searchPlaceName(name);
	}

	private void searchPlaceName(String name) {
		// Every character other than an ASCII letter, digit, dot or hyphen becomes a space. For
		// example, "12 Main St, Town" becomes "12 Main St  Town".
		name = name.replaceAll("[^a-zA-Z0-9.-]", " ");
		// Icons are downloaded for name searches, unlike the coordinate search in lookupLocation.
		yahooWeather.setNeedDownloadIcons(true);
		yahooWeather.setSearchMode(YahooWeather.SEARCH_MODE.PLACE_NAME);
		yahooWeather.queryYahooWeatherByPlaceName(getApplicationContext(), name, this);
	}

	/**
	 * Does nothing while the list is null or empty. pos comes straight from onItemClick, so it
	 * indexes newsItems by adapter row.
	 */
	final void showNewsDetail(int pos) {
		if (newsItems != null && newsItems.size() > 0) {
			NewsDetailDialog dlg = new NewsDetailDialog(this.context,
					newsItems.get(pos).getTitle(), newsItems.get(pos).getDescription(),
					newsItems.get(pos).getDate(), newsItems.get(pos).getImageUrl());
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
		}
	}

	/**
	 * Same guard as showNewsDetail. Start date, end date, location and URL all go to the dialog.
	 */
	final void showEventDetail(int pos) {
		if (eventItems != null && eventItems.size() > 0) {
			ClubEvent item = eventItems.get(pos);
			EventDetailDialog dlg = new EventDetailDialog(
					this.context, item.getTitle(), item.getDescription(), item.getStartDate(),
					item.getImageUrl(), item.getLocation(), item.getEndDate(), item.getUrl());
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
		}
	}

	/**
	 * Clears the pushed-message counter when the club opens. The dialog is indeterminate and is
	 * not closed here.
	 */
	private void loadClubInfo() {
		// Reset message count
		MessageBroadcaster.messageCount = 0;
		// Show progress dialog
		progressDialog = ProgressDialog.show(this, "", getString(R.string.general_loading),
				true);
		new ClubInfoTask(this).execute(clubId);
	}

	/**
	 * This must run after setContentView, because every field comes from findViewById on the
	 * inflated layout. initMap runs last.
	 */
	private synchronized void bindViews() {

		// Main view
		accordionView = (AccordionView) findViewById(R.id.accordion_view);
		writeReviewButton = (Button) findViewById(R.id.writeReviewImageBtn);
		// Content
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		websiteText = (TextView) findViewById(R.id.tv_website);
		aboutText = (TextView) findViewById(R.id.tv_about);
		courseTitleText = (TextView) findViewById(R.id.tv_coursetitle);
		websiteTitleText = (TextView) findViewById(R.id.tv_websiteTitle);
		phoneTitleText = (TextView) findViewById(R.id.tv_phoneTitle);
		overallRatingText = (TextView) findViewById(R.id.overallratingTV);
		outOfFiveText = (TextView) findViewById(R.id.outoffiveTV);
		courseConditionText = (TextView) findViewById(R.id.courseConditionTV);
		staffText = (TextView) findViewById(R.id.staffTV);
		valueText = (TextView) findViewById(R.id.valueTV);
		courseInfoText = (TextView) findViewById(R.id.courseInfoTV);
		titleText = (TextView) findViewById(R.id.textview_title);
		weatherText = (TextView) findViewById(R.id.weatherTV);
		totalRatingText = (TextView) findViewById(R.id.totalRatingTV);
		clubWallText = (TextView) findViewById(R.id.clubWallTV);
		postGolferWallImage = (ImageView) findViewById(R.id.postGolferWallBtn);

		likeButton = (Button) findViewById(R.id.ll_course_button2);
		bookTeeTimeButton = (Button) findViewById(R.id.btn_bookteetimeByClub);
		clubImage = (ImageView) findViewById(R.id.iv_clubimage);
		galleryLayout = (LinearLayout) findViewById(R.id.galleryLinearLayout);
		weatherIcon = (ImageView) findViewById(R.id.imageview_weather_info_0);
		courseConditionRatingBar = (RatingBar) findViewById(R.id.courseConditionRatingBar);
		staffRatingBar = (RatingBar) findViewById(R.id.staffFriendlinessRatingBar);
		valueRatingBar = (RatingBar) findViewById(R.id.valueRatingBar);
		overallRatingBar = (RatingBar) findViewById(R.id.overallRatingBar);
		totalRatingBar = (RatingBar) findViewById(R.id.ratingBar1);

		reviewListView = (ListView) findViewById(R.id.reviewClubListView);
		newsListView = (ListView) findViewById(R.id.newsListView);
		eventListView = (ListView) findViewById(R.id.eventListView);
		pager = (ViewPager) findViewById(R.id.pagerClub);

		// Weather loading placeholder
		webView = (WebView) findViewById(R.id.progressBarWeatherShowWait);
		// A local HTML asset serves as the weather loading placeholder until showWeatherViews
		// hides it.
		webView.loadUrl("file:///android_asset/loadmoredata.html");
		reviewFrame = (FrameLayout) findViewById(R.id.clubreviewFrameLayout);

		scrollView = (ScrollView) findViewById(R.id.scoreviewClubInfo);

		// Events
		bookTeeTimeButton.setOnClickListener(this);
		writeReviewButton.setOnClickListener(this);
		newsListView.setOnItemClickListener(this);
		eventListView.setOnItemClickListener(this);
		// The pager and scroll view both route touches to onTouch, which hands gestures between
		// the pager, the scroll view and the sliding menu.
		pager.setOnTouchListener(this);
		pager.setOnPageChangeListener(this);
		scrollView.setOnTouchListener(this);
		clubWallText.setOnClickListener(this);
		postGolferWallImage.setOnClickListener(this);
		initMap();

	}

	/**
	 * getMap returns the map right away, and bindClub needs it for the camera and marker. The
	 * listener lets the map fragment take part in the touch handling.
	 */
	private void initMap() {
		// Map
		mapFragment = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map);
		map = mapFragment.getMap();
		mapFragment.setListener(new DisallowInterceptListener(this));

	}

	private TextView clubWallText;

	/**
	 * Runs after loadClubInfo in onCreate. The buttons are added as list footers later, when more
	 * items exist.
	 */
	private void createFooterButtons() {
		// Each list has its own progress bar as loading footer, since a view can sit in one list
		// only.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		reviewProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		eventProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		newsLoadMoreButton = new Button(this);
		newsLoadMoreButton.setId(newsButtonId);
		newsLoadMoreButton.setText("Load More");
		newsLoadMoreButton.setOnClickListener(this);
		reviewLoadMoreButton = new Button(this);
		reviewLoadMoreButton.setId(reviewButtonId);
		reviewLoadMoreButton.setText("Load More");
		reviewLoadMoreButton.setOnClickListener(this);
		eventLoadMoreButton = new Button(this);
		eventLoadMoreButton.setId(eventButtonId);
		eventLoadMoreButton.setText("Load More");
		eventLoadMoreButton.setOnClickListener(this);
	}

	/**
	 * This needs bindViews to have run first, because it uses the bound TextViews and the static
	 * fonts in AppFonts.
	 */
	private void applyTypefaces() {
		courseTitleText.setTypeface(AppFonts.headerFont);
		phoneTitleText.setTypeface(AppFonts.headerFont);
		websiteTitleText.setTypeface(AppFonts.headerFont);
		phoneText.setTypeface(AppFonts.bodyFont);
		websiteText.setTypeface(AppFonts.bodyFont);
		totalRatingText.setTypeface(AppFonts.headerFont);
		overallRatingText.setTypeface(AppFonts.headerFont);
		outOfFiveText.setTypeface(AppFonts.headerFont);
		courseConditionText.setTypeface(AppFonts.headerFont);
		staffText.setTypeface(AppFonts.headerFont);
		valueText.setTypeface(AppFonts.headerFont);
		courseInfoText.setTypeface(AppFonts.headerFont);
		aboutText.setTypeface(AppFonts.bodyFont);
		weatherText.setTypeface(AppFonts.bodyFont);
		clubWallText.setTypeface(AppFonts.linkFont);
	}

	/**
	 * Section 5 holds events and section 4 holds news. When neither flag is set, nothing opens.
	 */
	final void openRequestedTab() {
		if (openEventTab) {
			accordionView.openSection(5);
		} else if (openNewsTab) {
			accordionView.openSection(4);
		}
	}

	/**
	 * The dialog is shown before the task starts, and bindClub's after-login path starts the same
	 * task without a dialog.
	 */
	private void toggleFavorite() {
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.general_loading), true);
		new ToggleFavoriteTask(this).execute();
	}

	final void scrollToContent() {
		scrollView.post(new ScrollRunnable(this));
	}

	/**
	 * Runs only for a non-null weather result, so after a failure the placeholder stays visible.
	 */
	private void showWeatherViews() {
		webView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		weatherIcon.setVisibility(View.VISIBLE);
		weatherText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void gotWeatherInfo(WeatherInfo result) {
		if (result != null) {
			showWeatherViews();
			if (APIUtil.debug) {
				System.out.println("city" + result.getLocationCity());
				System.out.println("country" + result.getLocationCountry());
				System.out.println("region" + result.getLocationRegion());
				System.out.println("woeid county" + result.getWOEIDCounty());
				System.out.println("woeid country" + result.getWOEIDCountry());
				System.out.println("woeid state" + result.getWOEIDState());
			}
			// Shows the city, a comma, a line break and then the region.
			titleText.setText(result.getLocationCity() + ", \n" + result.getLocationRegion());
			weatherText.setText(result.getCurrentTemp() + "\u00ba");
			int weatherCode = result.getCurrentCode();
			// Any exception thrown while looking up the icon for the code is logged, and the icon
			// keeps its previous image.
			try {
				weatherIcon.setImageResource(WeatherIcon.fromCode(weatherCode)
						.getIconRes());
			} catch (Exception e) {
				Log.e("ClubActivity",
						"We have not icons for that code. Please check in WeatherAttributes Enum");
			}
		} else if (clubAddress != null) {
			// A null coordinate result falls back to a place-name search on the stored club
			// address, so clubAddress must be set before the coordinate lookup is started. It is
			// searched once: a null answer to the name search ends the lookup.
			String address = clubAddress;
			clubAddress = null;
			lookupPlace(address);
		}

	}

	/**
	 * Connection and parsing failures are ignored, and the loading placeholder stays.
	 */
	@Override
	public void onFailConnection(Exception e) {
	}

	@Override
	public void onPageSelected(int position) {
		// On the first photo, a full-screen swipe can open the sliding menu. On later photos the
		// menu's touch mode is switched off so swipes move the pager.
		if (position == 0) {
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			getSlidingMenu().setTouchModeAbove(2); // none
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onFailParsing(Exception e) {
	}

	@Override
	public void onSectionSelected(int section) {
		// Each list section loads once. Opening it again only scrolls to content. Each load
		// replaces the progressDialog field with a new dialog.
		if (section == 6) { // Reviews
			if (reviews == null) {
				progressDialog = ProgressDialog.show(context, "",
						getString(R.string.general_loading));
				new ReviewLoadTask(this).execute();
			} else {
				scrollToContent();
			}
		} else if (section == 4) { // News
			if (newsItems == null) {
				progressDialog = ProgressDialog.show(context, "",
						getString(R.string.general_loading));
				new NewsLoadTask(this).execute();
			} else {
				scrollToContent();
			}
		} else if (section == 5) { // Events
			if (eventItems == null) {
				progressDialog = ProgressDialog.show(context, "",
						getString(R.string.general_loading));
				new EventLoadTask(this).execute();
			} else {
				scrollToContent();
			}
		} else if (section == 1) {
			if (!detailsLoaded) {
				progressDialog = ProgressDialog.show(context, "",
						getString(R.string.general_loading));
				new SectionLoadTask(this).execute();
			}
		}
	}

	// Check for login status first and then make favourite if loged in
	@Override
	public void clickHandler(View v) {
		// The "showDialog" extra defaults to true. When it is false, the favourite toggles without
		// a login check.
		if (v.getId() == R.id.ll_course_button2) {
			if (getIntent().getBooleanExtra("showDialog", true)) {
				if (!AppConstants.isLoggedIn(context)) {
					LoginDialog loginDialog = new LoginDialog(this, "favorClub", clubId, getCallbackManager());
					loginDialog.show();
				} else {
					toggleFavorite();
				}
			} else {
				toggleFavorite();
			}
		} else if (v.getId() == R.id.tv_address) {
			// Locale.US keeps a dot as decimal separator; %f writes six decimals, for example
			// "geo:51.500000,-0.120000".
			String url = String.format(Locale.US, "geo:%f,%f", AppConstants.currentClub.getLatitude(), AppConstants.currentClub.getLongitude());
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} else if (v.getId() == R.id.tv_phone) {
			// The number is taken from two characters after the first colon. For example, "Tel:
			// 123" has the colon at index 3, so substring(5) gives "123".
			String phoneNumberStr = phoneText.getText().toString();
			int startIndex = phoneNumberStr.indexOf(":");
			phoneNumberStr = phoneNumberStr.substring(startIndex + 2);
			Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberStr));
			startActivity(intent);
		} else if (v.getId() == R.id.tv_website) {
			String url = AppConstants.currentClub.getWebsite();
			if (url.length() > 0) {
				if (url.indexOf("http://") != 0 && url.indexOf("https://") != 0) { // if string does not start with a scheme
					url = "http://" + url; // attach it
				}
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		} else {
			super.clickHandler(v);
		}
	}

	@SuppressWarnings("null")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to the callback manager that LoginDialog received, so a login
		// started here can finish.
		super.onActivityResult(requestCode, resultCode, data);
		if (APIUtil.debug) {
			Log.d("accountfragement", "Request code is: " + requestCode);
			Log.d("accountfragement", "Result code is: " + resultCode);
		}
		getCallbackManager().onActivityResult(requestCode, resultCode, data);
	} // End of public void onActivityResult(int requestCode, int resultCode,
		// Intent data) {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The Load More footer is swapped for a non-selectable progress footer while the next
			// page loads.
			case newsButtonId: {
				if (hasMoreNews) {
					hasMoreNews = false;
					newsListView.removeFooterView(newsLoadMoreButton);
					newsListView.addFooterView(progressBar, null, false);
					new NewsLoadTask(this).execute();
				}
			}
				break;
			case reviewButtonId: {
				if (hasMoreReviews) {
					hasMoreReviews = false;
					reviewListView.removeFooterView(reviewLoadMoreButton);
					reviewListView.addFooterView(reviewProgressBar, null, false);
					new ReviewLoadTask(this).execute();
				}
			}
				break;
			case eventButtonId: {
				if (hasMoreEvents) {
					hasMoreEvents = false;
					eventListView.removeFooterView(eventLoadMoreButton);
					eventListView.addFooterView(eventProgressBar, null, false);
					new EventLoadTask(this).execute();
				}
			}
				break;
			case R.id.btn_bookteetimeByClub:
				// Books with the id of the club last bound in AppConstants.currentClub, not with
				// clubId.
				ViewUtils.openBookTeeTime(context, AppConstants.currentClub.getClubId(), 0);
				break;
			case R.id.writeReviewImageBtn: {
				// An empty Review is passed in for a new review of this club.
				ViewUtils.openWriteReview(context, clubId, clubName, false, new Review());
			}
				break;
			case R.id.ll_clubattributes:
				HelpDialog helpDialog = new HelpDialog(this, 1);
				helpDialog.setCanceledOnTouchOutside(true);
				helpDialog.show();
				break;
			case R.id.clubWallTV:
				ViewUtils.openClubWall(context, clubId, clubName);
				break;
			case R.id.postGolferWallBtn:
				ViewUtils.openPostToWall(this, clubId, clubName, "");
				break;
			default:
				break;

		} // end of switch
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call below.
		setContentView(R.layout.clubinfodetail);

		com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(this);
		// Clears this activity's AQuery state before any images load.
		imageLoader.clear();

		TextView header = (TextView) findViewById(R.id.tv_header);
		header.setText(R.string.course);

		Intent startIntent = getIntent();
		clubId = startIntent.getStringExtra("clubId");
		afterLogin = startIntent.getBooleanExtra("afterLoginCame", false);
		openEventTab = startIntent.getBooleanExtra("openEventTab", false);
		openNewsTab = startIntent.getBooleanExtra("openNewsTab", false);
		if (APIUtil.debug) {
			System.out.println("clubID by intent=" + clubId);
			System.out.println("afterLoginCame = " + afterLogin);
			Log.d("ClubActivity", "openEventTabIntent = " + openEventTab + "openNewsTabIntent = " + openNewsTab);
		}

		// Screen size is stored in static APIUtil fields for other code to read.
		APIUtil.screenWidth = ViewLayouts.getScreenWidth(context);
		APIUtil.screenHeight = ViewLayouts.getScreenHeight(context);

		// Read layout
		bindViews();

		// Load data
		loadClubInfo();

		// Create the "Load More" footer buttons
		createFooterButtons();

		// Change font style
		applyTypefaces();

		// Registered last. The first weather query only starts when bindClub runs, after the club
		// data arrives.
		yahooWeather.setExceptionListener(this);
	} // End of Activity Oncreate

	@Override
	protected void onDestroy() {
		// The push receiver is unregistered only when one exists. Any failure is logged, and
		// super.onDestroy still runs.
		try {
			if (PushRegistrar.receiver != null) {
				unregisterReceiver(PushRegistrar.receiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list is chosen by its view id, and the position indexes that list's data.
		switch (parent.getId()) {
			case R.id.newsListView: {
				showNewsDetail(position);
			}
				break;
			case R.id.eventListView: {
				showEventDetail(position);
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new extras are read and the club is reopened with them, then this instance finishes,
		// so the new club loads into fresh views.
		clubId = intent.getStringExtra("clubId");
		afterLogin = intent.getBooleanExtra("afterLoginCame", false);
		openEventTab = intent.getBooleanExtra("openEventTab", false);
		openNewsTab = intent.getBooleanExtra("openNewsTab", false);
		if (APIUtil.debug) {
			System.out.println("onNewIntent = " + clubId);
		}

		ViewUtils.openClub(context, clubId, afterLogin, openEventTab, openNewsTab);
		finish();
	}

	/**
	 * Lifecycle pass-throughs with no extra work.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the pager stop the scroll view from intercepting, so horizontal swipes reach
		// the pager, and the menu's touch mode is switched off.
		if (v.getId() == R.id.pagerClub) {
			scrollView.requestDisallowInterceptTouchEvent(true);
			getSlidingMenu().setTouchModeAbove(2); // none
			if (APIUtil.debug) {
				System.out.println("pagerClub = " + event.getAction());
			}
		} else if (v.getId() == R.id.scoreviewClubInfo) {
			// For scroll-view events other than move and up, full-screen menu swiping is turned
			// back on.
			if (v.getId() != R.id.pagerClub && event.getAction() != MotionEvent.ACTION_MOVE) {
				if (event.getAction() != MotionEvent.ACTION_UP) {
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				if (APIUtil.debug) {
					System.out.println("scoreviewClubInfo = " + event.getAction());
				}
			}
		}

		// Returns false so the touched view still handles the event itself.
		return false;
	} // End of onTouch()

}

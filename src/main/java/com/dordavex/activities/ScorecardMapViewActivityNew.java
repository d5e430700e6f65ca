/*
 * Shows a golf hole on a satellite map with the player's position, the hole, the recorded swings
 * and their yard distances. Create and resume load the swings and redraw. Each redraw gets a fix
 * from APIUtil.location, or starts a lookup and waits for it. It takes the hole coordinates from
 * APIUtil.holes, or else from the intent, then draws markers, lines and distance labels. The GPS
 * toggle and the message view change what is drawn and which map screen opens. Callbacks from the
 * location lookup and the hole editing screen trigger further redraws.
 */
package com.dordavex.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dordavex.R;
import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.app.AppFonts;
import com.dordavex.icons.MarkerIcons;
import com.dordavex.location.GPSTracker;
import com.dordavex.location.GpsStateListener;
import com.dordavex.model.CourseHole;
import com.dordavex.model.GeodesicDistance;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.Swing;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ScorecardMapViewActivityNew extends BaseSlidingMenuActivity implements View.OnClickListener, BooleanCallback, GpsStateListener {
	private ProgressDialog progressDialog;
	/**
	 * Passed through to the swing screen and the help and feedback maps, and used to reload
	 * scorecard state.
	 */
	private String encryptedCourseId = null;
    /**
     * Hole coordinates as text. They come from the intent, and loadHoleCoordinates may replace
     * them. The text "null" counts as missing, just as a null reference does.
     */
    String holeLat, holeLng;
    private String scorecardId;
    private int holeNo;
    private boolean fromEdit;
    private TextView msgView;
    private Button refreshButton, gpsButton, doneButton, swingButton, scorecardButton, 
    	helpButton, clubWallButton;
    private ImageView postGolferButton;
    private ToggleButton gpsToggle;
    /**
     * Swings for this hole, loaded once in onCreate. drawLocation and addLastSwingMarker expect it
     * to be non-null.
     */
    private List<Swing> swingList;
    /**
     * Mirrors the GPS toggle. When false, drawLocation also draws the swing markers and lines.
     */
    private boolean gpsEnabled = true;
    /**
     * Last fix read from APIUtil.location by requestLocation. Null until a fix is known.
     */
    private Location loc;
    LatLng current;
    Marker golferMarker;
    Polyline holeLine;
    Marker holeLabel;
    Marker holeMarker;
    Polyline firstLine, secondLine;
    Marker firstLabel, secondLabel;
    /**
     * Set by drawLocation. It decides whether a tap on the message view opens the feedback map or
     * the help-us map.
     */
    private boolean holeLocated;
    BooleanCallback listener;
    private String courseName;
    Context context = this;
    private Boolean firstLoad = true;
    /**
     * Guards onLocationRetry so that a retry redraws only when no redraw has yet found a location.
     * Reset in onDestroy.
     */
    boolean mapReady = false;
    GoogleMap map;
    private SupportMapFragment mapFragment;
    
    /**
     * Converts dp to pixels, rounding half up through the +0.5 before truncation. For example,
     * density 1.5 and size 11 give 16.5 + 0.5 = 17.
     */
    public static int dpToPx(Context context, int size) {
        return (int) (context.getResources().getDisplayMetrics().density * size + 0.5F);
	}
    
    private void addHoleMarker(double lat1, double lon1) {
    	// Hole will have same marker, for now
    	map.addMarker(new MarkerOptions()
        .title(getString(R.string.scorecard_hole))
        .position(new LatLng(lat1, lon1))
        .icon(BitmapDescriptorFactory.fromResource(MarkerIcons.forHole(holeNo).getIconRes())));
	}
    
    /**
     * Stores the line and label in firstLine/firstLabel when segment is 0, or in
     * secondLine/secondLabel for any other value. Each call replaces what the chosen pair held.
     */
    void addDistanceLines(double lat1, double lon1, double lat2, double lon2, int segment) {
    	// Distance in kilometres times 1093.61 yards per kilometre, so 0.25 km gives 273.4025
    	// before ViewUtils.round.
    	double dist = ViewUtils.round(2,GeodesicDistance.distanceKm(lat1,lon1,lat2,lon2)*1093.61);
    	if (APIUtil.debug)
    	System.out.println("distance = " + dist);
    	Bitmap bm = createDistanceBitmap(R.drawable.map_distance_text,dist + " yd");
    	// The label sits at the plain average of the two latitudes and longitudes. This is close
    	// to the true midpoint for the short distances on one hole.
    	LatLng mid = new LatLng((lat1+lat2)/2,(lon1+lon2)/2);
    	MarkerOptions options = new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(bm))
            .position(mid);
    	if (segment == 0) {
        	firstLine = map.addPolyline(new PolylineOptions()
        	.add(new LatLng(lat1,lon1), new LatLng(lat2,lon2))
        	.width(3.0F)
        	.color(Color.WHITE)
        	.geodesic(true));
        	firstLabel =  map.addMarker(options);
    	}
    	else {
        	secondLine = map.addPolyline(new PolylineOptions()
        	.add(new LatLng(lat1,lon1), new LatLng(lat2,lon2))
        	.width(3.0F)
        	.color(Color.WHITE)
        	.geodesic(true));
        	secondLabel =  map.addMarker(options);
    	}
    }
    
    /**
     * Draws a white geodesic line between the points, with a yard label marker at its midpoint.
     * holeLine and holeLabel keep only the most recent call's objects, while earlier ones stay on
     * the map until the next clear.
     */
    private void addHoleDistanceLine(double lat1, double lon1, double lat2, double lon2, String text) {
    	double dist = ViewUtils.round(2, GeodesicDistance.distanceKm(lat1, lon1, lat2, lon2)*1093.61);
    	System.out.println("distance = " + dist);
    	holeLine = map.addPolyline(new PolylineOptions()
    	.add(new LatLng(lat1,lon1), new LatLng(lat2,lon2))
    	.width(3.0F)
    	.color(Color.WHITE)
    	.geodesic(true));
    	
    	Bitmap bm = createDistanceBitmap(R.drawable.map_distance_text,dist + " yd");

    	// get mid point
    	LatLng mid = new LatLng((lat1+lat2)/2,(lon1+lon2)/2);

    	// add marker
    	    	
    	MarkerOptions options = new MarkerOptions()
            .icon(BitmapDescriptorFactory.fromBitmap(bm))
            .position(mid);
    	
    	holeLabel =  map.addMarker(options);
	}
    
    private void moveCamera(LatLng latLng) {
    	map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    	map.setMapType(2); // satellite
    }
    
    /**
     * Draws the swings as a chain. A single swing gets one marker and a line to the hole. With
     * more, each swing but the last gets a line to the next one, and the last gets a line to the
     * hole. Three swings give s1→s2, s2→s3 and s3→hole.
     */
    private void addSwingMarkers(double holelat, double holelng) {
    	Swing swing;
    	int i;
    	if (swingList == null)
    		return;
    	int count = swingList.size();
    	if (count == 0)
    		return;
    	for (i=0;i < count; i++) {
    		// Checked on the first pass only. The return ends the loop, so the line to the hole is
    		// drawn once.
    		if (count == 1)
    		{
    			swing = swingList.get(i);
    	    	double latitude = swing.getLatitude();
    	    	double longitude = swing.getLongitude();
    	    	map.addMarker(new MarkerOptions()
		         .title(getString(R.string.swing1))
		         .position(new LatLng(latitude, longitude))
		         .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_gpsswing)));
    	    	addHoleDistanceLine(latitude, longitude, holelat, holelng, getString(R.string.swingbtn) + (i+1));
    	    	if (APIUtil.debug)
    	    	System.out.println("first");
    			return;
    		}
    		else if ((count-1) == i) {
    			swing = swingList.get(i);
    	    	double latitude = swing.getLatitude();
    	    	double longitude = swing.getLongitude();
    	    	map.addMarker(new MarkerOptions()
		         .title(getString(R.string.swingbtn)+Integer.toString(i+1))
		         .position(new LatLng(latitude, longitude))
		         .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_gpsswing)));
    	    	addHoleDistanceLine(latitude, longitude, holelat, holelng, getString(R.string.swingbtn)+(i+1));
    	    	if (APIUtil.debug)
    	    	System.out.println("second");
    		}
    			else {
        			// Reaching here means i < count-1, so get(i+1) stays in range.
        			swing = swingList.get(i);
        	    	double latitude1 = swing.getLatitude();
        	    	double longitude1 = swing.getLongitude();
        			swing = swingList.get(i+1);
        	    	double latitude2 = swing.getLatitude();
        	    	double longitude2 = swing.getLongitude();
        	    	map.addMarker(new MarkerOptions()
    		         .title(getString(R.string.swingbtn)+Integer.toString(i+1))
    		         .position(new LatLng(latitude1, longitude1))
    		         .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_gpsswing)));
        	    	addHoleDistanceLine(latitude1, longitude1, latitude2, longitude2, getString(R.string.swingbtn)+(i+1));
    			if (APIUtil.debug)
    	    	System.out.println("third");
        				
    		}
    	}
    }
    
    private void addPlayerMarker(LatLng current) {
        map.addMarker(new MarkerOptions()
        .title(getString(R.string.Player))
        .position(current)
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_golfer)));
    }
    
    /**
     * Must run after setContentView, because every findViewById here reads that layout. gpsButton
     * is only styled and gets no click listener.
     */
    private synchronized void initViews() {
   		refreshButton = (Button) findViewById(R.id.refreshBtn);
		gpsToggle = (ToggleButton) findViewById(R.id.toggleGPSBtn);
		gpsButton = (Button) findViewById(R.id.gpsBtn);
		doneButton = (Button) findViewById(R.id.doneBtn);
		swingButton = (Button) findViewById(R.id.swingBtn);
		scorecardButton = (Button) findViewById(R.id.scorecardBtn);
		helpButton = (Button) findViewById(R.id.btn_helpicon);
		postGolferButton = (ImageView)findViewById(R.id.postGolferWallBtn);
		clubWallButton = (Button) findViewById(R.id.clubWallBtn);
		msgView = (TextView) findViewById(R.id.msgTV);
		
		msgView.setOnClickListener(this);
		
        doneButton.setOnClickListener(this);
        scorecardButton.setOnClickListener(this);
        swingButton.setOnClickListener(this);
        postGolferButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        clubWallButton.setOnClickListener(this);
        gpsToggle.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        
        helpButton.setVisibility(View.VISIBLE);
        ViewUtils.styleTabButtons(gpsButton, doneButton, swingButton, scorecardButton);
    }
    
    /**
     * Looks up the current holeNo in the shared APIUtil.holes list. An empty list or a -1 index
     * from findHoleIndex leaves the fields unchanged.
     */
    private void loadHoleCoordinates() {
    	int size = APIUtil.holes.size();
    	if (APIUtil.debug)
    	System.out.println("size = " + size);
    	if (size == 0)
    		return;
    	else {
    		ArrayList<CourseHole> holes = APIUtil.holes;
    		int indexNo = APIUtil.findHoleIndex(holes, holeNo);
        	if (APIUtil.debug)
    		System.out.println("indexNo of hole = " + indexNo);
    		if(indexNo == -1)
    			return;
    		else {
    			String lat = holes.get(indexNo).getLatitude();
    			String lng = holes.get(indexNo).getLongitude();
    			// The text "null" counts as a missing coordinate, and either one missing leaves
    			// holeLat and holeLng as they are.
    			if (lat.equals("null") || lng.equals("null"))
    				return;
    			else {
    				holeLat = lat;
    				holeLng = lng;
    			}
    		}
    	}
    }
    
    private void loadSwings() {
    	ScorecardDatabase db = ScorecardDatabase.getInstance(this);
    	// Swing pages are zero-based, so hole 3 reads page 2 of this scorecard.
    	swingList = db.getSwingsByPageNo(holeNo-1, scorecardId);
    }
    
    /**
     * Redraws the whole map. It is called on every resume, on refresh, after a location lookup
     * retries, and after a true result from the hole editing screen.
     */
    private void refreshMap() {
    	// Clear map each time 
    	clearMap();
    	
    	// The map is fetched again from the fragment on each redraw. The clear just above acts on
    	// the previously fetched map, which is null on the first call.
    	mapFragment =(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        map = mapFragment.getMap();
        
        if (!requestLocation()) {
        	mapReady = true;
        	// loadHoleCoordinates takes holeLat and holeLng from APIUtil.holes when the hole is
        	// there, else they keep the intent's; drawLocation then plots the hole with them.
        	loadHoleCoordinates();
        	drawLocation();
        }
        else {
        	Toast.makeText(this, getString(R.string.location_is_still_search_msg), Toast.LENGTH_SHORT).show();
        }
        
        // Map taps are only listened for once a fix is known. onClick removes the listener again
        // when GPS is toggled off.
        if (loc != null)
			setMapListener();
    }
    
    private void clearMap() {
    	if (map != null)
    		map.clear();
    }
    
    /**
     * Returns true when no fix is cached yet. In that case it starts a LocationHelpTask, and the
     * caller skips drawing until a later redraw.
     */
    private boolean requestLocation() {
    	boolean isSearchingForLoc = false;
    	loc = APIUtil.location;
    	if (loc == null) {
    		new LocationHelpTask(this, true).execute();
    		isSearchingForLoc = true;
    	}
		return isSearchingForLoc;
    }
    
    /**
     * Called with this activity registered through ScorecardHelpUsMapViewActivity.setCallback. A
     * true result redraws so that edited hole data can show.
     */
    @Override
    public void onResult(boolean result) {
    	if (result) {
    		refreshMap();
    	}
    }
    
    @Override
    public void onLocationRetry(boolean success) {
    	if (!mapReady) {
    		mapReady = true;
			refreshMap();
    	}
    }
    
    /**
     * Needs the map and swingList to be set. It always draws the player marker. It draws the hole,
     * its line and the feedback message only when both coordinates parse, and otherwise shows the
     * last swing and asks the player to send the hole location.
     */
    private void drawLocation() {
    	
    	
    	if (loc == null) {
			Toast.makeText(this, getResources().getString(R.string.error_location), Toast.LENGTH_LONG).show();
    	}
    	
    	else {
        	current = ViewUtils.toLatLng(loc);
    		 moveCamera(current);
    		 if (APIUtil.debug) {
	         System.out.println("loc.getLatitude() = " + loc.getLatitude());
	         System.out.println("loc.getLongitude() = " + loc.getLongitude());
    		 }
	         
	         // Plot player's marker
	    	 addPlayerMarker(current);
    		
	    	 // Plot distance line if have hole coordinates
    		 if (holeLat == null || holeLng == null) {
    			addLastSwingMarker();
    			holeLocated = false;
    			msgView.setText(getString(R.string.score_gps_sendlocationmsg));
    			}
    		else if (holeLat.equals("null") || holeLng.equals("null")) {
    			addLastSwingMarker();
    			holeLocated = false;
    			msgView.setText(getString(R.string.score_gps_sendlocationmsg));
    			}
    		else {// Plot hole coordinates
    			// parseDouble throws NumberFormatException if the text is neither a number nor
    			// "null".
    			double lat = Double.parseDouble(holeLat);
    			double lng = Double.parseDouble(holeLng);
    			addHoleMarker(lat,lng);
    				// if GPS enabled, add line only; otherwise, add swings and lines
    		    	addHoleDistanceLine(loc.getLatitude(), loc.getLongitude(), lat, lng, "Hole");
    		    	if (gpsEnabled == false) {
    		    		addSwingMarkers(lat, lng);
    		    	}
    		    	msgView.setText(getString(R.string.score_gps_feedbackmsg));
    		    	holeLocated = true;
    			}    		
    		}
    }
    
    /**
     * The title uses the swing's own number, not its position in the list. An empty list adds
     * nothing.
     */
    private void addLastSwingMarker() {
    	if (swingList.size() !=0) {
    		
    	// In this case, only a player marker and the last swing marker will be shown
    	int size = swingList.size();
    	if (APIUtil.debug)
    	System.out.println("swingList size = " + size);
    	Swing swing = swingList.get(size-1);
    	int swingNo = swing.getSwingNo();
    	double lat = swing.getLatitude();
    	double lng = swing.getLongitude();
    	
    	map.addMarker(new MarkerOptions()
        .title(getString(R.string.swingbtn)+Integer.toString(swingNo))
        .position(new LatLng(lat, lng))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_gpsswing)));
    	}
    	
    }
    
    private void setMapListener() {
       map.setOnMapClickListener(new MapPointListener(this));
    }
    
    /**
     * The resource bitmap is copied as mutable ARGB_8888, because a Canvas can only draw into a
     * mutable bitmap.
     */
    public Bitmap createDistanceBitmap(int resource, String text) {
	    Resources resources = this.getResources();
	    Bitmap bm = BitmapFactory.decodeResource(resources, resource).copy(Bitmap.Config.ARGB_8888, true);
	    Paint paint = new Paint();
	    paint.setColor(Color.WHITE);
	    paint.setTypeface(AppFonts.mainTypeface);
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setTextSize(dpToPx(this,14));
	    Rect bounds = new Rect();
	    paint.getTextBounds(text, 0, text.length(), bounds);
	    Canvas canvas = new Canvas(bm);
	    // Use a smaller font when the text doesn't fit the background
	    if (bounds.width() >= canvas.getWidth() - 4) {
	    	// Bounds are not measured again after shrinking, so 11dp is used even if the text
	    	// still overflows.
	    	paint.setTextSize(dpToPx(this,11));
	    }
	    // x is the horizontal centre (text is centre-aligned) shifted 2 px left.
	    int x = (canvas.getWidth() / 2) - 2;
	    // This centres the text vertically, since ascent is negative. For example, height 40,
	    // ascent -20 and descent 5 give 20 - (-15/2) = 27.5, which truncates to 27.
	    int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
	    canvas.drawText(text, x, y, paint);
	    
	    return bm;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Turning GPS off hides refresh and stops map taps. Turning it on restores both, and adds
		// the tap listener only with a fix.
		case R.id.toggleGPSBtn:

	    	boolean checked = gpsToggle.isChecked();
	    	if (APIUtil.debug)
	    	System.out.println("toggleGPSButton is checked = " + checked);
	    	if (!checked) {
	    		gpsEnabled = false;
	    		refreshButton.setVisibility(View.GONE);
	    		map.setOnMapClickListener(null);
	    	}
	    	else {
	    		refreshButton.setVisibility(View.VISIBLE);
	    		gpsEnabled = true;
    			if (loc != null)
    				setMapListener();
	    	}
	    	// Redraws with the current fix, so toggling off now adds the swing chain. Without a
	    	// cached fix, a lookup starts and nothing is redrawn here.
	    	if (!requestLocation()) {
	        	    clearMap();
	    		drawLocation();
	    	}

			break;
			
		case R.id.refreshBtn:
			
			refreshMap();
			
			break;
		// Opens the swing screen for the same scorecard and hole with no transition animation,
		// passing on the extras this screen received, and closes this screen.
		case R.id.swingBtn:
			swingButton.setEnabled(false);
			Intent intent = new Intent(this,ScorecardSwing.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        intent.putExtra("SCORECARDID", scorecardId);
	        intent.putExtra("isFromEdit", fromEdit);
	        intent.putExtra("encryptedCourseId", encryptedCourseId);
	        intent.putExtra("holeNo", holeNo);
	        intent.putExtra("courseName", courseName);
	        startActivity(intent);
	        overridePendingTransition(0,0);
			finish();
			swingButton.setEnabled(true); 
			break;
			
		case R.id.scorecardBtn:
		    // Closing this screen returns to whatever started it, presumably the scorecard.
		    finish();
			break;
			
		case R.id.doneBtn:
			
			// Kept disabled while the blank holes are filled and the scorecard is completed.
			doneButton.setEnabled(false);
			ScorecardHelper.fillBlankHoleValues(this, scorecardId, doneButton);
			APIUtil.completeScorecard(scorecardId, this);
			break;
			
		case R.id.msgTV:
				// A located hole opens the feedback map. Otherwise the help-us map opens when the
				// hole is not in the list or a coordinate is the text "null". An empty list opens
				// nothing.
				if (holeLocated) {
					// do pin hole if hole is located
					// set the callback for the edit hole map view
					ScorecardHelpUsMapViewActivity.setCallback(this);
					
					// Passes the page index (holeNo-1) and the hole number, as loadSwings does.
					ScorecardHelper.startMapForFeedback(context, scorecardId, holeNo-1,
						encryptedCourseId,holeNo);
				}
				else {
		    		int size = APIUtil.holes.size();
		        	if (APIUtil.debug)
		    		System.out.println("size = " + size);
		    		if (size == 0)
		    			break;
		    		else {
		    			ArrayList<CourseHole> holes = APIUtil.holes;
		    			int indexNo = APIUtil.findHoleIndex(holes, holeNo);
		            	if (APIUtil.debug)
		        		System.out.println("indexNo of hole = " + indexNo);
		        		if(indexNo == -1) {
		    				// set the callback for the edit hole map view
		    				ScorecardHelpUsMapViewActivity.setCallback(this);
		    				ScorecardHelper.startMapFromBottomHelpUs(this, scorecardId, holeNo-1,
		    					encryptedCourseId,holeNo, false);
		    				// Returns straight out of onClick. Nothing runs after the switch, so
		    				// this acts like the break.
		    				return;
		        		}
		    			else {
		        			String lat = holes.get(indexNo).getLatitude();
		        			String lng = holes.get(indexNo).getLongitude();
		        			if (lat.equals("null") || lng.equals("null")) {

		        				// set the callback for the edit hole map view
		        				ScorecardHelpUsMapViewActivity.setCallback(this);
		        				ScorecardHelper.startMapFromBottomHelpUs(this, scorecardId, holeNo-1,
		        					encryptedCourseId,holeNo, false);
		        				return;
		        			}
		    			}
		    		}					
				}
				break;
				
		case R.id.btn_helpicon:
			// The flag is cleared before help is shown, so later taps do nothing while it stays
			// false.
			if(ViewUtils.helpAvailable) {
				ViewUtils.helpAvailable = false;
			ViewUtils.showHelp(this);
			}
			break;
		
		case R.id.postGolferWallBtn:
			// The button is disabled only for the duration of the call and then re-enabled.
			postGolferButton.setEnabled(false);
			ViewUtils.postOnGolferWall(this, courseName);
			postGolferButton.setEnabled(true);
			break; 
		
		case R.id.clubWallBtn:
			clubWallButton.setEnabled(false);
			ViewUtils.postOnClubWall(this, courseName);
			clubWallButton.setEnabled(true);
			break; 
			
			default:
				break;
		}
	}
    
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is set before initViews, initViews before msgView is used,
        // and the extras are read before loadSwings uses holeNo and scorecardId. The map is first
        // drawn in onResume, which runs after this.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scorecardmapview);
        // Starts a location lookup early (with false, where requestLocation passes true), so a fix
        // may be cached by the first redraw.
        new LocationHelpTask(this,false).execute();
		getSlidingMenu().setTouchModeAbove(2); // touch mode none
		initViews();
		listener = this;
		Intent callingIntent = getIntent();
		// The hole latitude is read from the "langHole" extra and the longitude from "longHole".
		// Either may be null.
		holeLat = callingIntent.getStringExtra("langHole");
		holeLng = callingIntent.getStringExtra("longHole");
		scorecardId = callingIntent.getStringExtra("SCORECARDID");
		fromEdit = callingIntent.getBooleanExtra("isFromEdit", false);
		// Defaults to hole 1 when the extra is absent.
		holeNo = callingIntent.getIntExtra("holeNo", 1);
		encryptedCourseId = callingIntent.getStringExtra("encryptedCourseId");
		courseName =  callingIntent.getStringExtra("courseName");
		if (APIUtil.debug) {
		System.out.println("langHole = " + holeLat);
		System.out.println("longHole = " + holeLng);
		System.out.println("holeNo = " + holeNo);
		System.out.println("encryptedCourseId = " + encryptedCourseId);
		}
		Toast.makeText(this, getString(R.string.holenumber_msg)+holeNo, Toast.LENGTH_LONG).show();
		GPSTracker.start(this);
		// Without a selected course, the scorecard state is reloaded and the message view is
		// hidden, so the help and feedback screens cannot be opened from it.
		if (APIUtil.selectedCourse == null) {
			ScorecardHelper.loadScorecardState(this, encryptedCourseId);
			msgView.setVisibility(View.GONE);
		}
		else {
			msgView.setVisibility(View.VISIBLE);
		}
		loadSwings();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if ((progressDialog != null) && progressDialog.isShowing()) {
	    	progressDialog.dismiss();
    	}
    	// Stops the tracker started in onCreate and onResume. Clearing mapReady lets the next
    	// onLocationRetry redraw.
    	GPSTracker.stop();
    	
    	mapReady = false;
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Told of the fixes again after a screen opened over this one had them.
		GPSTracker.start(this);
		// Redraws with the swings loaded in onCreate. Swings added on another screen only show
		// after this screen is created again.
		refreshMap();
		}
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
}

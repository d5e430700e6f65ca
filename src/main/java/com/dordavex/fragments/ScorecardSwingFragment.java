/*
 * Records the golf swings of one hole on a scorecard and lets the user finish that hole.
 * newInstance writes the scorecard id, edit flag, page and encrypted course id to static fields
 * and to a private preferences file, and puts the hole number and page into the fragment
 * arguments. onActivityCreated reads these back and fills the list from ScorecardDatabase. A club
 * button sets clubCode, and the start button saves a Swing at the current location; the finish
 * button either saves the hole position and strokes through ScorecardHelper or opens a
 * SwingFinishPopup. Most state is static, so every instance shares it until onDestroy resets it.
 */
package com.dordavex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.ScorecardServer.LocationHelpTask;
import com.dordavex.ScorecardServer.ScorecardHelper;
import com.dordavex.adapters.ResetListener;
import com.dordavex.adapters.SwingAdapter;
import com.dordavex.activities.BooleanCallback;
import com.dordavex.activities.SwingFinishPopup;
import com.dordavex.golf.CourseUtil;
import com.dordavex.model.CourseHole;
import com.dordavex.model.ScorecardDatabase;
import com.dordavex.model.Swing;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The annotation quiets the lint check on the extra Activity constructor. The no-argument
 * constructor below still lets the system re-create the fragment.
 */
@SuppressLint("ValidFragment")
public class ScorecardSwingFragment extends ListFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,ResetListener,BooleanCallback{

    /**
     * Set from getListView() in onActivityCreated. refreshSwingList, postAdapter and onResult all
     * need that call to have run first.
     */
    ListView swingList;
    //Button for adding swing
    private Button startSwingButton;
    private Button finishSwingButton;
    /**
     * Zero-based page index, used as the page key for saved swings. newInstance, onPageSelected,
     * loadHoleFromArguments, onCreateView and onActivityCreated all write it, and because it is
     * static the last writer wins for every instance.
     */
    static int currentPageNo = 0;
    /**
     * Code that CourseUtil returns for the label of the last club pressed. It is not cleared after
     * a save, but clubSelected is.
     */
    private int clubCode;
    /**
     * The start button saves a swing only while this is true. saveSwing sets it back to false, so
     * each swing needs a fresh club choice.
     */
    private boolean clubSelected=false;
    private CheckBox dropSwingBox;
    /**
     * Index i holds button golfClubbtn(i+1). onClick and selectClub depend on this order.
     */
    private List<Button> clubButtons;
    /**
     * One-based hole number taken from the arguments. The finish button passes it to
     * APIUtil.findHoleIndex.
     */
    private static int holeNum;
    /**
     * Number that the next saved swing gets and that the start button shows. refreshSwingList sets
     * it to the row count plus one, and onActivityCreated sets it to the last swing number plus
     * one.
     */
    private int swingCount=1;
    private static View swingView;
    /**
     * The instance most recently created by newInstance.
     */
    static ScorecardSwingFragment instance;
    private static Boolean isFromEdit;
    /**
     * Counts calls to onActivityCreated since the last onDestroy; only the first of them reads the hole from the
     * arguments.
     */
    private static int createCount=0;
    /**
     * Cleared by onDestroy and restored from preferences in onActivityCreated. encryptedCourseId
     * below is only set by newInstance and is not cleared.
     */
    static String scorecardId;
    static String encryptedCourseId;
    /**
     * Comes from the constructor or from onAttach. It is used for the database, the preferences
     * and the TabSelectionCallback casts.
     */
    Activity activity;
    /**
     * Set to true when showFinishHoleDialog opens the popup.
     */
    Boolean holeFinishPending;
    BooleanCallback swingCallback;

    /**
     * Used when the system re-creates the fragment; activity is then filled in by onAttach.
     */
    public ScorecardSwingFragment(){
    }

    public ScorecardSwingFragment(Activity activity){
        super();
        this.activity=activity;
    }
    //This method is used to create a new instance of this class
    public static final ScorecardSwingFragment newInstance(int holeNum,Activity activity,String scorecardId,Boolean isFromEdit,int currentPage,String encryptedCourseId){
        // These are static, so they also change the values seen by any instance that already
        // exists.
        ScorecardSwingFragment.scorecardId=scorecardId;
        ScorecardSwingFragment.isFromEdit=isFromEdit;
        currentPageNo = currentPage;
        ScorecardSwingFragment.encryptedCourseId=encryptedCourseId;
        // This preference file and its keys must match the ones read back in onActivityCreated. commit() writes
        // synchronously, so the values are stored before the fragment is returned.
        SharedPreferences prefs=activity.getSharedPreferences("scorecardSwingFragment_Variables_Data", Context.MODE_PRIVATE);
        // The preference keys here must match the reads in onActivityCreated.
        prefs.edit().putBoolean("isFromEdit", ScorecardSwingFragment.isFromEdit).putString("SCORECARDID",ScorecardSwingFragment.scorecardId).putString("encryptedCourseId",ScorecardSwingFragment.encryptedCourseId).putInt("currentPageNo",currentPageNo).commit();
        instance = new ScorecardSwingFragment(activity);
        Bundle input=new Bundle();
        // The hole number is one-based; loadHoleFromArguments subtracts 1 from it to get the page.
        input.putInt("holeNum", holeNum);
        input.putInt("currentPageNo",currentPage);
        instance.setArguments(input);
        return instance;
    }

    //This method will be called to select a next club
    private void highlightClub(int clubNo){
        // The null check covers calls made before onCreateView has built the buttons. Passing -1
        // matches no index, so every button is reset, while 2 highlights only the third button.
        if(clubButtons!=null){
            for (int i = 0; i < clubButtons.size(); i++) {
                if(clubNo==i){
                    clubButtons.get(i).setBackgroundResource(R.color.scorecard_step3HighlisghtBtn);
                }else{
                    clubButtons.get(i).setBackgroundResource(R.color.scorecard_swingbtn);
                }
            }
        }
    }

    //This method will be used to identify which page is currently active.
    @Override
    public void onPageSelected(int position) {

        // position is zero-based, matching currentPageNo.
        currentPageNo=position;
    }

    /**
     * SwingAdapter calls this through setListener after it changes the rows.
     */
    @Override
    public void onReset() {
        refreshSwingList();
    }
    private void postAdapter(final SwingAdapter adapter){
        // Posting runs ScrollToLastRunnable on the list's message queue, after the list has taken
        // the new adapter.
        swingList.post(new ScrollToLastRunnable(this, adapter));
    }

    /**
     * Resets the shared statics so the next instance starts from hole 0, and so onActivityCreated reads its
     * arguments again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        swingView=null;
        holeNum=0;
        currentPageNo=0;
        scorecardId=null;
        // With this back at 0, the next onActivityCreated reads the hole from the arguments again.
        createCount=0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null selected course means the course state is not in memory, so it is reloaded for
        // encryptedCourseId.
        if (APIUtil.selectedCourse == null) {
            ScorecardHelper.loadScorecardState(getActivity(), encryptedCourseId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time a page becomes visible, it puts its own hole back into the shared statics,
        // because another page may have overwritten them.
        if(isVisibleToUser){
            loadHoleFromArguments();
        }
    }
    //Reads the hole number from the arguments and selects its tab.
    private synchronized void loadHoleFromArguments(){
        Bundle arg=getArguments();
        if(arg!=null){
            // A missing key gives 0. For example, holeNum 5 gives currentPageNo 4, and the tab
            // callback then receives 5.
            holeNum = arg.getInt("holeNum", 0);
            currentPageNo = holeNum-1;
            // A null activity (before attach) makes the cast yield null, and the call then throws
            // the NullPointerException that is logged here.
            try{
                ((TabSelectionCallback) activity).onTabSelected(currentPageNo+1);
            }catch(NullPointerException e){
                Log.e("ScorecardSwingFragment",e.toString());
            }
        }
    }

    //This method is used to select one of the 16 club buttons
    private void selectClub(int fromClubNo,int clubNo){
        clubSelected=true;
        // onClick always passes 1, so every club press moves the highlight.
        if(fromClubNo==1)
            //Current club selection from 16 buttons
            highlightClub(clubNo);
        // The button label must be a name that CourseUtil.getClubCode recognises.
        clubCode=CourseUtil.getClubCode(clubButtons.get(clubNo).getText().toString()).getCode();
    }
    private void resetSwingState(){
    }
    /**
     * Builds the swing for the current page from swingCount, clubCode and the drop box (1 if
     * checked, otherwise 0). It marks the swing unsynced and not deleted, and stamps it with the
     * time in milliseconds as a string.
     */
    private void saveSwing(Double lat,Double longi){
        ScorecardDatabase scorecardDb=ScorecardDatabase.getInstance(activity);
        Swing swing = new Swing();
        swing.setPageNo(currentPageNo);
        swing.setSwingNo(swingCount);
        swing.setClubCode(clubCode);
        swing.setLatitude(lat);
        swing.setLongitude(longi);
        swing.setDeleted(0);
        if (dropSwingBox.isChecked()) {
            swing.setDropped(1);
        }else{
            swing.setDropped(0);
        }
        swing.setSynced(0);
        swing.setTimestamp(String.valueOf(new Date().getTime()));
        swing.setScorecardId(scorecardId);
        scorecardDb.saveSwing(swing);
        // The refresh recounts the page's swings, so swingCount moves on to the next number before
        // the club highlight and the drop box are cleared.
        refreshSwingList();
        clubSelected = false;
        for (Button clubButton : clubButtons) {
            clubButton.setBackgroundResource(R.color.scorecard_swingbtn);
        }
        dropSwingBox.setChecked(false);
    }

    //This method will be called to refresh swing list
    private void refreshSwingList() {
        ScorecardDatabase scorecardDb=ScorecardDatabase.getInstance(activity);
        List<Swing> swingList = scorecardDb.getSwingsByPageNo(currentPageNo,scorecardId);
        // For example, 3 stored swings on the page make the next one 4.
        swingCount = swingList.size() + 1;
        startSwingButton.setText(getString(R.string.scorecard_stepc_startswing_msg) + swingCount);
        // The adapter is also given the ListView, the page and the scorecard id.
        SwingAdapter adapter = new SwingAdapter(getActivity(), swingList, this.swingList, currentPageNo,scorecardId);
        //Tell SwingAdapter to call onReset();
        adapter.setListener(this);
        this.swingList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The scroll is posted only after setAdapter, so it runs against the new rows.
        postAdapter(adapter);
    }
    //This method will be called to show popup to ask whether to complete a hole or not
    private void showFinishHoleDialog(){
        holeFinishPending = true;
        // Shows a one-based hole number, so page 0 reads as hole 1.
        int holeNo = currentPageNo + 1;
        SwingFinishPopup swingFinish = new SwingFinishPopup(activity, getString(R.string.finishholebtnmsg) + " " + holeNo);
        swingFinish.setCancelable(true);
        swingFinish.show();
        // Both listeners receive this fragment. They are attached after show(), to a dialog that
        // is already showing.
        swingFinish.setOnCancelListener(new ScorecardSwingCancelListener(this));
        swingFinish.setOnDismissListener(new ScorecardSwingDismissListener(this));
    }
    @Override
    public void onResult(boolean isDeleted) {
        // Only a true result redraws the list.
        if(isDeleted==true){
            swingList.invalidate();
            swingList.invalidateViews();
            resetSwingState();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is also kept in a static field, which onDestroy clears.
        swingView=inflater.inflate(R.layout.scorecard_swing_items, container, false);
        swingCallback=this;
        // Club buttons are sized from APIUtil.screenHeight using integer division: 1200 gives 80
        // wide by 100 high.
        LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(APIUtil.screenHeight/15,APIUtil.screenHeight/12);
        startSwingButton = (Button) swingView.findViewById(R.id.startSwingBtn);
        finishSwingButton=(Button)swingView.findViewById(R.id.swingFinishBtn);
        dropSwingBox=(CheckBox) swingView.findViewById(R.id.dropSwingBox);
        // Initialising club buttons
        clubButtons = new ArrayList<Button>();
        // The order of these adds defines the index mapping used by selectClub.
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn1));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn2));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn3));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn4));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn5));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn6));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn7));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn8));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn9));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn10));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn11));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn12));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn13));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn14));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn15));
        clubButtons.add((Button) swingView.findViewById(R.id.golfClubbtn16));
        //Setting on click listeners to all buttons
        startSwingButton.setOnClickListener(this);
        finishSwingButton.setOnClickListener(this);
        // All 16 buttons share the same LayoutParams object.
        for (Button clubButton : clubButtons) {
            clubButton.setOnClickListener(this);
            //Sizing golfClub buttons
            clubButton.setLayoutParams(lParams);
        }
        //Setting default club selection to none
        highlightClub(-1);
        ///////////Getting currently displayed swing page number
         Bundle arg = getArguments();
        // The arguments give the page here, with 0 when there are no arguments or no key.
        if(arg!=null)
            currentPageNo = arg.getInt("currentPageNo", 0);
        else
            currentPageNo=0;
        ((TabSelectionCallback) activity).onTabDeselected(currentPageNo);

        // The page set here can be replaced later in onActivityCreated.
        return swingView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, and their data Intent is read without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            // Swing recording
            if (requestCode == 4) {
                // Saving swing details
                Double lat = data.getDoubleExtra("Lat", 0);
                // A missing extra gives a coordinate of 0.0.
                Double longi = data.getDoubleExtra("Long", 0);
                System.out.println("Lat = " + lat + " Long = " + longi);
                // After a recorded swing is saved, the hole can be finished.
                saveSwing(lat, longi);
                finishSwingButton.setEnabled(true);
            } else if (requestCode == 7) {
                // Saving selected location
                Double lat = data.getDoubleExtra("Lat", 0);
                Double longi = data.getDoubleExtra("Long", 0);
                System.out.println("Lat = " + lat + " Long = " + longi);
                // The returned location is stored as the hole position, as strings. The hole's
                // strokes are then saved in the same way as the finish button does.
                ScorecardHelper.saveHolePosition(String.valueOf(lat), String.valueOf(longi), 0, scorecardId, currentPageNo, activity,encryptedCourseId);
                // Saving hole strokes
                ScorecardDatabase scorecardDB = ScorecardDatabase.getInstance(getActivity());
                ScorecardHelper.saveSwingFinish(activity, scorecardId, currentPageNo, 1, 0, scorecardDB);
                resetSwingState();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This covers the no-argument constructor path, where activity would otherwise stay null.
        this.activity=activity;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment is not destroyed on a configuration change, so createCount stays
        // above 0 and the hole is not read from the arguments again.
        setRetainInstance(true);
        swingList=getListView();
        getListView().setDividerHeight(1);
        ViewLayouts.setListSizeMargins(getActivity(), swingList);
        // True only on the first call since onDestroy or class load.
        if (createCount == 0) {
            // This can call onTabSelected before the preference values below are loaded.
            loadHoleFromArguments();
        }
        //restoring swing list state
        SharedPreferences prefs=activity.getSharedPreferences("scorecardSwingFragment_Variables_Data", Context.MODE_PRIVATE);
        // These reads overwrite the statics, so currentPageNo ends as the page stored by the
        // latest newInstance and replaces the value that loadHoleFromArguments set.
        isFromEdit= prefs.getBoolean("isFromEdit", false);
        scorecardId= prefs.getString("SCORECARDID", null);
        currentPageNo=prefs.getInt("currentPageNo",0);
        ScorecardDatabase scorecardDb=ScorecardDatabase.getInstance(activity);
        List<Swing> swings=scorecardDb.getSwingsByPageNo(currentPageNo,scorecardId);
        if(swings!=null){
            int size=swings.size();
            int swingHitNo=0;
            // An empty page disables finishing and leaves swingHitNo at 0, so the first swing is
            // number 1.
            if(size!=0){
                finishSwingButton.setEnabled(true);
                SwingAdapter adapter = new SwingAdapter(getActivity(), swings, swingList,currentPageNo, scorecardId);
                //Tell SwingAdapter to call onReset();
                adapter.setListener(this);
                swingList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Uses the number of the last swing, not the count: if the list ends at swing 3,
                // the next swing is 4.
                Swing swing=swings.get(size-1);
                swingHitNo=swing.getSwingNo();
            }else{
                finishSwingButton.setEnabled(false);
            }
            swingCount=swingHitNo+1;
            startSwingButton.setText(getString(R.string.scorecard_stepc_startswing_msg) + swingCount);

        }
        // The count grows with each call until onDestroy resets it.
        createCount++;
    }

    @Override
    public void onClick(View v) {
        // Button n maps to club index n-1.
        switch (v.getId()) {
            case R.id.golfClubbtn1:
                selectClub(1, 0);
                break;
            case R.id.golfClubbtn2:
                selectClub(1, 1);
                break;
            case R.id.golfClubbtn3:
                selectClub(1, 2);
                break;
            case R.id.golfClubbtn4:
                selectClub(1, 3);
                break;
            case R.id.golfClubbtn5:
                selectClub(1, 4);
                break;
            case R.id.golfClubbtn6:
                selectClub(1, 5);
                break;
            case R.id.golfClubbtn7:
                selectClub(1, 6);
                break;
            case R.id.golfClubbtn8:
                selectClub(1, 7);
                break;
            case R.id.golfClubbtn9:
                selectClub(1, 8);
                break;
            case R.id.golfClubbtn10:
                selectClub(1, 9);
                break;
            case R.id.golfClubbtn11:
                selectClub(1, 10);
                break;
            case R.id.golfClubbtn12:
                selectClub(1, 11);
                break;
            case R.id.golfClubbtn13:
                selectClub(1, 12);
                break;
            case R.id.golfClubbtn14:
                selectClub(1, 13);
                break;
            case R.id.golfClubbtn15:
                selectClub(1, 14);
                break;
            case R.id.golfClubbtn16:
                selectClub(1, 15);
                break;

            // Start swing button
            case R.id.startSwingBtn:
                // The button is disabled while the click is handled and enabled again at the end
                // of this case.
                startSwingButton.setEnabled(false);

                if (clubSelected) {
                    // Saving a swing
                    Location location = APIUtil.location;
                    // When no location is known, a location task is started and no swing is saved
                    // in this branch.
                    if (location == null) {
                        // Updating user location
                        new LocationHelpTask(activity,true).execute();
                    } else {
                        saveSwing(location.getLatitude(), location.getLongitude());
                        finishSwingButton.setEnabled(true);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.golfclub_notselect_msg), Toast.LENGTH_SHORT).show();
                }
                startSwingButton.setEnabled(true);
                break;

            // Finish hole button
            case R.id.swingFinishBtn:
                finishSwingButton.setEnabled(false);

                // An empty hole list, an unknown hole or a hole without coordinates all lead to
                // the popup.
                if (APIUtil.holes.size() != 0) {
                    ArrayList<CourseHole> courseHoles = APIUtil.holes;
                    int holeIndex = APIUtil.findHoleIndex(courseHoles, holeNum);
                    if (holeIndex != -1) {
                        String strLat = courseHoles.get(holeIndex).getLatitude();
                        String strLong = courseHoles.get(holeIndex).getLongitude();
                        // These compare against the literal string "null", not a Java null.
                        if (strLat.equals("null") || strLong.equals("null")) {
                            // Option for the user
                            showFinishHoleDialog();
                        } else {
                            // The course's coordinates for the hole are saved as the hole
                            // position, and the strokes are saved directly without a popup.
                            ScorecardHelper.saveHolePosition(strLat, strLong, 0, scorecardId, currentPageNo, activity,encryptedCourseId);
                            // Saving hole strokes
                            ScorecardDatabase scorecardDB = ScorecardDatabase.getInstance(getActivity());
                            ScorecardHelper.saveSwingFinish(activity, scorecardId, currentPageNo, 1, 0, scorecardDB);
                            swingList.invalidate();
                            swingList.invalidateViews();
                            resetSwingState();
                        }
                    } else {
                        // Option for the user
                        showFinishHoleDialog();
                    }
                } else {
                    showFinishHoleDialog();
                }

                // The finish button is enabled again whichever branch ran.
                finishSwingButton.setEnabled(true);
                break;

            default:
                break;
        }
    }

}

/*
 * Hosts the account screen: five tab TextViews above a ViewPager of four pages (profile, booking
 * history, favorite clubs, user reviews). The fifth tab asks for logout confirmation instead of
 * switching pages. onCreate shows a login dialog when the intent asks for the check and the user
 * is not logged in; otherwise it builds the tabs and the pager. The nested profile and clubs pages
 * share data through static AppConstants fields and the static clubCount and clubAdapter here, and
 * they fetch it with background tasks.
 */
package com.dordavex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.adapters.ClubAdapter;
import com.dordavex.app.MyApplication;
import com.dordavex.model.ShortClub;
import com.dordavex.model.ViewLayouts;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AccountFragment extends BaseSlidingMenuActivity implements View.OnClickListener {

    /**
     * Page opened first, read from the "indexOfFragment" extra; it defaults to 0, the profile
     * page.
     */
    private int initialIndex;
    /**
     * Number of favorite clubs last loaded. GolferClubsFragment writes it and resetClubs sets it
     * back to 0. Because it is static, it outlives any single activity instance.
     */
    static int clubCount = 0;

    /**
     * Holds the four pages in the same order as tabs 0 to 3.
     */
    AccountPagerAdapter pagerAdapter;
    HorizontalScrollView tabScrollView;
    LinearLayout tabLayout;
    /**
     * Indexes 0 to 3 match pager positions; index 4 is the logout tab, which has no page.
     */
    TextView[] tabViews;
    ViewPager viewPager;
    /**
     * Adapter of the favorite clubs list, replaced on every loadClubs. Because it is static, it is
     * shared by all instances.
     */
    static ClubAdapter clubAdapter;


    /**
     * Reads the initial page, wires all five tabs to this activity's onClick, fills the adapter
     * with four pages in tab order, then attaches the adapter and selects the initial page. It
     * must run after setContentView, because every view is looked up by id.
     */
    private void initViews() {

        this.initialIndex = this.getIntent().getIntExtra("indexOfFragment", 0);
        this.tabViews = new TextView[5];

        this.tabViews[0] = ((TextView) this.findViewById(R.id.tv_account));
        this.tabViews[1] = ((TextView) this.findViewById(R.id.tv_bookhist));
        this.tabViews[2] = ((TextView) this.findViewById(R.id.tv_favoriteclub));
        this.tabViews[3] = ((TextView) this.findViewById(R.id.tv_userReviewList));
        this.tabViews[4] = ((TextView) this.findViewById(R.id.tv_logout));
        this.tabViews[0].setOnClickListener(this);
        this.tabViews[1].setOnClickListener(this);
        this.tabViews[2].setOnClickListener(this);
        this.tabViews[3].setOnClickListener(this);
        this.tabViews[4].setOnClickListener(this);
        AccountFragments accountFragment;
        BookingFragment bookingFragment;
        GolferClubsFragment golferClubFragment;
        UserReviewFragment userReviewFragment;

        accountFragment = new AccountFragments();
        bookingFragment = new BookingFragment();
        golferClubFragment = new GolferClubsFragment();
        userReviewFragment = new UserReviewFragment();
        // Pages are added in the order of tabViews 0 to 3, because onClick maps each tab to the
        // page at the same position.
        this.pagerAdapter = new AccountPagerAdapter(this, this.getSupportFragmentManager());
        this.pagerAdapter.addFragment(accountFragment);
        this.pagerAdapter.addFragment(bookingFragment);
        this.pagerAdapter.addFragment(golferClubFragment);
        this.pagerAdapter.addFragment(userReviewFragment);

        this.tabScrollView = ((HorizontalScrollView) this.findViewById(R.id.horizontalScrollView1));
        this.tabLayout = ((LinearLayout) this.findViewById(R.id.linearLayoutHorizontal));
        this.viewPager = ((ViewPager) this.findViewById(R.id.pager));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        this.viewPager.setCurrentItem(this.initialIndex, true);
    }

    /**
     * Forwards every result to the callback manager, the same one handed to LoginDialog in
     * onCreate, so results of flows started through that manager reach it.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (APIUtil.debug) {
            Log.d("accountfragement","Request code is: "+requestCode);
            Log.d("accountfragement","Result code is: "+resultCode);
        }
        this.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // Tabs 0 to 3 select pager positions 0 to 3. Only the logout tab does something else.
        if (view.getId() == R.id.tv_account) {
            this.viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.tv_bookhist) {
            this.viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.tv_favoriteclub) {
            this.viewPager.setCurrentItem(2);
        } else if (view.getId() == R.id.tv_userReviewList) {
            this.viewPager.setCurrentItem(3);
        } else if(view.getId() == R.id.tv_logout){
            // Logout is confirmed first: the yes button runs LogoutClickListener and the no button
            // runs DismissClickListener, both given this activity.
            new AlertDialog.Builder(this)
                    .setMessage(getApplicationContext().getText(R.string.confirm_logout))
                    .setPositiveButton(getApplicationContext().getText(R.string.yes), new LogoutClickListener(this))
                    .setNegativeButton(getApplicationContext().getText(R.string.no), new DismissClickListener(this)).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.accountfragmentfrm);
        // The extra defaults to true, so an intent without it still goes through the login check.
        boolean justLoggedIn = this.getIntent().getBooleanExtra("showDialog", true);
        if (justLoggedIn) {
            // When not logged in, only the login dialog is shown and initViews is not called here,
            // so the tabs and pager stay unwired.
            if (!AppConstants.isLoggedIn(this)) {
                LoginDialog loginDialog = new LoginDialog(this, "Account", this.getCallbackManager());
                loginDialog.show();
            } else {
                initViews();
            }
        } else {
            // With the extra set to false, the login check is skipped entirely.
            this.initViews();
        }
    }

    @Override
    protected void onDestroy() {
        // The push receiver is unregistered only when PushRegistrar holds one. Any failure is
        // logged and swallowed, so super.onDestroy still runs.
        try {
            if (PushRegistrar.receiver != null) {
                this.unregisterReceiver(PushRegistrar.receiver);
                GCMRegistrar.onDestroy(this);
            }
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (APIUtil.debug) {
            System.out.println("onresume() called");
        }
    }

    /**
     * Profile page. It shows a loading bar while the account is fetched, then fills email, alias,
     * about, name, badges, scorecard count, photo and credits from AppConstants.account.
     */
    public static class AccountFragments extends Fragment {

        private TextView aboutView;
        private TextView aliasView;
        private LinearLayout contentLayout;
        private TextView creditsView;
        private TextView emailView;
        private TextView fullNameView;
        private LinearLayout galleryLayout;
        private LinearLayout loadingBar;
        private TextView scorecardsView;
        private ImageView userImageView;
        private Button editProfileButton;

        private void showLoading() {
            loadingBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        /**
         * Requires AppConstants.account to be non-null and onCreateView to have found every view.
         */
        final void populateProfile() {
            // The flag is cleared first, so onResume reloads only after the flag is set again.
            AppConstants.accountUpdated = false;

            // TextView turns a null value into empty text, so a missing email, alias or about
            // shows as blank.
            emailView.setText(AppConstants.account.getEmail());
            aliasView.setText(AppConstants.account.getAlias());
            aboutView.setText(AppConstants.account.getAbout());
            // The alias fills the name field only when present; otherwise the name field keeps its
            // layout text.
            if (AppConstants.account.getAlias() != null) {
                fullNameView.setText(AppConstants.account.getAlias());
            }

            populateBadges();

            // A null or blank scorecard value shows as "0". For example, "  " trims to "" and
            // displays 0.
            if (AppConstants.account.getScorecards() != null && !AppConstants.account.getScorecards().trim().equals("")) {
                scorecardsView.setText(AppConstants.account.getScorecards());
            } else {
                scorecardsView.setText("0");
            }

            final com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(userImageView);
            final com.androidquery.callback.ImageOptions options = new com.androidquery.callback.ImageOptions();
            options.targetWidth = 100;
            if (APIUtil.debug) {
                System.out.println("APPConstants.account.getUserimage() = " + AppConstants.account.getUserImage());
            }
            // AQuery loads the image asynchronously into userImageView, so the photo may appear
            // after the rest of the profile.
            imageLoader.id(userImageView).image(AppConstants.account.getUserImage(), options);

            // Credits arrive as a string and are parsed to a double before formatting. A
            // non-numeric string throws NumberFormatException here.
            if (AppConstants.account.getCredits() != null) {
                creditsView.setText(ViewUtils.formatCredits(Double.parseDouble(AppConstants.account.getCredits())));
            }

            // setOnClickListener replaces any earlier listener, so repopulating does not stack
            // handlers.
            editProfileButton.setOnClickListener(new ProfileEditClickListener(this));
            userImageView.setOnClickListener(new ShareClickListener(this));
        }

        /**
         * Clears the gallery first so repeated populates do not duplicate badges. It then adds one
         * view per badge, or a single centered black message when the account has none.
         */
        private void populateBadges() {

            if (galleryLayout != null)
                galleryLayout.removeAllViews();

            // The badge list must be non-null. Its size chooses between badge views and the
            // no-badge message.
            int len = AppConstants.account.getBadges().size();
            if (len > 0) {

                for (int i = 0; i < len; i++) {
                    int badge = AppConstants.account.getBadges().get(i);
                    galleryLayout.addView(ViewUtils.createBadgeView(badge, getActivity()));
                }
                // The gallery gets a click handler only when badges exist.
                galleryLayout.setOnClickListener(new HelpUsClickListener(this));
            } else {
                TextView msgTextView = new TextView(getActivity());
                msgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                msgTextView.setTextColor(Color.BLACK);
                msgTextView.setText(getString(R.string.general_no_badge_msg));
                galleryLayout.addView(msgTextView);
            }
        }

        final void hideLoading() {
            loadingBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (APIUtil.debug) {
                System.out.println("onresume() called of accountFragment");
            }
            // Reloads the account, which then repopulates, only when AppConstants.accountUpdated is set.
            if (AppConstants.accountUpdated)
                new AccountInfoLoadTask(this).execute();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.account, container, false);
            this.galleryLayout = ((LinearLayout) view.findViewById(R.id.mygallery));
            this.loadingBar = ((LinearLayout) view.findViewById(R.id.loadingBar));
            this.contentLayout = ((LinearLayout) view.findViewById(R.id.linrlayout));
            this.emailView = ((TextView) view.findViewById(R.id.tv_email));
            this.aliasView = ((TextView) view.findViewById(R.id.tv_alias));
            this.aboutView = ((TextView) view.findViewById(R.id.tv_about));
            this.creditsView = ((TextView) view.findViewById(R.id.tv_credits));
            this.fullNameView = ((TextView) view.findViewById(R.id.tv_fullname));
            this.scorecardsView = ((TextView) view.findViewById(R.id.tv_scorecards));
            this.userImageView = ((ImageView) view.findViewById(R.id.userimageView));
            this.editProfileButton = ((Button) view.findViewById(R.id.editProfileBtn));

            // The image view is sized before the account fills it.
            ViewLayouts.setHalfImageSize(MyApplication.getInstance(), userImageView);
            // With no cached account, the loading bar shows and a background load starts.
            // Otherwise the cached account fills the views at once.
            if (AppConstants.account == null) {
                showLoading();
                new AccountInfoLoadTask(this).execute();
            } else {
                hideLoading();
                populateProfile();
            }

            return view;
        }
    }

    /**
     * Favorite clubs page. Each time onResume runs, it shows the spinner and starts a fresh load.
     */
    public static class GolferClubsFragment extends Fragment {

        /**
         * Clubs currently shown; null after resetClubs.
         */
        ShortClub[] clubs;
        ListView clubList;
        private LinearLayout loadingBar;

        /**
         * Clears this page's array and the shared static count together, keeping them in step.
         */
        final void resetClubs() {
            this.clubs = null;
            AccountFragment.clubCount = 0;
        }

        final void showClubs() {
            loadingBar.setVisibility(View.GONE);
            clubList.setVisibility(View.VISIBLE);
        }

        /**
         * Replaces the list contents with a new adapter built from arr. It stores that adapter in
         * the static AccountFragment.clubAdapter and the count in clubCount. An empty arr gives a
         * count of 0 and an empty list.
         */
        void loadClubs(ArrayList<ShortClub> arr, Application application) {

            AccountFragment.clubCount = arr.size();

            // A zero-length array argument makes toArray allocate an array of exactly arr.size().
            this.clubs = arr.toArray(new ShortClub[0]);
            AccountFragment.clubAdapter = new ClubAdapter(getActivity(), this.clubs);
            clubList.setAdapter(AccountFragment.clubAdapter);
        }

        private void showLoading() {

            loadingBar.setVisibility(View.VISIBLE);
            clubList.setVisibility(View.GONE);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (APIUtil.debug) {
                System.out.println("onresume() called GolferClubsFragment");
            }

            // Every resume hides the list and reloads, so returning to this page always shows a
            // fresh favorites list.
            showLoading();
            new ClubsLoadTask(this).execute();
        }

        @Override
        public void onPause() {
            super.onPause();

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.gloferclubs, container, false);
            clubList = ((ListView) view.findViewById(R.id.clublistlayout));
            loadingBar = ((LinearLayout) view.findViewById(R.id.loadingBar));
            clubList.setOnItemClickListener(new GolferClubItemClickListener(this));
            return view;
        }
    }
}

package com.dordavex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.activities.BaseSlidingMenuActivity;
import com.dordavex.activities.LoginDialog;
import com.dordavex.adapters.ClubAdapter2;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Account screen with four pager pages and five tabs. The fifth tab asks to log out instead of
 * switching page.
 */
@SuppressLint("ValidFragment")
public class AccountFragment extends BaseSlidingMenuActivity implements View.OnClickListener {

    private int initialIndex;
    static int clubCount = 0;

    AccountPagerAdapter pagerAdapter;
    HorizontalScrollView tabScrollView;
    LinearLayout tabLayout;
    TextView[] tabViews;
    ViewPager viewPager;
    static ClubAdapter2 clubAdapter;


    private void initViews() {

        // Page to open first. It defaults to 0, the account page.
        this.initialIndex = this.getIntent().getIntExtra("indexOfFragment", 0);
        // Five tabs but four pages. Tab indexes 0 to 3 match page positions, and index 4 is the
        // logout action.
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
        AccountFragment$AccountFragments AccountFragment;
        BookingFragment bookinf;
        AccountFragment$GolferClubsFragment golferClubFragment;
        UserReviewFragment userReviewFragment;

        AccountFragment = new AccountFragment$AccountFragments();
        bookinf = new BookingFragment();
        golferClubFragment = new AccountFragment$GolferClubsFragment();
        userReviewFragment = new UserReviewFragment();
        // The order of the addFragment calls sets the page positions used by onClick and by the
        // initial index.
        this.pagerAdapter = new AccountPagerAdapter(this, this.f());
        this.pagerAdapter.addFragment(AccountFragment);
        this.pagerAdapter.addFragment(bookinf);
        this.pagerAdapter.addFragment(golferClubFragment);
        this.pagerAdapter.addFragment(userReviewFragment);

        this.tabScrollView = ((HorizontalScrollView) this.findViewById(R.id.horizontalScrollView1));
        this.tabLayout = ((LinearLayout) this.findViewById(R.id.linearLayoutHorizontal));
        this.viewPager = ((ViewPager) this.findViewById(R.id.pager));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        this.viewPager.a(this.initialIndex, true);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (APIUtil.debug) {
            Log.d("accountfragement","Request code is: "+requestCode);
            Log.d("accountfragement","Result code is: "+resultCode);
        }
        this.getFacebookSession().a(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View paramView) {

        if (paramView.getId() == R.id.tv_account) {
            this.viewPager.setCurrentItem(0);
        } else if (paramView.getId() == R.id.tv_bookhist) {
            this.viewPager.setCurrentItem(1);
        } else if (paramView.getId() == R.id.tv_favoriteclub) {
            this.viewPager.setCurrentItem(2);
        } else if (paramView.getId() == R.id.tv_userReviewList) {
            this.viewPager.setCurrentItem(3);
        } else if(paramView.getId() == R.id.tv_logout){
            // Logout needs confirmation first. The yes button hands off to LogoutClickListener;
            // the no button just closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(getApplicationContext().getText(R.string.confirm_logout))
                    .setPositiveButton(getApplicationContext().getText(R.string.yes), new LogoutClickListener(this))
                    .setNegativeButton(getApplicationContext().getText(R.string.no), new DismissClickListener(this)).show();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        this.setContentView(R.layout.accountfragmentfrm);
        // A missing extra counts as true. In that case a logged-out user gets the login dialog and
        // the views are not built here.
        boolean justLoggedIn = this.getIntent().getBooleanExtra("showDialog", true);
        if (justLoggedIn) {
            if (!AppConstants.isLoggedIn(this)) {
                LoginDialog loginDialog = new LoginDialog(this, "Account", this.getFacebookSession());
                loginDialog.show();
            } else {
                initViews();
            }
        } else {
            // With the extra false, the views are built without checking login.
            this.initViews();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only when one exists. Any failure is logged so destruction
        // still reaches super.onDestroy.
        try {
            if (PushRegistrar.receiver != null) {
                this.unregisterReceiver(PushRegistrar.receiver);
                GCMRegistrar.c(this);
            }
        } catch (Exception paramException) {
            Log.e("UnRegister Receiver Error", "> " + paramException.getMessage());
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

}

package com.dordavex.fragments;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex.R;
import com.dordavex.app.MyApplication;
import com.dordavex.model.ViewLayouts;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

/**
 * Profile page. It shows the global account, loading it first when none is held yet.
 */
public class AccountFragment$AccountFragments extends Fragment {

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
        // 0 is View.VISIBLE and 8 is View.GONE: the spinner shows while the content is hidden.
        loadingBar.setVisibility(0);
        contentLayout.setVisibility(8);
    }

    final void populateProfile() {
        // The flag is cleared first, so C repopulates only after the flag is set again.
        com.dordavex.utils.AppConstants.accountUpdated = false;

        emailView.setText(com.dordavex.utils.AppConstants.account.getEmail());
        aliasView.setText(com.dordavex.utils.AppConstants.account.getAlias());
        aboutView.setText(com.dordavex.utils.AppConstants.account.getAbout());
        // The alias replaces the full-name text only when present; otherwise the layout's text
        // stays.
        if (com.dordavex.utils.AppConstants.account.getAlias() != null) {
            fullNameView.setText(com.dordavex.utils.AppConstants.account.getAlias());
        }

        populateBadges();

        // Null, empty or whitespace-only scorecards show as "0".
        if (com.dordavex.utils.AppConstants.account.getScorecards() != null && !com.dordavex.utils.AppConstants.account.getScorecards().trim().equals("")) {
            scorecardsView.setText(com.dordavex.utils.AppConstants.account.getScorecards());
        } else {
            scorecardsView.setText("0");
        }

        final com.a.a_2 imageLoader = new com.a.a_2(userImageView);
        final com.a.b.e options = new com.a.b.e();
        options.i = 100;
        if (com.dordavex.utils.APIUtil.debug) {
            System.out.println("APPConstants.account.getUserimage() = " + com.dordavex.utils.AppConstants.account.getUserImage());
        }
        ((com.a.a_2) imageLoader.a(userImageView)).a(com.dordavex.utils.AppConstants.account.getUserImage(), options);

        // Credits arrive as text and are parsed as a double before formatting. A null value leaves
        // the field as it was.
        if (com.dordavex.utils.AppConstants.account.getCredits() != null) {
            creditsView.setText(com.dordavex.utils.ViewUtils.formatCredits(Double.parseDouble(com.dordavex.utils.AppConstants.account.getCredits())));
        }

        editProfileButton.setOnClickListener(new ProfileEditClickListener(this));
        userImageView.setOnClickListener(new ShareClickListener(this));
    }

    private void populateBadges() {

        // Cleared first so repeated population does not stack badges twice.
        if (galleryLayout != null)
            galleryLayout.removeAllViews();

        int len = com.dordavex.utils.AppConstants.account.getBadges().size();
        if (len > 0) {

            for (int i = 0; i < len; i++) {
                // Each badge entry is read as an Integer and unboxed to an int.
                int badge = (Integer) com.dordavex.utils.AppConstants.account.getBadges().get(i);
                galleryLayout.addView(com.dordavex.utils.ViewUtils.createBadgeView(badge, m()));
            }
            galleryLayout.setOnClickListener(new HelpUsClickListener(this));
        } else {
            TextView msgTextView = new TextView(m());
            msgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            msgTextView.setTextColor(Color.BLACK);
            msgTextView.setText(a(R.string.general_no_badge_msg));
            galleryLayout.addView(msgTextView);
        }
    }

    final void hideLoading() {
        loadingBar.setVisibility(8);
        contentLayout.setVisibility(0);
    }

    @Override
    public void C() {
        super.C();
        if (APIUtil.debug) {
            System.out.println("onresume() called of accountFragment");
        }
        // Repopulates only when AppConstants.accountUpdated is set.
        if (AppConstants.accountUpdated)
            populateProfile();
    }

    @Override
    public void D() {
        super.D();
    }

    @Override
    public void E() {
        super.E();
    }

    @Override
    public View a(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.account, paramViewGroup, false);
        this.galleryLayout = ((LinearLayout) localView.findViewById(R.id.mygallery));
        this.loadingBar = ((LinearLayout) localView.findViewById(R.id.loadingBar));
        this.contentLayout = ((LinearLayout) localView.findViewById(R.id.linrlayout));
        this.emailView = ((TextView) localView.findViewById(R.id.tv_email));
        this.aliasView = ((TextView) localView.findViewById(R.id.tv_alias));
        this.aboutView = ((TextView) localView.findViewById(R.id.tv_about));
        this.creditsView = ((TextView) localView.findViewById(R.id.tv_credits));
        this.fullNameView = ((TextView) localView.findViewById(R.id.tv_fullname));
        this.scorecardsView = ((TextView) localView.findViewById(R.id.tv_scorecards));
        this.userImageView = ((ImageView) localView.findViewById(R.id.userimageView));
        this.editProfileButton = ((Button) localView.findViewById(R.id.editProfileBtn));

        ViewLayouts.setHalfImageSize((Application) MyApplication.getInstance(), userImageView);
        // With no account held, the spinner shows and AccountInfoLoadTask fetches one. Otherwise
        // the profile is filled in at once.
        if (com.dordavex.utils.AppConstants.account == null) {
            showLoading();
            new AccountInfoLoadTask(this).execute(new Void[0]);
        } else {
            hideLoading();
            populateProfile();
        }

        return localView;
    }
}

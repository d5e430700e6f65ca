package com.dordavex.fragments;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordavex.R;
import com.dordavex.adapters.ClubAdapter2;
import com.dordavex.model.ShortClub;
import com.dordavex.utils.APIUtil;

import java.util.ArrayList;

/**
 * Favorite clubs page. Each time C runs, it shows the spinner and starts a fresh load.
 */
public class AccountFragment$GolferClubsFragment extends Fragment {

    ShortClub[] clubs;
    ListView clubList;
    private LinearLayout loadingBar;

    /**
     * Also zeroes the club count shared through AccountFragment.
     */
    final void resetClubs() {
        this.clubs = null;
        AccountFragment.clubCount = 0;
    }

    final void showClubs() {
        loadingBar.setVisibility(8);
        clubList.setVisibility(0);
    }

    // Accessor used by the clubs load task to hand over the loaded clubs.
    static void access$300(AccountFragment$GolferClubsFragment fragment, ArrayList list, Application application) {
        fragment.loadClubs(list, application);
    }

    private void loadClubs(ArrayList<ShortClub> arr, Application application) {

        // The count and the adapter are static on AccountFragment, so they always reflect the
        // latest load.
        AccountFragment.clubCount = arr.size();

        // Passing a zero-length array makes toArray allocate one of the right size.
        this.clubs = arr.toArray(new ShortClub[0]);
        AccountFragment.clubAdapter = new ClubAdapter2(m(), this.clubs);
        clubList.setAdapter(AccountFragment.clubAdapter);
    }

    private void showLoading() {

        loadingBar.setVisibility(0);
        clubList.setVisibility(8);
    }

    @Override
    public void C() {
        super.C();
        if (APIUtil.debug) {
            System.out.println("onresume() called GolferClubsFragment");
        }

        showLoading();
        new ClubsLoadTask(this).execute(new Void[0]);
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
        View view = paramLayoutInflater.inflate(R.layout.gloferclubs, paramViewGroup, false);
        clubList = ((ListView) view.findViewById(R.id.clublistlayout));
        loadingBar = ((LinearLayout) view.findViewById(R.id.loadingBar));
        clubList.setOnItemClickListener(new GolferClubItemClickListener(this));
        return view;
    }
}

/*
 * Shows one page of deals taken from the shared AppConstants.dealLists at the index set through
 * init. When that page's list is null or empty, a no-deal image is shown instead. When the page
 * becomes visible to the user, it reports its position to the activity given to init, provided
 * that activity implements OnPageSelectedListener.
 */
package com.dordavex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordavex.R;
import com.dordavex.adapters.DealsAdapter;
import com.dordavex.model.Deal;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

import java.util.ArrayList;

/**
 * One page of deals, picked by position from AppConstants.dealLists. Call init before the view is
 * created; otherwise position stays 0.
 */
public class DealsFragment extends Fragment {
    private Activity activity;
    private View dealsView;
    private int position = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (APIUtil.debug) {
            System.out.println("DealsFragment onresume() called");
        }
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
        // With no container, no view is created, which Android allows for a fragment that is not
        // placed in a layout.
        if (container == null)
            return null;

        dealsView = inflater.inflate(R.layout.deals_layout, container, false);
        LinearLayout ll_nodeal_image = (LinearLayout) dealsView.findViewById(R.id.ll_nodeal_image);

        // When dealLists is empty, the inflated layout is returned with neither a list nor the
        // no-deal image. A position past the end of a non-empty dealLists throws
        // IndexOutOfBoundsException.
        if (AppConstants.dealLists.size() > 0) {
            ArrayList<Deal> deals = AppConstants.dealLists.get(position);
            if (deals == null || deals.size() == 0) {
                ll_nodeal_image.setVisibility(View.VISIBLE);
                return dealsView;
            }
            ListView listView = (ListView) dealsView.findViewById(R.id.lv_deallistlayout);
            // The adapter receives the page position as well as the deals.
            DealsAdapter dealsAdapter = new DealsAdapter(inflater.getContext(), deals, position);
            listView.setAdapter(dealsAdapter);
        }

        return dealsView;
    }

    /**
     * Must be called before onCreateView and before the page becomes visible, because both read
     * these fields.
     */
    public void init(int position, Activity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null activity, or one that is not an OnPageSelectedListener, throws inside the try.
        // The exception is only logged, so the selection is never reported.
        if (isVisibleToUser) {
            try {
                OnPageSelectedListener onPageSelectedListener = (OnPageSelectedListener) this.activity;
                onPageSelectedListener.onSelected(position);
            } catch (Exception e) {
                Log.e("Deals Fragment", e.toString());
            }
        }
    }
}

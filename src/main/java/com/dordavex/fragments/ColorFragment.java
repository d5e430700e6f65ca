/*
 * Shows a bare RelativeLayout filled with one color resource, and saves the resource id so a
 * recreated fragment keeps the same color.
 */
package com.dordavex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ColorFragment extends Fragment {
    /**
     * Color resource id, white until restored from saved state. It is saved again, so recreation
     * keeps the same color.
     */
    private int colorRes = android.R.color.white;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            colorRes = savedInstanceState.getInt("mColorRes");
        }

        // getColor(int) takes a resource id here, so colorRes must name a color resource, or
        // Resources.NotFoundException is thrown.
        int color = this.getResources().getColor(colorRes);

        RelativeLayout view = new RelativeLayout(this.getActivity());
        view.setBackgroundColor(color);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mColorRes", colorRes);
    }

}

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
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (paramBundle != null) {
            colorRes = paramBundle.getInt("mColorRes");
        }

        int color = this.getResources().getColor(colorRes);

        RelativeLayout localView = new RelativeLayout(this.getActivity());
        localView.setBackgroundColor(color);
        return localView;
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        paramBundle.putInt("mColorRes", colorRes);
    }

}

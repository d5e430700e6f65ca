package com.dordavex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ColorFragment extends Fragment {
    /**
     * Color resource id. It is restored from saved state and saved again, so recreation keeps the
     * same color.
     */
    private int colorRes = -1;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        if (paramBundle != null) {
            colorRes = paramBundle.getInt("mColorRes");
        }

        // Without saved state, -1 is passed as the resource id.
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

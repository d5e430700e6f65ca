/*
 * Fragment that only inflates the header_fragment layout, with no parent attached, and adds no
 * behaviour of its own.
 */
package com.dordavex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordavex.R;

public class HeaderFragment extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.header_fragment, null);
	}

}

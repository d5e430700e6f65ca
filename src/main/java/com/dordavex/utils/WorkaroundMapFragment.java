/*
 * Wraps the view that SupportMapFragment builds in a FrameLayout that calls the listener from
 * setListener on each down and move, before the map itself gets the event. While no listener is
 * set, touches reach the map unchanged.
 */
package com.dordavex.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment for maps inside a ScrollView: a touch that starts on the map tells the listener,
 * which stops the ScrollView from taking the gesture over.
 */
public class WorkaroundMapFragment extends SupportMapFragment {

	private TouchInterceptListener listener;

	public void setListener(TouchInterceptListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mapView = super.onCreateView(inflater, container, savedInstanceState);
		FrameLayout wrapper = new FrameLayout(inflater.getContext()) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				int action = event.getActionMasked();
				// Moves call it again too, so the request holds for the whole drag and not just
				// for its first event.
				if (listener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
					listener.disallowIntercept();
				}
				return super.dispatchTouchEvent(event);
			}
		};
		if (mapView != null) {
			wrapper.addView(mapView);
		}
		return wrapper;
	}
}

/*
 * String wheel adapter for DateTimeActivity that shows rows in sans-serif and marks the row chosen
 * at construction with a highlight colour. The marked index is fixed, since selectedPosition is
 * only assigned in the constructor.
 */
package com.dordavex.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

class DateTimeStringAdapter extends ArrayWheelAdapter<String>{
    int currentPosition;
    final DateTimeActivity activity;
    int selectedPosition;
    public DateTimeStringAdapter(DateTimeActivity dateTimeActivity, Context context, String[] items, int selected) {
        super(context, items);
        activity = dateTimeActivity;
        selectedPosition = selected;
        setTextSize(16);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Saved before super builds the row so that configureTextView, when run during that build,
        // can match it against the selected index.
        currentPosition = index;
        return super.getItem(index, convertView, parent);
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        if (currentPosition == selectedPosition)
            view.setTextColor(0xFF0000F0);
        view.setTypeface(Typeface.SANS_SERIF);
    }
}

package com.dordavex.activities;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MessagesPagerAdapter extends
        android.support.v4.app.FragmentPagerAdapter {
    /**
     * Pages appear in the order they were added, and fragments are never removed.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    final MessagesActivity activity;

    /**
     * Creates a new MessagesPagerAdapter for the given activity.
     *
     * @param activity        the activity that created this adapter
     * @param fragmentManager the manager to use for fragments
     */
    public MessagesPagerAdapter(MessagesActivity activity,
                                android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below fragments.size(), or get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    /**
     * Adds the given fragment to the list of fragments used by the adapter.
     *
     * @param fragment the fragment to add
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Matches the list size exactly, so every position from 0 to size-1 has a fragment.
        return fragments.size();
    }
}

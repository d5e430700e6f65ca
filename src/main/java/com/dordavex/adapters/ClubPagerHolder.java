package com.dordavex.adapters;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder used for {@link SchedulesAdapter}.
 */
class ClubPagerHolder {
    /** The label of this schedule. */
    TextView title;
    /** The subtitle of this schedule. */
    TextView subtitle;
    /** Pager list container **/
       ViewPager pager;

    /** inner pager list container inside outer pager**/
    LinearLayout container;

    /**
     * The adapter that created this holder, set once in the constructor.
     */
    final SchedulesAdapter owner;

    ClubPagerHolder(SchedulesAdapter owner) {
        this.owner = owner;
    }
    
}

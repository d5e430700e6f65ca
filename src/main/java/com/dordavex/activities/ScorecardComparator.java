/*
 * Sorts scorecards newest first. It parses each date played with one shared SimpleDateFormat and
 * compares the resulting epoch milliseconds.
 */
package com.dordavex.activities;

import com.dordavex.model.Hole;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Orders scorecards by the date played, newest first. Dates are read as "MMM dd, yyyy", the form
 * of the date picker and of booking dates; a date that does not parse goes last.
 */
class ScorecardComparator implements Comparator<Hole> {

    final ScorecardsActivity activity;
    /**
     * A SimpleDateFormat built from a pattern alone uses the default locale for month names. It
     * keeps state between parses, so one comparator should sort on one thread at a time.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");

    ScorecardComparator(ScorecardsActivity activity) {
        this.activity = activity;
    }

    private long time(Hole scorecard) {
        String date = scorecard.getDatePlayed();
        if (date != null) {
            try {
                return format.parse(date).getTime();
            } catch (ParseException e) {
            }
        }
        // Long.MIN_VALUE is below every real time, so a null or unparseable date sorts after all
        // dated cards.
        return Long.MIN_VALUE;
    }

    @Override
    public int compare(Hole first, Hole second) {
        long a = time(first), b = time(second);
        // The order is reversed, so a < b returns 1 and the later card comes first. Comparing with
        // < and > instead of subtracting cannot overflow against Long.MIN_VALUE.
        return a < b ? 1 : (a > b ? -1 : 0);
    }
}

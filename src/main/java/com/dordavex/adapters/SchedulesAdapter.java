package com.dordavex.adapters;

/**
 * Adapter of a list of schedules whose rows are held in ClubPagerHolder. Nothing in the app builds
 * one: only the holder names it.
 */
class SchedulesAdapter {
}

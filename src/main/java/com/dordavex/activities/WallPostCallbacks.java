/*
 * The id and the display name are two separate callbacks, so either can be updated on its own.
 */
package com.dordavex.activities;

/**
 * What a club picker tells the post screen: the id and the name of the club the post is tagged
 * with.
 */
public interface WallPostCallbacks {

	void setClubId(String clubID);

	void onClubNameChanged(String clubName);
}

/*
 * Adds no behaviour of its own. It passes all five constructor arguments unchanged to LoginDialog,
 * including the club id and name.
 */
package com.dordavex.activities;

import android.content.Context;

import com.facebook.CallbackManager;

/**
 * The login dialog of the review form; after the login LoginTask opens the form again for the
 * club.
 */
public class CommentLoginDialog extends LoginDialog {

	public CommentLoginDialog(Context context, String source, String clubId, String clubName,
			CallbackManager callbackManager) {
		super(context, source, clubId, clubName, callbackManager);
	}
}

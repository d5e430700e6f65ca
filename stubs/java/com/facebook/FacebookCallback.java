// Stands in for the Facebook Android SDK 4.x FacebookCallback (not served by any registry).
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}

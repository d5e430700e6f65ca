// Stands in for the Facebook Android SDK 4.x CallbackManager (not served by any registry). The stand-in login answers
// without opening a screen, so no activity result belongs to it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// Always false, where the SDK's manager returns true for a login result it
					// handles.
					return false;
				}
			};
		}
	}
}

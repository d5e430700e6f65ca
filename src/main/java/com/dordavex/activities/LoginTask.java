/*
 * Sends the login request in the background and handles the server's reply on the UI thread. A
 * "#S" reply stores the session values from AppConstants in the "LoginInfo" preferences, tags
 * crash reports with the golfer, opens the next screen chosen by the dialog's source and closes
 * the dialog. The other known replies show an error text and leave the dialog open. It starts once
 * PushTokenListener has a push token.
 */
package com.dordavex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dordavex.R;
import com.dordavex.booking.BookActivity;
import com.dordavex.fragments.AccountFragment;
import com.dordavex.model.Review;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.ViewUtils;
import com.google.android.gcm.GCMRegistrar;
import com.splunk.mint.Mint;

class LoginTask extends AsyncTask<String, Void, String> {
    final LoginDialog loginDialog;

    LoginTask(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        // Sent with the four task parameters in this order: email, password, login type ("1" from
        // the form, "2" from Facebook) and push token.
        String deviceId = ViewUtils.getDeviceId(loginDialog.context);
        return APIUtil.login(
                params[0], params[1], params[2], params[3], deviceId);
    }

    @Override
    protected void onPostExecute(String result) {
        // The progress dialog is created only by submitLogin(false), so on the Facebook path it
        // can be null.
        if (loginDialog.progressDialog != null && loginDialog.progressDialog.isShowing()) {
            loginDialog.progressDialog.dismiss();
        }
        // Facebook logins show the button spinner instead of the progress dialog, so only they
        // need hideProgress, which also resets clickCount to allow another Facebook attempt.
        if (loginDialog.loginType.trim().equals("2")) {
            loginDialog.hideProgress();
        }
        // Re-enabled for every reply, failures included, undoing LoginClickListener's disable.
        loginDialog.loginButton.setEnabled(true);
        // Replies are compared with equals on the constant, so a null or unknown result matches no
        // branch and only the progress and button are restored.
        if ("#S".equals(result)) {
            GCMRegistrar.setRegisteredOnServer(loginDialog.context, true);
            // The first commit always writes autoLogin false; when the box is ticked, a second
            // commit rewrites it as true, so the stored flag ends up equal to the checkbox.
            boolean autoLogin = loginDialog.autoLoginCheck.isChecked();
            SharedPreferences preferences = loginDialog.getContext()
                    .getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("encryptedGolferId", AppConstants.encryptedGolferId);
            editor.putString("GolferAPIKey", AppConstants.golferApiKey);
            editor.putString("userAlias", AppConstants.userAlias);
            editor.putString("userImage", AppConstants.userImage);
            editor.putBoolean("autoLogin", false);
            editor.commit();
            if (autoLogin) {
                editor.putString("encryptedGolferId", AppConstants.encryptedGolferId);
                editor.putString("GolferAPIKey", AppConstants.golferApiKey);
                editor.putBoolean("autoLogin", true);
                editor.commit();
            }

            // add golfer info to Splunk
            Mint.addExtraData("GolferAPIKey", AppConstants.getGolferApiKey(loginDialog.context));
            Mint.addExtraData("GolferID", AppConstants.getGolferId(loginDialog.context));

            // The next screen depends on source. Book and Bookings keep the calling activity, the
            // default returns to HomeScreenTemp with CLEAR_TOP, and the other branches finish it.
            if ("favorClub".equals(loginDialog.source)) {
                // This new progress dialog is kept on the dialog's field; the calling activity is
                // finished right after ClubActivity is started.
                loginDialog.progressDialog = ProgressDialog.show(loginDialog.context, "",
                        loginDialog.context.getString(R.string.general_loading), true);
                Intent intent = new Intent(loginDialog.context, ClubActivity.class);
                intent.putExtra("clubId", loginDialog.entityId);
                intent.putExtra("showDialog", autoLogin);
                intent.putExtra("afterLoginCame", true);
                loginDialog.context.startActivity(intent);
                ((Activity) loginDialog.context).finish();
            } else if ("Book".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, BookActivity.class);
                intent.putExtra("showDialog", autoLogin);
                // The tee time given to the four-argument constructor is passed on; with any other
                // constructor it is null.
                intent.putExtra("teetime", loginDialog.teeTime);
                loginDialog.context.startActivity(intent);
            } else if ("Account".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, AccountFragment.class);
                intent.putExtra("showDialog", autoLogin);
                loginDialog.context.startActivity(intent);
                ((Activity) loginDialog.context).finish();
            } else if ("Bookings".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, AccountFragment.class);
                intent.putExtra("showDialog", autoLogin);
                loginDialog.context.startActivity(intent);
            } else if ("Scorecards".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, ScorecardsActivity.class);
                intent.putExtra("showDialog", autoLogin);
                loginDialog.context.startActivity(intent);
                ((Activity) loginDialog.context).finish();
            } else if ("GolferWalls".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, WallActivity.class);
                intent.putExtra("showDialog", autoLogin);
                loginDialog.context.startActivity(intent);
                ((Activity) loginDialog.context).finish();
            } else if ("GolferWallPost".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, GolferWallPostActivity.class);
                intent.putExtra("showDialog", autoLogin);
                // GolferWallPostActivity receives the club id under the key "clubID" and the feed
                // id under "fid".
                intent.putExtra("clubID", loginDialog.clubId);
                intent.putExtra("clubName", loginDialog.clubName);
                intent.putExtra("fid", loginDialog.feedId);
                loginDialog.context.startActivity(intent);
                ((Activity) loginDialog.context).finish();
            } else if ("GolferWallComment".equals(loginDialog.source)) {
                Intent intent = new Intent(loginDialog.context, GolferWallCommentActivity.class);
                intent.putExtra("showDialog", autoLogin);
                intent.putExtra("useAsGolferWall", false);
                // For this source, entityId carries the content id; position 0 and useAsGolferWall
                // false are fixed values.
                intent.putExtra("contentId", loginDialog.entityId);
                intent.putExtra("position", 0);
                loginDialog.context.startActivity(intent);
                ((Activity) loginDialog.context).finish();
            } else if ("WriteCourseReview".equals(loginDialog.source)) {
                // The review form is opened through ViewUtils with a fresh Review, so no Intent is
                // built here.
                ViewUtils.openWriteReview(loginDialog.context, loginDialog.clubId,
                        loginDialog.clubName, false, new Review());
                ((Activity) loginDialog.context).finish();
            } else {
                Intent intent = new Intent(loginDialog.context, HomeScreenTemp.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginDialog.context.startActivity(intent);
            }
            // Dismissed only after success; after any failure reply the dialog stays open with its
            // fields so the user can retry.
            loginDialog.dismiss();
        } else if ("#F".equals(result)) {
            Log.d("logindilog","loginFlag:-"+loginDialog.loginType);
            loginDialog.errorMessage.setText(R.string.error_login);
            // Only the password is cleared, keeping the email for the next try.
            loginDialog.passwordField.getText().clear();
        } else if ("#C".equals(result)) {
            loginDialog.errorMessage.setText(R.string.error_connect);
        } else if ("#A".equals(result)) {
            loginDialog.errorMessage.setText(R.string.error_login_inactive);
        } else if ("#M".equals(result)) {
            loginDialog.errorMessage.setText(R.string.error_login_confirm);
        }

    }
}

/*
 * Saves the profile edit form to the server and, on success, to the local user. The constructor
 * copies the ten edit fields into strings on the calling thread, and doInBackground works only on
 * that snapshot and never reads views. The task must therefore be built on the UI thread once the
 * user has finished typing. onPostExecute closes the progress dialog, then either stores the
 * values locally and finishes the activity or shows AppConstants.profileMessage.
 */
package com.dordavex.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

class SaveProfileTask extends AsyncTask<Void, Void, Boolean> {
    final ProfileEditActivity activity;

    private String aliasText;
    private String firstNameText;
    private String lastNameText;
    private String phoneText;
    private String addressText;
    private String cityText;
    private String emailText;
    private String zipText;
    private String countryText;
    private String birthdayText;

    /**
     * Edits made after construction are not sent, since only these copies are used.
     */
    SaveProfileTask(ProfileEditActivity activity) {
        this.activity = activity;
        this.aliasText = activity.aliasEdit.getText().toString();
        this.firstNameText = activity.firstNameEdit.getText().toString();
        this.lastNameText = activity.lastNameEdit.getText().toString();
        this.phoneText = activity.phoneEdit.getText().toString();
        this.addressText = activity.addressEdit.getText().toString();
        this.cityText = activity.cityEdit.getText().toString();
        this.emailText = activity.emailEdit.getText().toString();
        this.zipText = activity.zipEdit.getText().toString();
        this.countryText = activity.countryEdit.getText().toString();
        this.birthdayText = activity.birthdayEdit.getText().toString();
    }

    /**
     * Copies every saved value onto AppConstants.currentUser and stores the new alias under
     * "userAlias" in the private LoginInfo preferences.
     */
    private void saveLocalPreferences() {
        AppConstants.currentUser.setAlias(aliasText);
        AppConstants.currentUser.setFirstName(firstNameText);
        AppConstants.currentUser.setLastName(lastNameText);
        AppConstants.currentUser.setPhone(phoneText);
        AppConstants.currentUser.setAddress(addressText);
        AppConstants.currentUser.setCity(cityText);
        AppConstants.currentUser.setZip(zipText);
        AppConstants.currentUser.setCountry(countryText);
        AppConstants.currentUser.setBirthday(birthdayText);
        AppConstants.currentUser.setEmail(emailText);
        SharedPreferences loginPrefs = activity.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = loginPrefs.edit();
        // The old alias is removed and committed before the new one is put and committed again, so
        // two writes happen; the final stored value is aliasText.
        prefsEditor.remove("userAlias").commit();
        prefsEditor.putString("userAlias", aliasText);
        prefsEditor.commit();
    }

    protected Boolean saveProfileInBackground(Void... params) {
        // The argument order (alias, first, last, phone, address, city, email, zip, country,
        // birthday) must match updateProfile's parameters; email comes before zip here, unlike the
        // local setter order.
        return APIUtil.updateProfile(activity.context,
                aliasText, firstNameText, lastNameText, phoneText, addressText, cityText, emailText,
                zipText, countryText, birthdayText);
    }

    protected void onSaveProfileResult(Boolean result) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (result) {
            // The toast runs before the local save, and the save before finish, so currentUser
            // already holds the new values when the activity closes.
            Toast.makeText(activity.context,
                    activity.getString(R.string.profileupdatemsg), Toast.LENGTH_LONG).show();
            saveLocalPreferences();
            // accountUpdated has the Account page reload the account. finish() runs only on success,
            // so a failure leaves the entered text in place.
            AppConstants.accountUpdated = true;
            activity.finish();
        } else {
            Toast.makeText(activity.context,
                    AppConstants.profileMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveProfileInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onSaveProfileResult(aBoolean);
    }
}

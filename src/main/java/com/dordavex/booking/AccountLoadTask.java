/*
 * Loads the golfer's account in the background, then on the UI thread dismisses the payment
 * screen's progress dialog and either shows an error toast or stores the account in
 * AppConstants.account before asking the activity to load the club. The activity's progressDialog
 * must already exist, because it is read without a null check.
 */
package com.dordavex.booking;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dordavex.R;
import com.dordavex.model.Account;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

class AccountLoadTask extends AsyncTask<Void, Void, Account> {
    final PaymentActivity activity;

    AccountLoadTask(PaymentActivity activity) {
        this.activity = activity;
    }

    protected Account fetchAccount(Void... params) {
        return APIUtil.fetchGolferAccount(this.activity.context);
    }

    protected void showAccount(Account account) {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        // A null account stops here, so loadClub is not called and AppConstants.account keeps
        // whatever it held before.
        if (account == null) {
            Toast.makeText(this.activity, this.activity.getApplicationContext().getText(R.string.error_account), Toast.LENGTH_LONG).show();
            return;
        }

        AppConstants.account = account;
        this.activity.loadClub();
    }

    @Override
    protected Account doInBackground(Void... params) {
        return fetchAccount(params);
    }

    @Override
    protected void onPostExecute(Account account) {
        showAccount(account);
    }
}

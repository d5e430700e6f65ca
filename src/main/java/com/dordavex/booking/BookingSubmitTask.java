/*
 * Submits a tee-time booking with either the saved card or newly entered card details, showing a
 * non-cancelable progress dialog from onPreExecute until the result arrives. The card details are
 * fixed in the constructor. execute must be given at least one TeeTime, and only the first one is
 * sent. The result string goes unchanged to the activity's showBookingResult on the UI thread.
 */
package com.dordavex.booking;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dordavex.R;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;

class BookingSubmitTask extends AsyncTask<TeeTime, Void, String> {
    private ProgressDialog progressDialog;
    final PaymentActivity activity;
    private boolean paymentBySavedCard;
    private boolean saveMyCard;
    private String cardNumber;
    private int expMonth;
    private int expYear;
    private String cvc;

    /**
     * Argument order: pay-by-saved-card flag, save-my-card flag, card number, expiry month, expiry
     * year, CVC.
     */
    public BookingSubmitTask(PaymentActivity activity, boolean paymentBySavedCard, boolean saveMyCard, String cardNumber, int expMonth, int expYear, String cvc) {
        this.activity = activity;
        this.paymentBySavedCard = paymentBySavedCard;
        this.saveMyCard = saveMyCard;
        this.cardNumber = cardNumber;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    protected String submitBooking(TeeTime... teeTimes) {
        // Expiry month and year are sent as plain decimal strings, so a month of 3 becomes "3",
        // not "03".
        return APIUtil.submitBooking(teeTimes[0], this.activity.context, this.paymentBySavedCard, this.saveMyCard, this.cardNumber, String.valueOf(this.expMonth), String.valueOf(this.expYear), this.cvc);
    }

    protected void showBookingResult(String result) {
        // The null check matters only if this method runs without onPreExecute having created the
        // dialog.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }

        this.activity.showBookingResult(result);
    }

    @Override
    protected String doInBackground(TeeTime[] teeTimes) {
        return submitBooking(teeTimes);
    }

    @Override
    protected void onPostExecute(String result) {
        showBookingResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new ProgressDialog(this.activity.context);
        // Not cancelable, so the back key cannot hide the dialog while the payment request is
        // running.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.activity.getString(R.string.payment_process_msg));
        this.progressDialog.show();
    }
}

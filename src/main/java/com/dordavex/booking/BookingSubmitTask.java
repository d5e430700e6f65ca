package com.dordavex.booking;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dordavex.R;
import com.dordavex.model.TeeTime;
import com.dordavex.utils.APIUtil;

/**
 * Submits a booking for one tee time using the card choices given at construction. A
 * non-cancelable progress dialog shows meanwhile.
 */
class BookingSubmitTask extends AsyncTask<TeeTime, Void, String> {
    private ProgressDialog progressDialog;
    final PaymentActivity activity;
    private boolean saveCardFlag;
    private boolean useSavedCardFlag;
    private String cardToken;
    private int expMonth;
    private int expYear;
    private String cardLast4;

    /**
     * Argument order: save-card flag, use-saved-card flag, token, expiry month, expiry year, last
     * four digits.
     */
    public BookingSubmitTask(PaymentActivity paramPaymentActivity, boolean paramBoolean1, boolean paramBoolean2, String paramString1, int paramInt1, int paramInt2, String paramString2) {
        this.activity = paramPaymentActivity;
        this.saveCardFlag = paramBoolean1;
        this.useSavedCardFlag = paramBoolean2;
        this.cardToken = paramString1;
        this.expMonth = paramInt1;
        this.expYear = paramInt2;
        this.cardLast4 = paramString2;
    }

    /**
     * Only the first tee time is used. Expiry values are sent as plain strings, so month 3 becomes
     * "3", not "03".
     */
    protected String submitBooking(TeeTime... paramVarArgs) {
        return APIUtil.submitBooking(paramVarArgs[0], this.activity.context, this.saveCardFlag, this.useSavedCardFlag, this.cardToken, String.valueOf(this.expMonth), String.valueOf(this.expYear), this.cardLast4);
    }

    protected void showBookingResult(String paramString) {
        // The null check is needed because the dialog exists only after onPreExecute has run.
        if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }

        this.activity.showBookingResult(paramString);
    }

    @Override
    protected String doInBackground(TeeTime[] paramArrayOfTeeTime) {
        return submitBooking(paramArrayOfTeeTime);
    }

    @Override
    protected void onPostExecute(String paramString) {
        showBookingResult(paramString);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new ProgressDialog(this.activity.context);
        // Not cancelable, so it stays up until the result arrives.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.activity.getString(R.string.payment_process_msg));
        this.progressDialog.show();
    }
}

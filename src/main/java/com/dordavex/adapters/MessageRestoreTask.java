/*
 * Sends one delete-or-restore request for a message on a background thread. Back on the UI thread,
 * it closes the progress dialog and enables the button again. If the call returned true and a
 * listener is set, it reports the message type, position and restore flag to that listener.
 */
package com.dordavex.adapters;

import android.os.AsyncTask;
import android.widget.ImageButton;

import com.dordavex.utils.APIUtil;

class MessageRestoreTask extends AsyncTask {
    final MessageAdapter adapter;
    private ImageButton button;
    private int position;
    private boolean restoreFlag;

    public MessageRestoreTask(MessageAdapter adapter, ImageButton button, boolean restoreFlag) {
        super();
        this.adapter = adapter;
        this.button = button;
        this.restoreFlag = restoreFlag;
    }

    protected Boolean restoreInBackground(String... params) {
        // Stored in a field for onRestoreResult; AsyncTask makes values written in the background
        // step visible in onPostExecute.
        position = Integer.parseInt(params[1]);
        return (APIUtil.deleteRestoreMessages(
                adapter.context, params[0]));
    }

    protected void onRestoreResult(Boolean result) {
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }

        button.setEnabled(true);

        if (result && adapter.deleteListener != null) {
            adapter.deleteListener.onMessageUpdated(adapter.messageType,
                    position, restoreFlag);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return restoreInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onRestoreResult((Boolean) o);
    }
}

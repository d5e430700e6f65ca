/*
 * Runs when the delete or restore dialog closes. Unless the cancel listener cleared
 * deleteConfirmed, it shows an indeterminate loading dialog, disables the row's button and starts
 * MessageRestoreTask. Otherwise it resets the flag to true for the next dialog.
 */
package com.dordavex.adapters;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageButton;

import com.dordavex.R;
import com.dordavex.utils.APIUtil;

class MessageDeleteDismissListener implements DialogInterface.OnDismissListener {
    final MessageAdapter adapter;
    private final ImageButton button;
    private final boolean restoreFlag;
    private final String messageId;
    private final int position;

    MessageDeleteDismissListener(MessageAdapter adapter, ImageButton button, boolean restoreFlag, String messageId, int position) {
        this.adapter = adapter;
        this.button = button;
        this.restoreFlag = restoreFlag;
        this.messageId = messageId;
        this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (APIUtil.debug)
            System.out
                    .println("dismiss");
        if (adapter.deleteConfirmed) {
            adapter.progressDialog = ProgressDialog.show(adapter.context,
                    "", adapter.context.getString(R.string.general_loading),
                    true);
            // Blocks repeat taps while the request runs; MessageRestoreTask enables the button
            // again whatever the result.
            button.setEnabled(false);
            // The position is sent as a string because the task takes a String array; the task
            // parses it back in its background step.
            new MessageRestoreTask(adapter, button, restoreFlag).execute(
                    new String[]{messageId, Integer.toString(position)});
        } else {
            adapter.deleteConfirmed = true;
        }
    }
}

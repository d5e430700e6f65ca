/*
 * Marks a message delete or restore as declined when its dialog is cancelled, and prints a trace
 * when APIUtil.debug is set. The dismiss listener then skips the request.
 */
package com.dordavex.adapters;

import android.content.DialogInterface;

import com.dordavex.utils.APIUtil;

class MessageDeleteCancelListener implements DialogInterface.OnCancelListener {
    final MessageAdapter adapter;

    MessageDeleteCancelListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (APIUtil.debug)
            System.out
                    .println("cancel");
        adapter.deleteConfirmed = false;
    }
}

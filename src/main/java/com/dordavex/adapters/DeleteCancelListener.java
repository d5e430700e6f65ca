package com.dordavex.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final GolferWallAdapter2 adapter;

    DeleteCancelListener(GolferWallAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dismiss listener runs after this and skips the delete when it sees false.
        adapter.deleteConfirmed = false;
    }
}

/*
 * Starts loading an album when its button is tapped. It shows a loading progress dialog and keeps
 * it in the adapter's progressDialog field, then runs AlbumLoadTask on the album's ids.
 */
package com.dordavex.adapters;

import android.app.ProgressDialog;
import android.view.View;

import com.dordavex.R;
import com.dordavex.model.Album;

class LoadClickListener implements View.OnClickListener{

    final PhotoPagerAdapter adapter;
    
    private final Album item;
    
    
    LoadClickListener(PhotoPagerAdapter adapter, Album item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.progressDialog = ProgressDialog.show(adapter.context,
                "", adapter.context.getString(R.string.general_loading));
        // The task receives a two-element array: the encrypted club id first, then the encrypted
        // album id.
        new AlbumLoadTask(adapter).execute(new String[] {
                item.getEncryptedClubId(), item.getEncryptedId() });
    }
    
}

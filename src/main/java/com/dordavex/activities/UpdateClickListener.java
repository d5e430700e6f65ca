/*
 * Starts an APK download task with the popup's context, then dismisses the popup while the task
 * keeps running.
 */
package com.dordavex.activities;

import android.view.View;

class UpdateClickListener implements View.OnClickListener
{
	final UpdateApkPopup	dialog;
	
	UpdateClickListener( UpdateApkPopup dialog )
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v )
	{
		DownloadApkTask downloadTask = new DownloadApkTask( dialog.context );
		downloadTask.execute( new String[0] );
		dialog.dismiss();
	}
}

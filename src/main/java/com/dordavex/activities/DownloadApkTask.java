/*
 * Downloads the app's APK into the download folder on external storage while an ongoing progress
 * notification shows, then opens the package installer on the file. onPreExecute posts the
 * notification, doInBackground streams the file and publishes progress, onProgressUpdate refreshes
 * the same notification, and onPostExecute removes it and starts the installer. Every notification
 * call uses one id, so each update replaces the previous one and cancel removes it.
 */
package com.dordavex.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dordavex.R;
import com.dordavex.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkTask extends AsyncTask<String, Integer, Void> {
	public Notification notification;
	public NotificationManager notificationManager;
	public NotificationCompat.Builder notificationBuilder;
	public Context context;

	public DownloadApkTask(Context ctx) {
		this.context = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		long when = System.currentTimeMillis();
		notificationBuilder = new NotificationCompat.Builder(this.context)
				.setContentTitle(this.context.getString(R.string.app_name))
				.setSmallIcon(R.drawable.icon).setWhen(when).setProgress(100, 0, false);

		notification = notificationBuilder.build();

		// The ongoing flag keeps the user from swiping the notification away before the download
		// ends.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		notificationManager = (NotificationManager) this.context
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);

		notificationManager.notify(42, notification);
	}

	@Override
	protected Void doInBackground(String... urls) {
		try {
			// The url arguments passed to execute are not read; the address always comes from
			// AppConstants.
			URL url = new URL(AppConstants.getApkUrl(this.context));
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			// This is -1 when the server sends no length, and progress then stays at 0.
			int fileLength = urlConnection.getContentLength();

			// 保存先
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/download/");
			dir.mkdirs();
			// openInstaller rebuilds this same fixed path, so the two must change together; an
			// older file at this path is overwritten.
			File apk = new File(dir, "Golfsmash.apk");
			FileOutputStream fileOutput = new FileOutputStream(apk);

			// ダウンロード開始
			InputStream inputStream = urlConnection.getInputStream();

			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			int total = 0;
			int progressPercentageLength = 0;
			while ((bufferLength = inputStream.read(buffer)) != -1) {

				fileOutput.write(buffer, 0, bufferLength);

				// プログレスバー
				total += bufferLength;
				// The long multiply keeps total * 100 from overflowing on files over about 21 MB;
				// 51,200 of 102,400 bytes gives 50.
				int progress = fileLength > 0 ? (int) (total * 100L / fileLength) : 0;
				// Progress is published on the 101st read and then every 100 reads, which is up to
				// about 100 KB apart with this buffer and limits notification updates.
				if (progressPercentageLength == 100) {
					publishProgress(progress);
					progressPercentageLength = 0;
				}

				progressPercentageLength++;
			}

			fileOutput.close();
			inputStream.close();
		} catch (IOException e) {
			Log.e("downloadAPK", "e = " + e.toString());
			// no installer for a missing or partial file: onCancelled takes the notification away
			cancel(false);

		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		int downloadPercent = progress[0];
		this.notificationBuilder.setProgress(100, downloadPercent, false);
		this.notification = this.notificationBuilder.build();
		this.notificationManager.notify(42,
				notification);
	}

	void cancelNotification() {
		this.notificationManager.cancel(42);
	}

	protected void openInstaller(Void result) {
		super.onPostExecute(result);
		this.cancelNotification();
		// インストール画面呼び出し
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory()
						+ "/download/Golfsmash.apk")),
				"application/vnd.android.package-archive");

		// Needed because the context may not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
	
	protected void handleCancelled(Void result) {
		this.cancelNotification();
	}

	@Override
	protected void onPostExecute(Void result) {
		openInstaller(result);
	}

	@Override
	protected void onCancelled() {
		this.cancelNotification();
	}

	/**
	 * Runs in place of onPostExecute after cancel, so no installer opens.
	 */
	@Override
	protected void onCancelled(Void result) {
		handleCancelled(result);
	}
}

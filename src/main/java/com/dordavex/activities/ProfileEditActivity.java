/*
 * Shows the golfer's profile in editable fields and lets the golfer save it or replace the avatar
 * with a gallery picture. showProfile fills the fields and avatar, at once when the profile is
 * already held or after ProfileLoadTask stores it. A picked picture goes from the picker result
 * through getPicturePath to AQuery and then, by way of updateFileInDatabase, to
 * UploadProfileImageTask. updateAvatarView shows the file at imagePath, and loadAvatar shows the
 * server's copy.
 */
package com.dordavex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.dordavex.R;
import com.dordavex.model.UserProfile;
import com.dordavex.utils.AppConstants;

import java.io.File;

/**
 * Edits the golfer's own profile (AppConstants.currentUser, loaded first when not held yet) and
 * his avatar. Saving is done by SaveProfileTask, the avatar upload by UploadProfileImageTask.
 */
public class ProfileEditActivity extends BaseSlidingMenuActivity implements View.OnClickListener {

	EditText aliasEdit, firstNameEdit, lastNameEdit, phoneEdit, addressEdit, cityEdit, emailEdit, zipEdit,
			countryEdit, birthdayEdit;
	/**
	 * Kept as a field so the tasks, which receive the activity, can use it as their Context.
	 */
	Context context = this;
	/**
	 * Shared by the initial load and by saving; ProfileLoadTask dismisses it once the profile
	 * arrives.
	 */
	ProgressDialog progressDialog;
	/** the picture to upload as avatar */
	String imagePath;
	/**
	 * Made visible while an upload runs; updateFileInDatabase shows it.
	 */
	ProgressBar progressBar;
	Button uploadButton;
	private Button saveButton;
	private ImageView avatarImage;

	/** request code of the picture picker */
	private final int pickRequestCode = 1;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.profileedit);
		getSlidingMenu().setTouchModeAbove(2);
		aliasEdit = (EditText) findViewById(R.id.editAlias);
		firstNameEdit = (EditText) findViewById(R.id.editFirstName);
		lastNameEdit = (EditText) findViewById(R.id.editLastName);
		phoneEdit = (EditText) findViewById(R.id.editPhone);
		addressEdit = (EditText) findViewById(R.id.editAddress);
		cityEdit = (EditText) findViewById(R.id.editCity);
		emailEdit = (EditText) findViewById(R.id.editEmail);
		zipEdit = (EditText) findViewById(R.id.editZip);
		countryEdit = (EditText) findViewById(R.id.editCountry);
		birthdayEdit = (EditText) findViewById(R.id.editBirthday);
		avatarImage = (ImageView) findViewById(R.id.profileAvatar);
		progressBar = (ProgressBar) findViewById(R.id.uploadProgressBar);
		uploadButton = (Button) findViewById(R.id.uploadImageBtn);
		saveButton = (Button) findViewById(R.id.saveProfileBtn);
		// Both buttons share this activity as listener, and onClick tells them apart by view id.
		uploadButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// A profile already in the static AppConstants.currentUser is reused. Otherwise the form
		// stays empty until the load task stores the profile and calls showProfile.
		if (AppConstants.currentUser == null) {
			progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
			new ProfileLoadTask(this).execute();
		} else
			showProfile();
	}

	/** Fills the form and the avatar from AppConstants.currentUser. */
	final void showProfile() {
		// Never null here: onCreate calls this only when the profile is set, and ProfileLoadTask
		// sets it just before.
		UserProfile user = AppConstants.currentUser;
		aliasEdit.setText(user.getAlias());
		firstNameEdit.setText(user.getFirstName());
		lastNameEdit.setText(user.getLastName());
		phoneEdit.setText(user.getPhone());
		addressEdit.setText(user.getAddress());
		cityEdit.setText(user.getCity());
		emailEdit.setText(user.getEmail());
		zipEdit.setText(user.getPostalCode());
		countryEdit.setText(user.getCountry());
		birthdayEdit.setText(user.getBirthday());
		loadAvatar();
	}

	/** Shows the golfer's avatar as the server has it. */
	void loadAvatar() {
		// Both AQuery caches are off, so the image is always fetched from the URL instead of a
		// cached copy.
		new AQuery(this).id(avatarImage).image(AppConstants.currentUser.getProfileImage(), false, false);
	}

	/** Shows the uploaded picture as the avatar. */
	void updateAvatarView() {
		// Decodes the whole file at imagePath; a file that cannot be decoded yields null, which
		// clears the view.
		avatarImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
	}

	/** Sends the picture saved at path to the server as the golfer's avatar. */
	void updateFileInDatabase(String path, ImageView view) {
		// Kept in the field that updateAvatarView decodes, so the avatar shown later is the
		// uploaded file.
		imagePath = path;
		progressBar.setVisibility(View.VISIBLE);
		// Disabled so no second pick can start another upload while this one runs.
		uploadButton.setEnabled(false);
		new UploadProfileImageTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		// Save and upload are told apart by view id; any other view does nothing.
		if (v.getId() == R.id.saveProfileBtn) {
			progressDialog = ProgressDialog.show(context, "", getString(R.string.general_loading), true);
			new SaveProfileTask(this).execute();
		} else if (v.getId() == R.id.uploadImageBtn) {
			// ACTION_PICK with an image MIME type lets the user choose a picture, and the reply
			// comes back to onActivityResult under pickRequestCode.
			Intent pickIntent = new Intent(Intent.ACTION_PICK);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, pickRequestCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes go to the superclass, so results meant for it are not lost.
		if (requestCode == pickRequestCode) {
			// A cancelled pick or one without a URI does nothing. Otherwise AQuery decodes the
			// file toward a 300-pixel target width and keeps it out of its memory cache.
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				// The picture is decoded by AQuery and saved by ProfileImageLoadListener, which then
				// starts the upload.
				new AQuery(this).id(avatarImage).image(new File(getPicturePath(data.getData())), false, 300,
						new ProfileImageLoadListener(this));
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	/** The file of a picked picture; the uri's own path when the media store does not know it. */
	private String getPicturePath(Uri picture) {
		// Asks the media store for the DATA column of the picked URI, which holds a file path for
		// gallery images.
		try {
			String[] column = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(picture, column, null, null, null);
			cursor.moveToFirst();
			String path = cursor.getString(cursor.getColumnIndex(column[0]));
			cursor.close();
			return path;
		} catch (Exception e) {
			// Any failure falls back to the URI's own path, which for a file URI is the file
			// itself. Failures include a null cursor, an empty result and a missing column.
			return picture.getPath();
		}
	}
}

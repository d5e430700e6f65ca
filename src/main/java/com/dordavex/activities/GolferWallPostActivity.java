package com.dordavex.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.android.gcm.GCMRegistrar;
import com.dordavex.R;
import com.dordavex.pushnotifications.PushRegistrar;
import com.dordavex.utils.AppConstants;
import com.dordavex.utils.BitmapUtils;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.InputValidator;
import com.dordavex.utils.ViewUtils;
import com.dordavex.widget.SoftKeyboardHandledLayout;
import com.dordavex.widget.SoftKeyboardListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * An activity to create & post golfer wall posts with image and text information
 */
@SuppressLint("CutPasteId")
public class GolferWallPostActivity extends BaseSlidingMenuActivity implements
		View.OnClickListener, WallPostCallbacks, SoftKeyboardListener {

	/** button used to choose the image */
	private Button cameraButton;
	/** button used to retrieve the club info */
	private Button mapButton;
	/** the button to do a dashBoard search for clubs */
	private Button autoSearchButton;
	/** button to post the idea */
	Button postButton;
	/** field to input the idea */
	EditText wallEditText;
	/** preview image view */
	private ImageView imagePreview;
	/** to load the remote image */
	ProgressBar imageLoadingBar;

	/** Text view to display the club name */
	private TextView clubNameView;

	private String clubName;

	/** String path to the image */
	String imagePath;

	/** to register the soft keyboard change listener */
	private SoftKeyboardHandledLayout keyboardLayout;

	/** dialog box to show the post loading field */
	ProgressDialog progressDialog;

	Context context = this;

	/** fid value passed in the intent */
	String fid = "";
	/** SetedClub Id */
	String clubId;

	/** the club request code */
	private final int clubRequestCode = 2;

	/** intent value and request code to pick an image */
	private final int pickRequestCode = 1;

	/** data Uri to store the image location */
	private Uri photoUri;
	/**
	 * Set on each camera tap, and deletePhotoFile and rotateAndShowImage build their path from it.
	 */
	private String photoFileName;

	/**
	 * Used to indicate that whether the golfer post is loading an the remote
	 * location image, and it has not downloaded the image. should be false
	 * initially
	 */
	boolean isLoadingImage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golferwallpost);
		// a camera may answer a screen made anew while it was open
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			photoFileName = savedInstanceState.getString("photoFileName");
		}

		boolean showDialog = getIntent().getBooleanExtra("showDialog", true);

		// from where this activity is created by
		final Intent intent = getIntent();
		// sets the club Id for the post
		clubId = intent.getStringExtra("clubID");
		clubName = intent.getStringExtra("clubName");
		fid = intent.getStringExtra("fid");

		if (APIUtil.debug) {

			Log.d("GolferWallPostActivity", "clubID = " + clubId);
			Log.d("GolferWallPostActivity", "clubName = " + clubName);
			Log.d("GolferWallPostActivity", "fid = " + fid);

		}

		// When the login dialog opens, bindViews does not run here and the view fields stay null.
		// hideImagePreview, showImagePreview and the search branch of onClick check for that.
		if (showDialog) {
			// checks if the user he is currently logged in
			boolean isAlreadyLoggedIn = AppConstants.isLoggedIn(context);
			if (!isAlreadyLoggedIn) {
				// Open a dialog to login if the user is not logged in
				new LoginDialog(this, "GolferWallPost", clubId, clubName, fid,
						getCallbackManager()).show();
			} else {
				// initialize all the views
				bindViews();
			}
		} else {
			// initialize all the views
			bindViews();
		}
	}

	/**
	 * To show remote image in support for drawable
	 * 
	 * @param location
	 */
	private void loadRemoteImage(String location) {
		// Lets showImagePreview bring back the progress bar while the preview has no drawable yet.
		// The post button stays disabled from here.
		isLoadingImage = true;
		/** disable the post button while image loading */
		postButton.setEnabled(false);
		/** show loading the progress bar */
		imageLoadingBar.setVisibility(View.VISIBLE);
		imagePreview.setVisibility(View.VISIBLE);
		AQuery imageLoader = new AQuery(imagePreview);
		imageLoader.clear();
		ImageSaveListener imageSaveListener = new ImageSaveListener(this);

		imageLoader.id(imagePreview).image(location, false, false, 0, 0, imageSaveListener);
	}

	private void showClubName(String clubName) {
		// Null or blank names leave the view unchanged. Otherwise, for example, "Oak Hill" shows
		// as "-@Oak Hill".
		if (clubName != null && !clubName.trim().equals("")) {
			clubNameView.setText("-@" + clubName);
			clubNameView.setEnabled(true);
		}
	}

	/**
	 * to initialize all the views on the screen
	 */
	private void bindViews() {

		imageLoadingBar = (ProgressBar) findViewById(R.id.imageLoadinProgrssBar);

		postButton = (Button) findViewById(R.id.postWallBtn);
		cameraButton = (Button) findViewById(R.id.cameraWallBtn);
		mapButton = (Button) findViewById(R.id.mapWallBtn);
		autoSearchButton = (Button) findViewById(R.id.autoSearchBtn);
		wallEditText = (EditText) findViewById(R.id.wallEditText);
		imagePreview = (ImageView) findViewById(R.id.imagePreview);
		clubNameView = (TextView) findViewById(R.id.clubNameTV);

		wallEditText.setEnabled(true);

		/** set to listen for the button results */
		postButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		autoSearchButton.setOnClickListener(this);
		clubNameView.setOnClickListener(this);

		if (clubId != null)
			showClubName(clubName);

		/** watch for the text change in the wall edit text */
		wallEditText.addTextChangedListener(new WallTextWatcher(this));
		// add SoftKeyboard Listener to the parent view
		keyboardLayout = (SoftKeyboardHandledLayout) findViewById(R.id.reativeLayout);
		keyboardLayout
				.setOnSoftKeyboardVisibilityChangeListener(GolferWallPostActivity.this);
	}

	/**
	 * to delete the temporary image file after we load it into the memory
	 */
	final void deletePhotoFile() {
		// Same path as the one built in the camera branch of onClick.
		String fileName = Environment.getExternalStorageDirectory().getPath()
				+ "/" + photoFileName;

		// delete the file
		File file = new File(fileName);
		if (file.exists())
			file.delete();
	}

	/**
	 * Rotate the Bitmap based on Exif Orientation, and Display it in ImageView
	 * 
	 * @param filePath
	 * @param imgView
	 * @throws IOException
	 */
	void rotateAndShowImage(String filePath, ImageView imgView)
			throws IOException {

		Bitmap showBmp = BitmapUtils.decodeSampledBitmap(filePath, 400, 400);
	
		ExifInterface exif = new ExifInterface(filePath);
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		// Only EXIF 90, 180 and 270 change the angle; every other orientation value leaves the
		// bitmap as decoded.
		int rotate = 0;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:			
			rotate = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		}

		if (rotate != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);

			// Returns a rotated copy, with filtering on.
			showBmp = Bitmap.createBitmap(showBmp, 0, 0, showBmp.getWidth(),
					showBmp.getHeight(), matrix, true);
			if (APIUtil.debug)
				System.out.println("rotate = " + rotate);
			
			try {
				// Writes to this screen's own photo file (the camera's, or a new one for a picked
				// photo, which stays as it is) and points imagePath there, so later reads of
				// imagePath get the upright image. PNG is lossless, so the 85 quality is ignored.
				// Write errors are only printed, and the rotated bitmap is still shown.
				File rotatedFile = new File(Environment.getExternalStorageDirectory(), photoFileName);
				FileOutputStream out = new FileOutputStream(rotatedFile);
				try {
					showBmp.compress(Bitmap.CompressFormat.PNG, 85, out);
					out.flush();
				} finally {
					out.close();
				}
				imagePath = rotatedFile.getPath();

			} catch (FileNotFoundException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// get rid of drawable
		imgView.setVisibility(View.VISIBLE);

		// Clears any background so only the picked bitmap shows.
		imgView.setBackgroundDrawable(null);
		// Display bitmap image to ImageView
		imgView.setImageBitmap(showBmp);

	}
	
	/**
	 * returns the file path for the given image uri, or the uri path if the
	 * lookup fails
	 */
	public String getRealPath(Uri selectedImage) {
		String filePath = null;
		Cursor cursor = null;
		// A null cursor or a cursor with no rows throws in here and falls back to the uri's own
		// path.
		try {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Get the cursor
			cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			// Move to first row
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			filePath = cursor.getString(columnIndex);
		} catch (Exception e) {
			System.out.println("getPath having the problem = " + e.toString());
			filePath = selectedImage.getPath();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return filePath;

	}

	@Override
	public void setClubId(String clubID) {
		if (APIUtil.debug)
			System.out.println("clubID = " + clubID);

		this.clubId = clubID;
	}

	@Override
	public void onClubNameChanged(String clubName) {
		showClubName(clubName);
	}

	/**
	 * imagePreview is null when bindViews has not run.
	 */
	@Override
	public void hideImagePreview() {
		// check if the image preview is present or not
		if (imagePreview != null) {
			imageLoadingBar.setVisibility(View.GONE);
			imagePreview.setVisibility(View.GONE);
		}
	}

	@Override
	public void showImagePreview() {
		if (imagePreview != null) {
			imagePreview.setVisibility(View.VISIBLE);
			// Shows the bar only while a remote image is still loading and nothing is drawn.
			if (imagePreview.getDrawable() == null && isLoadingImage) {
				imageLoadingBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case pickRequestCode:
			if (resultCode == RESULT_OK) {
				Uri photoData;
				// A camera writing to EXTRA_OUTPUT may return no data, so the photoUri from
				// onClick is used.
				if (data != null) {
					if (data.getData() != null) {
						photoData = data.getData();
					} else {
						photoData = photoUri;
					}
				} else {
					photoData = photoUri;
				}

				try {
					// check if the image is from gallery or from the images
					// being search from google image search
					// if it is from google image search we will get the url
					// ending with
					// "googleusercontent" then it will be downloaded directly
					// from
					// internet
					if (photoData.getLastPathSegment().contains(
							"googleusercontent")) {
						// load the remote location image
						loadRemoteImage(photoData.getLastPathSegment());
					} else {
						// local image path will be used
						String path = photoData.getPath();
						// The resolved media path is preferred over the raw uri path.
						String filename = getRealPath(photoData);
						if (filename != null) {
							imagePath = filename;

						} else if (path != null) {
							imagePath = path;
						} else {
							Log.e("Bitmap", "Unknown path");
						}

						if (imagePath != null) {
							rotateAndShowImage(imagePath, imagePreview);
						} else {
							imagePreview.setVisibility(View.GONE);
							imageLoadingBar.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Internal error" + e.toString(), Toast.LENGTH_LONG).show();
					Log.e(e.getClass().getName(), e.getMessage(), e);
				}
			}
			break;
		case clubRequestCode:
			if (resultCode == RESULT_OK) {
				// Reads the same extra keys that GolferWallPostClubNearByListActivity returns. A
				// blank name leaves the shown club unchanged.
				clubName = data.getExtras().getString("clubName");
				clubId = data.getExtras().getString("clubID");
				showClubName(clubName);
			}
			break;
		default:
			// pass other results on to the sliding menu login
			super.onActivityResult(requestCode, resultCode, data);
			if (APIUtil.debug) {
				Log.d("accountfragement", "Request code is: " + requestCode);
				Log.d("accountfragement", "Result code is: " + resultCode);
			}

			// pass the result on to the session object
			getCallbackManager().onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraWallBtn:
			/** let the user pick an image or take a photo */
			cameraButton.setEnabled(false);
			final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
			galleryIntent.setType("image/*");

			final Intent captureIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

			// pick any random integer
			Random random = new Random();
			// Gives names from "0.jpg" to "9999.jpg" in the external storage root. photoUri is
			// kept for a camera that returns no data.
			int randomNum = random.nextInt(10000);

			// create the filename
			photoFileName = randomNum + ".jpg";

			// create the whole Uri
			String photoPath = Environment.getExternalStorageDirectory()
					.getPath() + "/" + photoFileName;

			photoUri = Uri.fromFile(new File(photoPath));
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

			Intent chooser = Intent.createChooser(galleryIntent,
					"Select Picture...");
			// The chooser offers the gallery and also camera capture.
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					new Intent[] { captureIntent });
			startActivityForResult(chooser, pickRequestCode);
			cameraButton.setEnabled(true);
			break;
		case R.id.mapWallBtn:
			mapButton.setEnabled(false);
			/** the current input method */
			ViewUtils.hideKeyboard(this, wallEditText);

			/** the map intent to search */
			Intent mapIntent = new Intent(context, MapViewActivity.class);
			mapIntent.putExtra("FromMAP", false);
			mapIntent.putExtra("FromGolferWallPost", true);
			startActivityForResult(mapIntent, clubRequestCode);
			mapButton.setEnabled(true);
			break;
		case R.id.autoSearchBtn:
			autoSearchButton.setEnabled(false);
			SearchDialog searchDialog = new SearchDialog(this,
					"GolferWallPost");
			searchDialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			searchDialog.show();
			autoSearchButton.setEnabled(true);
			// without an image preview the club screen is opened
			if (imagePreview == null) {
				Intent clubScreenIntent = new Intent(context,
						ClubActivity.class);
				clubScreenIntent.putExtra("clubId", clubId);
				startActivity(clubScreenIntent);
			}
			break;
		case R.id.postWallBtn:
			/** checks if the text field is empty */
			boolean isEmpty = InputValidator.isEmpty(wallEditText);
			if (!isEmpty) {
				/** checks is there any internet connection */
				boolean connected = ViewUtils.isNetworkAvailable(this);

				if (connected) {
					// make sure the image loading is done
					if (imageLoadingBar.isShown()) {
						Toast.makeText(context,
								getString(R.string.golferpost_loadingbar_msg),
								Toast.LENGTH_LONG).show();
					} else {
						ViewUtils.hideKeyboard(this);
						progressDialog = ProgressDialog.show(context, "",
								context.getString(R.string.general_loading),
								true);
						WallPostTask updateTask = new WallPostTask(this);
						updateTask.execute();
					}

				}
			}
			break;
		case R.id.clubNameTV:
			Intent clubIntent = new Intent(GolferWallPostActivity.this,
					ClubActivity.class);
			clubIntent.putExtra("clubId", clubId);
			startActivity(clubIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregisters only when a receiver is set. Errors are logged so super.onDestroy still
			// runs.
			if (PushRegistrar.receiver != null) {
				unregisterReceiver(PushRegistrar.receiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}

		// make sure to destroy the activity
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
		outState.putString("photoFileName", photoFileName);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

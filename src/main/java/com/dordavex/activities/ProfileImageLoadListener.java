/*
 * When a profile image finishes loading, writes it as a JPEG to image.jpg at the root of external
 * storage. It then records that path on the activity and passes the path and the view to
 * updateFileInDatabase.
 */
package com.dordavex.activities;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.dordavex.utils.APIUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ProfileImageLoadListener extends com.androidquery.callback.BitmapAjaxCallback {
    final ProfileEditActivity activity;

    ProfileImageLoadListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String imageUri, ImageView view, Bitmap loadedImage, com.androidquery.callback.AjaxStatus status) {
        if (APIUtil.hasMorePages) {
            System.out.println("url = " + imageUri);
        }
        File imageFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");

        if (APIUtil.hasMorePages) {
            System.out.println("file.exists() = " + imageFile.exists());
        }

        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // Quality is 75 on a 0–100 scale. imagePath changes only when compression succeeds, so
            // if it fails, updateFileInDatabase still receives the previous path.
            if (loadedImage.compress(Bitmap.CompressFormat.JPEG, 75, out)) {
                activity.imagePath = imageFile.getPath();
                System.out.println("get path = " + activity.imagePath);
            }
            out.flush();
            out.close();
            activity.updateFileInDatabase(activity.imagePath, view);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

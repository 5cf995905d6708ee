/*
 * Stand-in for TakePhoto (stubs/, see README): picks an image from the gallery or captures one
 * with the camera app, and hands the image file to its listener.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    int REQUEST_PICK = 1001;
    int REQUEST_CAPTURE = 1002;

    void onPickFromGallery();

    /**
     * @param outPutUri the file the camera app writes the photo to
     */
    void onPickFromCapture(Uri outPutUri);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);
    }
}

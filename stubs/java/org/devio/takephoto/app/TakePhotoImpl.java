/*
 * Stand-in for TakePhoto's TakePhotoImpl (stubs/, see README): the gallery pick is copied into the
 * cache folder so that the listener always gets a readable file; the capture is the file the
 * camera app wrote. Images are not compressed.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class TakePhotoImpl implements TakePhoto {
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture reaches no listener method here, though TakePhoto reports it
        // through takeCancel.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            listener.takeSuccess(new TResult(new TImage(outPutUri.getPath())));
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, file.toPath());
            } catch (Exception e) {
                // A failed copy is dropped silently, where TakePhoto would call takeFail.
                return;
            }
            listener.takeSuccess(new TResult(new TImage(file.getPath())));
        }
    }
}

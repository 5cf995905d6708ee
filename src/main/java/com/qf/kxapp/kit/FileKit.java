/*
 * The app's own storage root: its external files folder, or its internal one where there is no
 * external storage.
 */
package com.qf.kxapp.kit;

import android.content.Context;

import java.io.File;

public class FileKit {

    public static File getAppRootPath(Context context) {
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }
}

/*
 * Stand-in for Kalle's FileBinary (stubs/, see README): a file sent as one part of a form.
 */
package com.yanzhenjie.kalle;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileBinary {
    final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    RequestBody toRequestBody() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return RequestBody.create(file, MediaType.get(type != null ? type : "application/octet-stream"));
    }
}

/*
 * Stand-in for Kalle's FormBody (stubs/, see README): a multipart/form-data body.
 */
package com.yanzhenjie.kalle;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FormBody {
    private final MultipartBody.Builder parts;

    private FormBody(MultipartBody.Builder parts) {
        this.parts = parts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    RequestBody toRequestBody() {
        return parts.build();
    }

    public static class Builder {
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        /**
         * Only file parts can be added here, though Kalle's builder also takes text params.
         */
        public Builder binary(String name, FileBinary binary) {
            parts.addFormDataPart(name, binary.file.getName(), binary.toRequestBody());
            return this;
        }

        public FormBody build() {
            return new FormBody(parts);
        }
    }
}

/*
 * Checks how JsonConverter turns an HTTP code and body into a SimpleResponse typed by
 * UploadImageBean, and which of its listener's three callbacks fires. Each callback appends a line
 * to told, so a test can assert the result and the exact callbacks, in order. JUnit makes a new
 * instance for each test, so told starts empty every time.
 */
package com.seltalio.plugin.httplibr.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qf.kxapp.bean.UploadImageBean;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class JsonConverterTest {
    private final List<String> told = new ArrayList<>();
    private final JsonConverter converter = new JsonConverter(new JsonConverter.OnJsonConverterLister() {
        @Override
        public void abNormal(String status, String message, Object data) {
            told.add("abNormal " + status + " " + message + " " + data);
        }

        @Override
        public void normal() {
            told.add("normal");
        }

        @Override
        public void exit() {
            told.add("exit");
        }
    });

    /**
     * Wraps the body in a Response with no headers, so only the code and the body can steer the
     * converter.
     */
    private SimpleResponse<UploadImageBean, String> convert(int code, String body) {
        return converter.convert(UploadImageBean.class, new Response(code, Headers.of(), body));
    }

    @Test
    public void goodAnswerBecomesTheCallbacksType() {
        SimpleResponse<UploadImageBean, String> response = convert(200, "{\"code\":0,\"data\":{\"url\":\"http://127.0.0.1/a.png\"}}");
        assertTrue(response.isSucceed());
        assertEquals("http://127.0.0.1/a.png", response.succeed().getData().getUrl());
        assertEquals(List.of("normal"), told);
    }

    @Test
    public void errorAnswerTellsItsStatusMessageAndData() {
        SimpleResponse<UploadImageBean, String> response = convert(500, "{\"message\":\"busy\",\"data\":{\"retry\":3}}");
        assertFalse(response.isSucceed());
        assertEquals("busy", response.failed());
        // data reaches abNormal as the JSON text of the data object alone, not the whole body.
        assertEquals(List.of("abNormal 500 busy {\"retry\":3}"), told);

        // A body that is not JSON still gives a failure, with the raw body as its message.
        assertEquals("Bad Gateway", convert(502, "Bad Gateway").failed());
    }

    @Test
    public void unauthorizedAnswerExits() {
        assertEquals("expired", convert(401, "{\"message\":\"expired\"}").failed());
        // A 401 fires exit only, never abNormal, yet the body's message still becomes the failure.
        assertEquals(List.of("exit"), told);
    }
}

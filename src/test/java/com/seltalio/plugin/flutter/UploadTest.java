/*
 * Tests uploads started by events from Flutter. Each event carries an upload URL and isCamera; the
 * app takes a photo, picks from the gallery or opens a document picker. It then checks the file,
 * posts it as multipart to the test's local HttpServer and sends the returned URL back to Flutter
 * under the event's key. The server records each request in the static requests list and answers
 * according to the path. start builds the server on a free port and a main Flutter page before
 * each test. await idles the main looper and sleeps until the answer reaches Flutter or a toast.
 */
package com.seltalio.plugin.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.idlefish.flutterboost.FlutterBoost;
import com.qf.kxapp.activity.webview.EQBWebViewActivity;
import com.qf.kxapp.flutter.MainFlutterActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Uploads from the Flutter pages, to a server on 127.0.0.1 that the test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /** Each request the server got: path, its headers token/Referer/deviceId, the start of its body. */
    static final List<Map<String, String>> requests = new ArrayList<>();
    private HttpServer server;
    private String base;
    private final FlutterBoost boost = FlutterBoost.instance();
    /**
     * Holds a MainFlutterActivity, which the assignment shows is an SFlutterActivity; the events
     * start their intents from it and it receives their results.
     */
    private SFlutterActivity page;

    @Before
    public void start() throws Exception {
        // requests is static, so it is emptied before each test so that indexes 0 and 1 refer to
        // this test's requests.
        requests.clear();
        // Port 0 makes the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full before answering; only its first 300 bytes are stored, as
            // ISO-8859-1 so that each byte maps to one char, for the multipart checks.
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> request = new HashMap<>();
            request.put("path", exchange.getRequestURI().getPath());
            for (String name : new String[]{"token", "Referer", "deviceId"}) {
                request.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            request.put("body", new String(body, 0, Math.min(body.length, 300), StandardCharsets.ISO_8859_1));
            requests.add(request);
            String path = exchange.getRequestURI().getPath();
            // /old gives 302, /fail gives 500, /login gives 401, and any other path gives 200.
            int code = path.equals("/old") ? 302 : path.equals("/fail") ? 500 : path.equals("/login") ? 401 : 200;
            // A 200 answer has code 0 and a data.url pointing at /files/a1.jpg on this server;
            // error answers carry only a message, which the app toasts.
            String answer = code == 200 ? "{\"code\":0,\"data\":{\"url\":\"" + base + "/files/a1.jpg\"}}"
                    : "{\"message\":\"" + (code == 401 ? "登录已失效" : "服务器错误") + "\"}";
            // The relative Location sends the redirected request to /upload on the same server.
            if (code == 302) exchange.getResponseHeaders().add("Location", "/upload");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length is declared before writing, so the client reads a fixed-length
            // body.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        page = Robolectric.buildActivity(MainFlutterActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of about 10 ms, roughly 10 s in all; a final check then fails the test
        // if done is still false.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void grant() {
        // With both permissions granted, an event opens its camera, gallery or picker without a
        // permission request first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * isCamera may be true, false or null; the document picks use null.
     */
    private Map<String, Object> event(String path, Object isCamera) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", base + path);
        args.put("isCamera", isCamera);
        return args;
    }

    private File file(String name, long size) throws Exception {
        // setLength sizes the file without writing its content, so even a 50 MB file is cheap to
        // make.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private void answerFilePick(Uri uri) {
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(20003, chooser.requestCode);
        assertEquals("*/*", pick.getType());
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private Map<String, Object> lastSent() {
        List<Map.Entry<String, Map<String, Object>>> sent = boost.eventsSentToFlutter();
        // null until something is sent; otherwise the arguments of the newest event.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getValue();
    }

    @Test
    public void cameraPhotoIsUploadedAndItsUrlSentToFlutter() throws Exception {
        grant();
        // isCamera true opens image capture; the test writes three bytes into the EXTRA_OUTPUT
        // file and answers OK with no data.
        boost.receiveEventFromFlutter("getIdCardBack", event("/upload", true));
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);

        await(() -> lastSent() != null);
        assertEquals("getIdCardBack", boost.eventsSentToFlutter().get(0).getKey());
        // The name sent to Flutter is the last segment of the returned URL, a1.jpg, not the local
        // photo's name.
        assertEquals(Map.of("url", base + "/files/a1.jpg", "fileName", "a1.jpg"), lastSent());
        // The multipart part is named file and carries the photo's own file name.
        assertTrue(requests.get(0).get("body").contains("name=\"file\"; filename=\"" + new File(output.getPath()).getName()));
    }

    @Test
    public void galleryPickKeepsItsUrlAndKeyWhenALaterPickIsRefused() throws Exception {
        grant();
        boost.receiveEventFromFlutter("getIdCardFront", event("/upload", false));
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // With the camera denied, a second event starts only a permission request with code 20001
        // and no picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        boost.receiveEventFromFlutter("getIdCardBack", event("/fail", false));
        assertEquals(20001, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        // The first pick still uploads to /upload under getIdCardFront, so the refused later event
        // did not replace the pending key or URL.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("id.jpg", 10))));
        await(() -> lastSent() != null);
        assertEquals("getIdCardFront", boost.eventsSentToFlutter().get(0).getKey());
        assertEquals("/upload", requests.get(0).get("path"));
    }

    /** A document provider's display names. */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns one row with this display name whatever the projection, and the app
         * sends it to Flutter as fileName.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"合同.pdf"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedFileIsUploadedUnderItsDisplayName() throws Exception {
        grant();
        // The Uri's authority matches the provider registered next, and its bytes come from the
        // shadow resolver.
        Uri document = Uri.parse("content://docs.test/document/7");
        Robolectric.setupContentProvider(Documents.class, "docs.test");
        shadowOf(page.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(new byte[100]));
        boost.receiveEventFromFlutter("taskFile", event("/upload", null));
        answerFilePick(document);

        await(() -> lastSent() != null);
        assertEquals("taskFile", boost.eventsSentToFlutter().get(0).getKey());
        assertEquals("合同.pdf", lastSent().get("fileName"));
    }

    @Test
    public void refusedFilesAndFailedAnswersAreToasted() throws Exception {
        grant();
        boost.receiveEventFromFlutter("taskFile", event("/upload", null));
        // A 0-byte file is refused with the invalid-file toast and is not uploaded.
        answerFilePick(Uri.fromFile(file("empty", 0)));
        assertEquals("无效的文件", ShadowToast.getTextOfLatestToast());

        boost.receiveEventFromFlutter("taskFile", event("/upload", null));
        // 50 * 1024 * 1024 + 1 = 52428801 bytes is refused, while exactly 52428800 bytes is
        // accepted and uploaded just below.
        answerFilePick(Uri.fromFile(file("big", 50L * 1024 * 1024 + 1)));
        assertEquals("文件大小不能超过50M", ShadowToast.getTextOfLatestToast());

        boost.receiveEventFromFlutter("taskFile", event("/upload", null));
        answerFilePick(Uri.fromFile(file("limit", 50L * 1024 * 1024)));
        await(() -> lastSent() != null);

        // A 500 answer toasts the server's message and sends nothing, so only the event from the
        // limit upload remains.
        boost.receiveEventFromFlutter("taskFile", event("/fail", null));
        answerFilePick(Uri.fromFile(file("ok", 10)));
        await(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, boost.eventsSentToFlutter().size());
    }

    @Test
    public void everyRequestCarriesTheAppHeadersAlsoAfterARedirect() throws Exception {
        grant();
        // /old answers 302, so the upload is repeated against /upload.
        boost.receiveEventFromFlutter("taskFile", event("/old", null));
        answerFilePick(Uri.fromFile(file("r", 10)));

        await(() -> lastSent() != null);
        assertEquals("/old", requests.get(0).get("path"));
        assertEquals("/upload", requests.get(1).get("path"));
        for (Map<String, String> request : requests) {
            // Both the original and the redirected request carry the three headers, as empty
            // strings; getFirst would give null for a missing header.
            assertEquals("", request.get("token"));
            assertEquals("", request.get("Referer"));
            assertEquals("", request.get("deviceId"));
        }
        // The redirected request repeats the multipart body instead of arriving empty.
        assertTrue(requests.get(1).get("body").contains("name=\"file\""));
    }

    @Test
    public void expiredLoginClosesTheApp() throws Exception {
        grant();
        // A 401 answer toasts its message and also finishes this other open screen.
        Activity screen = Robolectric.buildActivity(EQBWebViewActivity.class).setup().get();
        boost.receiveEventFromFlutter("taskFile", event("/login", null));
        answerFilePick(Uri.fromFile(file("x", 10)));

        await(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }
}

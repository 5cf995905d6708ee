/*
 * Checks the web screen opened with a weburl extra. It must load that URL with JavaScript enabled
 * and expose the EWebviewHand object in two ways: as a JavaScript interface, and through a
 * prompt-based bridge script injected while the page loads. Bridge calls finish the screen with
 * tagged results. open runs before each test and keeps the activity, its web view and the shadow
 * that records loads, evaluated scripts and back navigation. Back handling and the image chooser
 * are checked through the shadow activity's started intents and the results it receives.
 */
package com.qf.kxapp.activity.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.qf.kxapp.R;
import com.qf.kxapp.activity.webview.kit.common.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "https://sign.example/h5/index.html";
    private EQBWebViewActivity activity;
    private CommonWebView webView;
    private ShadowWebView page;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra("weburl", URL);
        activity = Robolectric.buildActivity(EQBWebViewActivity.class, intent).setup().get();
        // getMWP exposes the helper that owns the web view and the EWebviewHand object that the
        // tests call directly.
        webView = activity.getMWP().webView;
        page = shadowOf(webView);
    }

    /** What the page's prompt() would hand the chrome client; the answer goes into confirmed. */
    private boolean prompt(String message, List<String> confirmed) {
        // The receiver reads back the string the client confirmed with; a bridge call is expected
        // to confirm with an empty string.
        JsPromptResult result = new JsPromptResult(r -> confirmed.add(((JsPromptResult) r).getStringResult()));
        // true means the client handled the prompt itself; false lets the WebView show its own
        // dialog.
        return page.getWebChromeClient().onJsPrompt(webView, URL, message, "", result);
    }

    @Test
    public void opensTheUrlWithJavaScriptAndTheBridge() {
        assertEquals(URL, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertSame(activity.getMWP().eWebviewHand, page.getJavascriptInterface("EWebviewHand"));

        // Reaching 50 percent progress injects the script that defines pushCollectionPage as a
        // prompt carrying the JSBridge: prefix.
        page.getWebChromeClient().onProgressChanged(webView, 50);
        assertTrue(page.getLastEvaluatedJavascript().contains("o.pushCollectionPage=function(){return prompt('JSBridge:'"));
    }

    @Test
    public void pushCollectionPageFinishesWithTag20002() {
        activity.getMWP().eWebviewHand.pushCollectionPage();
        // Idling the main looper runs any work the bridge call posted before the finish is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Tag 20002 marks this bridge action in the result intent; gotoOpenWalletPage gives 20003.
        assertEquals(20002, shadowOf(activity).getResultIntent().getIntExtra("tag", 0));
    }

    @Test
    public void bridgePromptCallsTheInterfaceAndOtherPromptsAreLeftAlone() {
        List<String> confirmed = new ArrayList<>();
        // A prompt without the JSBridge: prefix returns false and leaves the activity open.
        assertFalse(prompt("Your name?", confirmed));
        assertFalse(activity.isFinishing());

        // The JSON names the object, the function and an empty argument array; the call runs and
        // the prompt is confirmed.
        assertTrue(prompt("JSBridge:{\"obj\":\"EWebviewHand\",\"func\":\"gotoOpenWalletPage\",\"args\":[]}", confirmed));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(""), confirmed);
        assertEquals(20003, shadowOf(activity).getResultIntent().getIntExtra("tag", 0));
    }

    @Test
    public void backStepsBackInThePageUntilDoFinsh() {
        // While history exists, the back button steps the page back once instead of finishing.
        page.setCanGoBack(true);
        activity.findViewById(R.id.back_id).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After doFinsh with "true", back finishes the activity even though history remains, and
        // goBack is not called again.
        activity.getMWP().eWebviewHand.doFinsh("true");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutHistoryFinishes() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageChooserAnswersThePageOnce() {
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;
        WebChromeClient chrome = page.getWebChromeClient();

        // Returning true keeps the callback; the chooser wraps an openable image pick and uses
        // request code 2.
        assertTrue(chrome.onShowFileChooser(webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));

        Uri image = Uri.parse("content://media/external/images/1");
        // A picked image answers the callback with a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, answers.get(0));

        chrome.onShowFileChooser(webView, callback, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The cancel is delivered twice, but only one more answer, an empty array, reaches the
        // page.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertEquals(0, answers.get(1).length);
    }
}

/*
 * Opens XGWapPayActivity with the Intent a wap pay starts and checks each way the page can end the
 * pay: back key, the JS bridge, the paid-status query on resume, wallet links and SSL errors.
 */
package com.bririnix.baselibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririnix.baselibrary.GameTest;
import com.bririnix.baselibrary.R;
import com.bririnix.baselibrary.entity.SdkPayResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class XGWapPayActivityTest extends GameTest {

    private Intent payIntent;

    /**
     * The Intent is cached, so a test that opens the page twice logs in and creates the order only
     * once.
     */
    private ActivityController<XGWapPayActivity> openPage() throws InterruptedException {
        if (payIntent == null) {
            payIntent = payAtWapPage();
        }
        return Robolectric.buildActivity(XGWapPayActivity.class, payIntent).setup();
    }

    private static WebView webView(XGWapPayActivity page) {
        return page.findViewById(R.id.xg_webview);
    }

    private static XGWapPayActivity.PayJsBridge bridge(XGWapPayActivity page) {
        // The page's script reaches the bridge through this interface name on the WebView.
        return (XGWapPayActivity.PayJsBridge) shadowOf(webView(page)).getJavascriptInterface("xigufenfa");
    }

    private int lastResult() throws InterruptedException {
        awaitResults(1);
        return ((SdkPayResult) results.remove(0)).getErrorCode();
    }

    @Test
    public void pageLoadsPayUrlAndBackKeyCancels() throws Exception {
        XGWapPayActivity page = openPage().get();
        assertEquals(payIntent.getStringExtra("pay_url"), shadowOf(webView(page)).getLastLoadedUrl());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key cancels the pay, answering 1.
        assertEquals(1, lastResult());
    }

    @Test
    public void backToGameCancelsAndFinishes() throws Exception {
        XGWapPayActivity page = openPage().get();
        // ff_backToGame answers 1 and finishes the page.
        bridge(page).ff_backToGame();
        assertEquals(1, lastResult());
        assertTrue(page.isFinishing());
    }

    @Test
    public void payDataIsQueriedOnResume() throws Exception {
        // The unpaid case answers 1 and the paid case 0; both finish the page.
        for (boolean paid : new boolean[]{false, true}) {
            ActivityController<XGWapPayActivity> page = openPage();
            // The bridge records the order, and the next onResume asks the server for its status.
            bridge(page.get()).ff_payData("wxpay", "ORDER-" + paid);
            if (paid) {
                server.markPaid("ORDER-true");
            }
            page.pause().resume();
            // Idles for a second of looper time, so work delayed after onResume runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(paid ? 0 : 1, lastResult());
            assertTrue(page.get().isFinishing());
        }
    }

    @Test
    public void walletLinksOpenTheWalletAndSslErrorsCancel() throws Exception {
        XGWapPayActivity page = openPage().get();
        WebViewClient client = shadowOf(webView(page)).getWebViewClient();
        // The WeChat and Alipay schemes are not loaded in the WebView; each is passed to an
        // ACTION_VIEW Intent.
        for (String link : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?id=2"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView(page), link));
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link, intent.getDataString());
        }
        final boolean[] cancelled = {false};
        // An SSL error must call cancel on the handler, so the page does not load.
        client.onReceivedSslError(webView(page), new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}

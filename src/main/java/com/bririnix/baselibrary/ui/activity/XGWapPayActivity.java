/*
 * Shows a web payment page in a WebView, sends WeChat and Alipay deep links to their apps, and
 * reports the outcome through PayCreateEvent's payCallBack. The page calls back through a
 * JavaScript bridge: one call stores the pay type and order id, the other asks to go back or
 * close. When the activity resumes with both values stored, it waits a second and posts a
 * WappayResultRequest. Its reply reaches resultHandler, which turns it into a result and finishes
 * the activity.
 */
package com.bririnix.baselibrary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.http.request.WappayResultRequest;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.util.MyLog;
import com.bririnix.baselibrary.util.XGInflaterUtils;

public class XGWapPayActivity extends Activity {

	private String TAG = "xigusdk_XGWapPayActivity";

	private WebView webview;
	private String url;

	private String ffPayType;// 放番支付类型
	private String ffPayOrder;// 放番订单号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(XGInflaterUtils.getLayout(XGWapPayActivity.this, "fenfa_activity_wappay"));
		// initView loads this extra as the first page, so whoever starts the activity supplies the
		// address under the key pay_url.
		url = getIntent().getStringExtra("pay_url");

		initView();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					SdkPayResult result = new SdkPayResult();
					result.setErrorCode(1);
					result.setErrorMesage("支付失败，用户取消支付或关闭支付界面");
					PayCreateEvent.getInstance().payCallBack(result);
					XGWapPayActivity.this.finish();
				}
			}
		};
	};

	/**
	 * JS交互到着
	 */
	class PayJsBridge {
		public PayJsBridge() {

		}

		@JavascriptInterface
		public void ff_backToGame() {
			handler.sendEmptyMessage(1);
		}

		/**
		 * 
		 * @param payType
		 *            支付方式
		 * @param orderId
		 *            订单号
		 */
		@JavascriptInterface
		public void ff_payData(String payType, String orderId) {
			Log.w(TAG, "payType = " + payType + " , orderId = " + orderId);
			// These fields are read in onResume and never cleared, so every later resume with both
			// set repeats the order query.
			ffPayType = payType;
			ffPayOrder = orderId;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webview = findViewById(XGInflaterUtils.getIdByName(XGWapPayActivity.this, "id", "xg_webview"));
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes every page load skip the cache and go to the network.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 隐藏水平和垂直滚动条
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.setScrollbarFadingEnabled(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
		// some insecure content.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebSettings webSettings = webview.getSettings();
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Registered before loadUrl, so the first page already has window.xigufenfa with
		// ff_backToGame and ff_payData.
		webview.addJavascriptInterface(new PayJsBridge(), "xigufenfa");

		webview.setWebChromeClient(new WebChromeClient());

		WebViewClient webviewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLog.w(TAG, "加载的链接：" + url);
				// Returning true stops the WebView from loading the link itself. Both app schemes
				// return true even when startActivity throws because no app handles the intent, so
				// the page stays where it is.
				boolean override = true;
				if (url.startsWith("weixin://wap/pay?")) {// 微信客户端支付
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						MyLog.e(TAG, "吊起微信客户端支付异常：" + e.toString());
					}
				}

				else if (url.contains("alipays://platformapi")) {// 支付宝客户端支付
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						Log.e(TAG, "吊起支付宝客户端支付异常：" + e.toString());
					}
				}

				else {
					// Any other URL gets the base WebViewClient answer, false, so the WebView
					// loads it in place.
					override = super.shouldOverrideUrlLoading(view, url);
				}
				return override;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书无效时不继续加载
				handler.cancel();
			}

		};

		webview.setWebViewClient(webviewClient);
		webview.loadUrl(url);
	}

	/** 重写返回键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history steps back and consumes the key. In every other case a cancel
		// with error code 1 is reported before super handles the key, which for back finishes the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回webView的上一页面
		} else {
			SdkPayResult result = new SdkPayResult();
			result.setErrorCode(1);
			result.setErrorMesage("支付失败，用户取消或关闭支付界面");
			PayCreateEvent.getInstance().payCallBack(result);
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 延时查询订单支付结果
		if (!TextUtils.isEmpty(ffPayType) && !TextUtils.isEmpty(ffPayOrder)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					WappayResultRequest request = new WappayResultRequest(resultHandler);
					request.setOrderId(ffPayOrder);
					request.post(XGWapPayActivity.this);
				}
			}, 1000);

		}
	}

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SdkPayResult result = new SdkPayResult();
			switch (msg.what) {
			case 17:
				result.setErrorCode(0);
				result.setErrorMesage(msg.obj.toString());
				break;

			case 18:
				result.setErrorCode(1);
				result.setErrorMesage(msg.obj.toString());
				break;
			}
			PayCreateEvent.getInstance().payCallBack(result);
			XGWapPayActivity.this.finish();
		}
	};

}

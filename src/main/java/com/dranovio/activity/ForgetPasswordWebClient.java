/*
 * WebView client that loads every requested link in the same WebView; returning true marks the
 * request as handled.
 */
package com.dranovio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ForgetPasswordWebClient extends WebViewClient {
	final ForgetPassword owner;

	ForgetPasswordWebClient(ForgetPassword forgetpassword) {
		owner = forgetpassword;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return true;
	}
}

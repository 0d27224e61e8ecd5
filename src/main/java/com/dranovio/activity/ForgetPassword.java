package com.dranovio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The account server's forgot password page, shown in a WebView that keeps its links inside. */
public class ForgetPassword extends Activity {
	static final String URL = "http://api.example:8089/Users/forgetPassword";
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		// Without a WebViewClient, links would open in a separate browser app.
		webView.setWebViewClient(new ForgetPasswordWebClient(this));
		webView.loadUrl(URL);
	}
}

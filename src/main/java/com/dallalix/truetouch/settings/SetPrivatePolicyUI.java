/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under a title taken from the
 * launching extras. onCreate sets the layout, runs onViewCreated and then loads the page; the
 * top-bar arrow closes the screen through onFinish.
 */
package com.dallalix.truetouch.settings;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

// 隐私政策页面
public class SetPrivatePolicyUI extends TTActivity {
	
	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	
	@IocView(id = R.id.webview_private_policy)
	private WebView mWebView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_set_private_policy);
        
        onViewCreated();
        
        loadPrivatePolicy();
    }
	
	@Override
	public void findViews() {
		
	}
	
	@Override
	public void registerListeners() {
		super.registerListeners();
		
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
	}
	
	@Override
	public void initComponentValue() {

		// With no extras, or no private_policy_title string, the title keeps whatever the layout
		// sets.
		if (getExtra() != null) {
			String privatePolicyTitle = getExtra().getString("private_policy_title");
			if (privatePolicyTitle != null) {
				mTvTile.setText(privatePolicyTitle);
			}
		}
	}
	
    private void loadPrivatePolicy() {
		mWebView.loadUrl("file:///android_asset/privacy_policy_keda.html");
		
		WebSettings webSettings = mWebView.getSettings();
		// The page may run scripts and use DOM storage.
		webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.setVerticalScrollBarEnabled(false);
        
		// Any SSL error cancels the load instead of continuing it.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler,SslError error) {
				handler.cancel();
			}
		});

	}
}

/*
 * Shows the privacy policy in a full-screen web view. onCreate inflates the layout and binds the
 * top bar and WebView fields. It then sets up a back button that closes the screen and loads a
 * fixed remote page into the WebView.
 */
package com.drarinor.magazine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinor.magazine.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PrivacyActivity extends BasicActivity{

    @BindView(R.id.topbar) QMUITopBar mTopbar;
    @BindView(R.id.webview) WebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // This must run after setContentView, because the bound views are looked up in the
        // inflated layout and the init methods would otherwise see null fields.
        ButterKnife.bind(this);

        initTopbar();
        initWebView();
    }
    private void  initTopbar(){
        mTopbar.setTitle("杂志天下隐私政策");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.this.finish();
            }
        });
    }

    public void initWebView() {
        WebSettings set = mWebview.getSettings();
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setVerticalScrollbarOverlay(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setHorizontalScrollbarOverlay(false);
        // UTF-8 is only the fallback used when the loaded page declares no encoding of its own.
        set.setDefaultTextEncodingName("UTF-8");
        set.setDomStorageEnabled(true);//DOM Storage
        mWebview.loadUrl("http://www.app-site.example/mag/privacy");
    }
}

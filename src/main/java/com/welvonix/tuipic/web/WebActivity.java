/*
 * Opens a web page inside the app under a given title. start() packs the title and URL into intent
 * extras. The base activity's initView inflates the layout, and initData then reads those extras,
 * sets the title and loads the URL in the WebView with JavaScript on.
 */
package com.welvonix.tuipic.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welvonix.tuipic.base.BaseHeadActivity;
import com.welvonix.tuipic.databinding.ActivityWebBinding;

public class WebActivity extends BaseHeadActivity {
    public final static String EXTRA_KEY_URL = "EXTRA_KEY_URL";
    public final static String EXTRA_KEY_TITLE = "EXTRA_KEY_TITLE";
    private final static int REQUEST_CODE_LOCATION = 0x01;
    private final static int REQUEST_CODE_SERVICE_LOCATION = 0x02;
    private ActivityWebBinding binding;
    public final static String TAG = "WebActivity";
    WebView webView;

    /**
     * Uses the same extra keys that initData reads, so a page opened here arrives with its title
     * and URL.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_URL, url);
        context.startActivity(intent);
    }




    private String mUrl;

    private String mTitle = "";

    @Override
    public View initView() {
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initData() {
        // Relies on binding from initView, so initView must have run first.
        webView = binding.webView;
        mTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
        setTitle(mTitle);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mUrl);

    }

}

/*
 * startActivity puts a title and a URL in the intent. onCreate shows the title and turns on
 * JavaScript in the web view. It also sets a client that hides the progress bar when a page
 * finishes, then loads the URL. Both the toolbar back button and the system back key go through
 * onBackPressed, which steps back through the web history until none is left.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * A screen that shows a web page inside the app, under a bar with the page's title and a back
 * button. Links open in the same view; the back button goes back in the page history first.
 */
public class LoadUrlActivityNormal extends AppCompatActivity {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";

    private WebView webView;
    private ProgressBar progressBar;

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, LoadUrlActivityNormal.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url_normal);
        ((TextView) findViewById(R.id.load_url_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.load_url_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.load_url_progress);
        webView = findViewById(R.id.load_url_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL the view stays blank and the progress bar keeps showing, since only a
        // finished page hides it.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first loaded page there is no history, so back closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

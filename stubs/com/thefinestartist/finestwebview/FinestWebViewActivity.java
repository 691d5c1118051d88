// Part of the stand-in for FinestWebView: the in-app screen, the title and the address it was
// given above a WebView that loads the address.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinestWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(20);
        TextView address = new TextView(this);
        address.setText(getIntent().getStringExtra("url"));
        WebView webView = new WebView(this);
        page.addView(title);
        page.addView(address);
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(page);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

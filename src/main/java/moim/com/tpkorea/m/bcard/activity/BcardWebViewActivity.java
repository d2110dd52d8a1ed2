/*
 * Opens a mobile video site in a WebView and, on choose, returns whatever page the user is on. The
 * type extra picks the start site and travels back unchanged, except that a missing type becomes
 * "youtube".
 */
package moim.com.tpkorea.m.bcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;

/**
 * Video picker for a card's VOD row (DrawVODView): browses YouTube ("type" "youtube") or Naver TV
 * (any other type) and returns the page on show as "url" and "title", with the given "type" and
 * "position", as RESULT_OK.
 */
public class BcardWebViewActivity extends BaseActivity {

    private WebView webView;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcard_webview);
        type = getIntent().getStringExtra("type");
        if (type == null) type = "youtube";
        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.b_video));
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Compared ignoring case, so "YouTube" also opens YouTube.
        webView.loadUrl(type.equalsIgnoreCase("youtube") ? "https://m.youtube.com" : "https://m.tv.naver.com");

        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = webView.getUrl();
                // Before any page has loaded there is no URL, and the click does nothing.
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent();
                intent.putExtra("type", type);
                // Defaults to 0 when the caller sent no position.
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                intent.putExtra("url", url);
                intent.putExtra("title", webView.getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

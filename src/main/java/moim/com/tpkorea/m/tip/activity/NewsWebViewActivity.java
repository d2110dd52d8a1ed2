package moim.com.tpkorea.m.tip.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;

/**
 * Shows one news article from the news tab; the "code" extra is the article's seq, and the page
 * is the news server's view of it, beside its list pages (WebService.MAIN_NEWS_DATA).
 */
public class NewsWebViewActivity extends BaseActivity {

    private static final String NEWS_VIEW_URL = "http://social.service.example/news/mobile_view.php?seq=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);
        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.news_title));
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(NEWS_VIEW_URL + getIntent().getStringExtra("code"));
    }
}

package moim.com.tpkorea.m.guide;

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
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;

/**
 * Shows the guide page for the "type" extra ("banner", "point", "bcard", "mpage", "ai_icon") in
 * the stored language, under the optional "title" extra. Callers reuse a running instance with
 * CLEAR_TOP | SINGLE_TOP, so a new intent reloads the page.
 */
public class GuideActivity extends BaseActivity {

    private TextView textTitle;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);
        textTitle = (TextView) findViewById(R.id.textview_title);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        load();
    }

    private void load() {
        String title = getIntent().getStringExtra("title");
        textTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.guide_title) : title);
        webView.loadUrl(new WebService().GET_GUIDE(getIntent().getStringExtra("type"), new SharedData(this).getLanguage()));
    }
}

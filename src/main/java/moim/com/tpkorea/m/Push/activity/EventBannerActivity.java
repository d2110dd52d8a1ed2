package moim.com.tpkorea.m.Push.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.Push.task.NoticeInfoTask;

/**
 * Shows one notice: extras "title", "contents" and "selflag" from the notice lists, or the same
 * keys inside "push_bundle" from a push. A push that names a notice "seq" (with its "type") then
 * replaces them with the notice from WebService.GET_NOTICE_FROM_SERVER. With selflag "text" the contents are shown as
 * text; otherwise they are the address of the page to show.
 */
public class EventBannerActivity extends BaseActivity implements NoticeInfoTask.NoticeInfoTaskCallback {

    private TextView textTitle;
    private TextView textContents;
    private WebView webView;
    private String selflag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_banner);
        textTitle = (TextView) findViewById(R.id.textview_title);
        textContents = (TextView) findViewById(R.id.textView_contents);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getBundleExtra("push_bundle");
        if (bundle == null) bundle = getIntent().getExtras();
        if (bundle == null) bundle = new Bundle();
        selflag = bundle.getString("selflag");
        show(bundle.getString("title"), bundle.getString("contents"));
        String seq = bundle.getString("seq");
        if (!TextUtils.isEmpty(seq)) {
            new NoticeInfoTask(this).makeRequest(new WebService().GET_NOTICE_FROM_SERVER(seq, bundle.getInt("type")));
        }
    }

    private void show(String title, String contents) {
        textTitle.setText(title);
        if (TextUtils.isEmpty(selflag) || selflag.equalsIgnoreCase("text")) {
            webView.setVisibility(View.GONE);
            textContents.setVisibility(View.VISIBLE);
            textContents.setText(contents == null ? "" : Html.fromHtml(contents.replace("\n", "<br>")));
        } else {
            textContents.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(contents)) webView.loadUrl(contents);
        }
    }

    @Override
    public void onNoticeInfoTaskCallback(String title, String contents) {
        if (isFinishing() || TextUtils.isEmpty(contents)) return;
        show(title, contents);
    }
}

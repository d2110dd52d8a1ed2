/*
 * Plays an embedded video page in a WebView and keeps the user on screen until a countdown ends.
 * onCreate calls init, setResource, setView and setListener in that order, so the timer task and
 * views exist before the page loads. When the page finishes, the WebViewClient starts a one-second
 * Timer that runs the task, and the task posts each count to the Handler. The Handler updates the
 * label on the UI thread and, once the count passes zero, replaces the label with the back button.
 * Back navigation, from the key or the button, finishes the activity with RESULT_OK only after
 * that swap.
 */
package moim.com.tpkorea.m.ad;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;

public class SimpleWebViewAdActivity extends BaseActivity {
    private Button btnBack;
    private WebView web;
    private ProgressBar progressBar;
    private TextView countTextView;

    private final int MSG_COUNT_DECREASE = 0;
    private final int MSG_COUNT_DONE = 1;
    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    /**
     * Seconds left, read and decremented on the Timer thread. Starting from 10, the label shows 10
     * down to 0 over eleven ticks. The twelfth tick, with mCount at -1, sends the done message
     * about eleven seconds after the page finished.
     */
    private int mCount = 10;
    /**
     * The string ends inside the opening iframe tag, so size and the allow attribute can be
     * appended as more attributes. setView rebuilds size, iFrame and data_html from it before
     * anything is loaded.
     */
    private String url = "<iframe src='https://serviceapi.rmcnmv.naver.com/flash/outKeyPlayer.nhn?vid=1C8D09FF25FFE4AF4E441AB575D276BEF723&outKey=V1294a6087f929899b9acd6457c855b05322e4ed7581c1f6e69a3d6457c855b05322e&controlBarMovable=false&jsCallable=true&isAutoPlay=true&skinName=tvcast_white' frameborder=\"0\" scrolling=\"no\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\"";
    private String size = "WIDTH='544' HEIGHT='306' ";
    private String iFrame = url + size + "allow='autoplay'></iframe>";
    private String data_html = "<html> <body tyle=\"background:black;margin:0 0 0 0; padding:0 0 0 0;\"> " + iFrame + " </body> </html>";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        // The task is built here but scheduled only from onPageFinished. The cancel call in the
        // Handler stops it after the done message.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg;
                if (mCount < 0) {
                    msg = handler.obtainMessage();
                    msg.what = MSG_COUNT_DONE;
                    handler.sendMessage(msg);
                } else {
                    msg = handler.obtainMessage();
                    msg.what = MSG_COUNT_DECREASE;
                    // The count is copied into arg1 before the decrement below. The label
                    // therefore shows the value at send time, even though mCount keeps changing on
                    // the Timer thread.
                    msg.arg1 = mCount;
                    handler.sendMessage(msg);
                }
                mCount--;
            }
        };
    }

    /**
     * Created while the activity is constructed, so it is tied to the main looper. Its
     * handleMessage can therefore change views, which the Timer thread may not.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DECREASE:
                    countTextView.setText("It can be finished after " + String.valueOf(msg.arg1) + " seconds.");
                    break;
                case MSG_COUNT_DONE:
                    countTextView.setVisibility(View.GONE);
                    btnBack.setVisibility(View.VISIBLE);
                    // Stops further ticks; the Timer itself stays alive until onDestroy cancels
                    // it.
                    mTimerTask.cancel();
                    break;
            }
        }
    };

    private void setResource() {
        btnBack = (Button) findViewById(R.id.button_back);
        web = (WebView) findViewById(R.id.web);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        countTextView = (TextView) findViewById(R.id.activity_ad_textview);
        // Shows the starting count before the first tick arrives.
        countTextView.setText("It can be finished after " + mCount + " seconds.");
    }

    private void setView() {
        web.setWebChromeClient(new WebChromeClient());
        // This is the inner WebViewClient class below, not the platform one, so its hooks drive
        // the spinner and start the countdown.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setUseWideViewPort(false);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets the video start on load without a tap.
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        DisplayMetrics metrix = getResources().getDisplayMetrics();
        // The width in dp is 95% of the screen: 1080 px at density 3 gives 342. It is kept as a
        // float, so the attribute reads 342.0. The height keeps the 544 by 306 ratio: 306 * 342 /
        // 544 = 192.
        float resultWidth = (int) (metrix.widthPixels / metrix.density * 0.95f);
        int resultHeight = (int) (306.0f * resultWidth / 544.0f);
        size = "WIDTH='" + String.valueOf(resultWidth) + "' HEIGHT='" + String.valueOf(resultHeight) + "' ";
        iFrame = url + size + "allow='autoplay' allowfullscreen></iframe>";
        data_html = "<html> <body> " + iFrame + " </body> </html>";
        web.loadData(data_html, "text/html", null);
    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // mTimer stays null if the page never finished loading, because only onPageFinished
        // creates it.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs. setResult comes first so the caller sees
        // RESULT_OK when this activity finishes.
        if (btnBack.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Followed links load in this same WebView; returning true tells it the load is
            // already handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the spinner is hidden here; the countdown is started from onPageFinished alone.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}

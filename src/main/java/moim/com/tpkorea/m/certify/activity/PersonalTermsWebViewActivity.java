/*
 * Shows the privacy policy in a WebView and lets the user tick an agreement checkbox. The page URL
 * comes from WebService.GET_GUIDE with "TERMS" and a language tag built from the device locale.
 * The starting checkbox state comes from the "check" extra. Turning the checkbox on opens a
 * confirmation dialog, and its OK button returns check with RESULT_OK. Going back closes the
 * screen without a result. Slide-in and slide-out transitions are applied in onCreate and onPause.
 */
package moim.com.tpkorea.m.certify.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.WebService;

public class PersonalTermsWebViewActivity extends BaseActivity{

    private TextView textTitle;
    private WebView webView;

    /**
     * Agreement state. setCheckView mirrors it in imgCheck, so any change must be followed by a
     * call to setCheckView.
     */
    private boolean check = false;
    private View layoutCheck;
    private ImageView imgCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_terms);
        // Enter transition: this screen slides in from the right while the previous one stays
        // still.
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);

        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        check = getIntent().getBooleanExtra("check", false);
    }

    private void setResource() {
        textTitle = (TextView) findViewById(R.id.textview_title);
        layoutCheck = findViewById(R.id.layout_check);
        imgCheck = (ImageView) findViewById(R.id.img_check);
        webView = (WebView) findViewById(R.id.webview);
    }

    private void setView() {
        textTitle.setText(getString(R.string.privacy_policy));
        // setCheckView uses imgCheck, which is why setResource must run before setView.
        setCheckView();

        Locale systemLocale = getResources().getConfiguration().locale;
        String str = systemLocale.toString();
        // Locale.toString adds the script for script-tagged Chinese locales, for example
        // "zh_TW_#Hant", and those two cases map to the tags "zh-TW" and "zh-CN". Every other
        // locale sends only its language code, so "en_US" becomes "en".
        if (str.equalsIgnoreCase("zh_TW_#Hant")){
            str = "zh-TW";
        } else if (str.equalsIgnoreCase("zh_CN_#Hans")){
            str = "zh-CN";
        } else {
            str = systemLocale.getLanguage();
        }
        webView.loadUrl(new WebService().GET_GUIDE("TERMS",str));

        webView.setWebViewClient(new WebViewClient()); // 클릭시 새창 안뜨게

        webView.getSettings().setJavaScriptEnabled(true); // 자바스크립트 사용가능하게
        webView.getSettings().setLoadsImagesAutomatically(true);    // 이미지 자동 로드
        webView.getSettings().setBuiltInZoomControls(false);     // 내장 줌 컨트롤 사용 안 함
        webView.getSettings().setUseWideViewPort(true); // 웹뷰에서 실제 화면 크기가 다르다 -과도하게 포현을 줄여주고 wide뷰를 이용해 정리해주는 설정
        webView.getSettings().setLoadWithOverviewMode(true); //웹뷰 전체 화면으로 보여지도록
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);   // 웹 페이지 로드시 캐시 처리하는 방식
        webView.getSettings().setDefaultTextEncodingName("Euc-kr");    // 기본 텍스트 인코딩
    }

    private void setListener() {
        layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is flipped before redrawing, so the image always shows the new value.
                check = !check;
                setCheckView();

                // Only ticking the box leads to a result. Unticking just redraws the image and
                // leaves the screen open.
                if (check) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalTermsWebViewActivity.this);
                    builder.setMessage(getString(R.string.sms_verification13));
                    builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            Intent intent = new Intent();
                            // Inside this branch check is always true, so a RESULT_OK from this
                            // screen always means agreed.
                            intent.putExtra("check", check);
                            setResult(RESULT_OK, intent);

                            finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set before finishing, so the caller receives the Activity default,
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    private void setCheckView() {
        if (check) {
            imgCheck.setImageResource(R.drawable.img_certi_check_on);
        } else {
            imgCheck.setImageResource(R.drawable.img_certi_check_off);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exit transition: the screen slides out to the right. It runs in onPause, which covers
        // finish() from both the dialog and the back button.
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }
}

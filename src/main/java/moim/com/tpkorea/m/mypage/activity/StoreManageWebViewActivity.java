/*
 * Opens one of several store-management web pages in a WebView, chosen by an integer category
 * passed in the launching Intent. init reads the category and the spec identifiers, either from
 * plain extras or from a "push_bundle" bundle. setResource builds the URL from
 * StoreManageURL[category] plus query values, configures the WebView, shows page alert and confirm
 * calls as native dialogs and exposes WebAppInterface to page scripts. setViews picks the header
 * title from the same category. The inner WebViewClient keeps navigation inside the WebView and
 * shows a progress dialog while pages load; for category 22 it instead closes the activity once
 * the page has loaded.
 */
package moim.com.tpkorea.m.mypage.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

public class StoreManageWebViewActivity extends BaseActivity {

    private String TAG = "StoreManageWebViewActivity";


    // indexed by category
    private String StoreManageURL[] = {
            "http://appmenu.shop-service.example/order/list.asp?spec_company_code=", //0 주문관리
            "http://appmenu.shop-service.example/booking/booking_edit.asp?spec_company_code=", //1 예약하기
            "http://appmenu.shop-service.example/pay/deposit.asp?spec_company_code=", //2 바로결제 정산 내역
            "http://appmenu.shop-service.example/call/modify.asp?spec_company_code=", //3 번호 수정
            "http://appmenu.shop-service.example/call/list.asp?spec_company_code=", //4 콜상세리스트
            "http://appmenu.shop-service.example/call/graph.asp?spec_company_code=", //5 접속통계
            "http://appmenu.shop-service.example/info/holiday.asp?spec_company_code=", //6 휴일 관리
            "http://appmenu.shop-service.example/call/sms.asp?spec_company_code=",//7 문자 관리
            "",//8 쿠폰 관리
            "",//9 리뷰 관리
            "",//10 광고관리
            "",//11 통합설정
            "",//12 이미지수정
            "",//13 운영정보수정
            "",//14 전화번호수정
            "",//15 단축도메인
            "",//16 주소(위치)수정
            "",//17 옵션수정
            "",//18 메뉴수정
            "",//19 테마수정
            "http://appmenu.shop-service.example/shop/tag.asp?spec_company_code=",//20 태그추가
            "http://webview.shop-service.example/board/g_info.asp?spec_id=",//21 문의하기
            "http://webview.shop-service.example/phoneSMS/phone_sms.asp?spec_id=",//22 문자발송
            "http://shop-service.example/ad/terms_1.asp",//23 개인정보 처리방침
    };

    private String SUB_URL = "&spec_id=sample_user";


    // category
    private int category;

    // spec
    private String spec_id;
    private String spec_company_code;
    private String spec_admin;
    private String kct_number;
    private String user_name;


    private String url;
    /**
     * The default suffix for the user-agent string. An "agent" extra that is non-empty replaces
     * it.
     */
    private String agent ="APP_moim_Android";

    private SharedPreferences sharedPreferences;

    private WebView webView;

    //Top navigation UI
    private TextView textViewTitle;
    private LinearLayout buttonBackLinear;

    private WindmillProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_page);

        init();
        setResource();
        setViews();
        setListeners();
    }


    private void init() {
        sharedPreferences = getSharedPreferences("Current_User", MODE_PRIVATE);
        // The extras are read from one of two places. Without "push_bundle", all five spec values
        // come from plain extras. With it, only category, spec_id and agent are read.
        if (getIntent() != null) {
            if (getIntent().getBundleExtra("push_bundle") == null) {
                category = getIntent().getIntExtra("category", 0);
                spec_company_code = getIntent().getStringExtra("spec_company_code");
                spec_id = getIntent().getStringExtra("spec_id");
                user_name = getIntent().getStringExtra("user_name");
                kct_number = getIntent().getStringExtra("kct_number");

                if (!TextUtils.isEmpty(getIntent().getStringExtra("agent"))) {
                    agent = getIntent().getStringExtra("agent");
                }

            }else{
                // In the push path spec_company_code, user_name and kct_number stay null. String
                // concatenation in setResource then inserts the text "null" for them.
                Bundle bundle = getIntent().getBundleExtra("push_bundle");
                category = bundle.getInt("category");
                spec_id = bundle.getString("spec_id");

                if (!TextUtils.isEmpty(bundle.getString("agent"))) {
                    agent = bundle.getString("agent");
                }
            }
        }
    }

    private void setResource() {
        textViewTitle = (TextView) findViewById(R.id.textview_title);
        buttonBackLinear = (LinearLayout) findViewById(R.id.button_back_linear);


        webView = (WebView) findViewById(R.id.webView);

        // Categories below 21 get the company code followed by "&spec_id=". For example, category
        // 4 with code C and id U gives the call-list base + "C&spec_id=U". Category 21 falls
        // through to the last branch and gets only spec_id appended.
        if(category<21) {
            url = StoreManageURL[category] + spec_company_code + "&spec_id=" + spec_id;
        }else if(category==22) {
            // The SMS-sending page takes spec_id, then memname and kct_number. For example, id U,
            // name N and number K give base + "U&memname=N&kct_number=K".
            url = StoreManageURL[category] + spec_id + "&memname=" + user_name + "&kct_number=" + kct_number;
        }else if (category==23){
            // This page is loaded with no parameters.
            url = StoreManageURL[category];
        }else{
            url = StoreManageURL[category] + spec_id  ;
        }

        Log.d(TAG,"webview url ::::: " + url);


        // JavaScript must be on for the StoreManage bridge and for the page's alert and confirm
        // calls to reach the chrome client below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(StoreManageWebViewActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                // Returning true tells the WebView that the app is showing the dialog. The page's
                // script stays blocked until result.confirm() runs, which is why the dialog cannot
                // be cancelled away without answering.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(StoreManageWebViewActivity.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel makes the page's confirm() call return false; OK
                                        // makes it return true.
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }
        });

        webView.getSettings().setBuiltInZoomControls(false);
        // Together with overview mode, this lays the page out at its own viewport width and then
        // zooms out so the whole width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Page scripts can call window.StoreManage.onSuccess(...) to reach WebAppInterface.
        webView.addJavascriptInterface(new WebAppInterface(this), "StoreManage");

        // Pages that do not declare a charset are decoded as EUC-KR.
        webView.getSettings().setDefaultTextEncodingName("Euc-kr");
        String uAgent = webView.getSettings().getUserAgentString();
        // The agent text is appended directly to the WebView's default user-agent string, so
        // servers can recognise requests from this app.
        webView.getSettings().setUserAgentString(uAgent + agent);
    }

    private void setViews() {
        // A category outside 0–23 matches no branch and leaves the title set in the layout.
        if(category==0) {
            textViewTitle.setText("주문관리");
        }else if(category ==1){
            textViewTitle.setText("예약하기");
        }else if(category ==2){
            textViewTitle.setText("바로결제 정산 내역");
        }else if(category ==3){
            textViewTitle.setText("050 전화번호관리");
        }else if(category ==4){
            textViewTitle.setText("콜 상세리스트");
        }else if(category ==5){
            textViewTitle.setText("접속 통계");
        }else if(category ==6){
            textViewTitle.setText("휴일 관리");
        }else if(category ==7){
            textViewTitle.setText("문자관리");
        }else if(category ==8){
            textViewTitle.setText("쿠폰 관리");
        }else if(category ==9){
            textViewTitle.setText("리뷰 관리");
        }else if(category ==10){
            textViewTitle.setText("광고 관리");
        }else if (category ==11){
            textViewTitle.setText("통합 설정");
        }else if (category ==12){
            textViewTitle.setText("이미지 수정");
        }else if (category ==13){
            textViewTitle.setText("운영정보 수정");
        }else if (category ==14){
            textViewTitle.setText("전화번호 수정");
        }else if (category ==15){
            textViewTitle.setText("단축도메인 등록");
        }else if (category ==16){
            textViewTitle.setText("주소(위치) 수정");
        }else if (category ==17){
            textViewTitle.setText("옵션 수정");
        }else if (category ==18){
            textViewTitle.setText("메뉴 수정");
        }else if (category ==19){
            textViewTitle.setText("테마 수정");
        }else if (category ==20){
            textViewTitle.setText("태그 추가하기");
        }else if (category ==21){
            textViewTitle.setText(getString(R.string.customer_center));
        }else if (category ==22){
            textViewTitle.setText("문자 발송");
        }else if (category ==23){
            textViewTitle.setText(getString(R.string.privacy_policy));
        }

    }

    private void setListeners() {
        buttonBackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Steps back through the WebView history first and leaves the activity only when there is no
     * earlier page. The header back button also routes here.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The bridge object exposed as "StoreManage". It reads progressDialog and calls finish() on
     * the enclosing activity.
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void onSuccess(String toast) {
            // Only the string "0" closes the screen, after dismissing any progress dialog. Any
            // other value is ignored.
            if(toast.equalsIgnoreCase("0")) {
                if(progressDialog!=null)
                    progressDialog.dismiss();
                finish();
            }
        }
    }


    /**
     * Named like the framework class it extends. Inside this activity, "new WebViewClient()"
     * refers to this subclass.
     */
    private class WebViewClient extends android.webkit.WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url ,favicon);

            // The SMS page (22) never shows the progress dialog, because onPageFinished closes the
            // activity instead.
            if(category!=22) {
                // One dialog is created lazily and reused for each later page load.
                if (progressDialog == null) {
                    progressDialog = new WindmillProgressDialog(StoreManageWebViewActivity.this);
                    progressDialog.show();
                } else {
                    progressDialog.show();
                }
            }


        }

        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            // For category 22, the activity reports RESULT_OK and closes as soon as a page
            // finishes loading.
            if(category==22) {
                setResult(RESULT_OK);
                finish();
            }else {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    }
}

/*
 * Runs a two-step phone verification screen. The user must accept terms (held in check) and pick a
 * country before a phone number is submitted through a confirmation dialog, which requests an SMS
 * code and swaps the first view for the second. The code can be typed or filled in by a local
 * broadcast carrying "authNumber", and it is then checked with a request. When the check passes,
 * CheckServerMember sends the number, device and country fields to a login endpoint from a worker
 * thread that runs its own Looper. A "success" of "1" stores the returned user fields and
 * refreshes banners; any other value opens InitUserInfoActivity, and handler messages finish the
 * flow on the main thread.
 */
package moim.com.tpkorea.m.certify.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.UUID;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.Util.LOG;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.certify.model.Country;
import moim.com.tpkorea.m.certify.task.CountryTask;
import moim.com.tpkorea.m.dialog.CertificationDialog;
import moim.com.tpkorea.m.dialog.LoadingDialog;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.etc.task.BannerTask;
import moim.com.tpkorea.m.etc.task.SimpleRequestTask;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.user.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the country list fetch and for the task built in the confirm button's
 * listener; the SMS send result instead goes to the separate callback field below.
 */
public class CertificationPhoneActivity extends BaseActivity implements CountryTask.CountryTaskTaskCallback, SimpleRequestTask.SimpleRequestTaskCallback {

    private static String TAG = CertificationPhoneActivity.class.getSimpleName();

    /**
     * Last code delivered by sms_receiver; it is only copied into editTextAuthNum, and the check
     * request reads the text field, not this value.
     */
    private String authNumber;
    private EditText editText;
    private Button buttonNext;
    /**
     * firstView holds number entry and terms, secondsView holds code entry; setViews starts with
     * the first visible, and the confirm listener swaps them once the send request is made.
     */
    private View firstView, secondsView;
    private TextView textViewInputNum;
    private EditText editTextAuthNum;
    private Button buttonConfirm;
    /**
     * Created by buttonNext each time a number is submitted; the confirm and cancel listeners
     * dismiss it, so they rely on buttonNext having built it first.
     */
    private CertificationDialog dialog;
    final int DEFAULT_TIMEOUT = 10000;
    /**
     * Request codes that onActivityResult uses to tell the terms screen's result from the country
     * picker's result.
     */
    private final int REQUSET_TERMS = 1220;
    private final int REQUSET_COUNTRY = 1221;
    private ImageView imgCheck;
    private View layoutTerm;
    /**
     * Whether terms are accepted; set from the terms screen's result or restored from restart
     * extras, and every submit path is gated on it.
     */
    private boolean check = false;
    private final String AGENT = "app_moim_Android";
    private WindmillProgressDialog progressDialog;
    private String UDID = "";
    private View layoutCountry;
    private TextView textCountry;
    /**
     * Country list and selected index; -1 means nothing is selected yet. A restart after picking a
     * country carries both through the "list" and "posi" extras.
     */
    private ArrayList<Country> mList;
    private int position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_first_layout);
        init();
        setResources();
        setViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels pending requests tagged "RequestCodeTask" in the app-wide
        // request queue and empties that queue's cache.
        Application.getInstance().getRequestQueue().cancelAll("RequestCodeTask");
        Application.getInstance().getRequestQueue().getCache().clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the local SMS receiver that init registered when permission was granted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sms_receiver);
    }

    private void init() {
        // The "sms_received" receiver is registered only when SMS permission is granted; on denial
        // nothing is registered and the code has to be typed by hand.
        permissionChecker.checkSMSPermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                LocalBroadcastManager.getInstance(CertificationPhoneActivity.this).registerReceiver(sms_receiver, new IntentFilter("sms_received"));
            }

            @Override
            public void onDenied() {
            }
        });
        // Every creation of this screen stores a new random UUID through SharedData.setUDID on a
        // separate thread; CheckServerMember later sends the stored value as "udid".
        RegisterThread registerObj = new RegisterThread();
        registerObj.start();
    }

    /**
     * Generates the random id off the main thread; any exception is only printed.
     */
    class RegisterThread extends Thread {
        @Override
        public void run() {
            String randomID;
            try {
                randomID = UUID.randomUUID().toString();
                if (!TextUtils.isEmpty(randomID)) {
                    new SharedData(CertificationPhoneActivity.this).setUDID(randomID);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setResources() {
        editText = (EditText) findViewById(R.id.editText_input_number);
        buttonNext = (Button) findViewById(R.id.button_next);
        firstView = (View) findViewById(R.id.view_first);
        secondsView = (View) findViewById(R.id.view_second);
        textViewInputNum = (TextView) findViewById(R.id.textView_input_number);
        editTextAuthNum = (EditText) findViewById(R.id.editText_certify_number);
        buttonConfirm = (Button) findViewById(R.id.button_confirm);
        layoutTerm = findViewById(R.id.layout_term);
        imgCheck = (ImageView) findViewById(R.id.img_check);
        layoutCountry = findViewById(R.id.layout_country);
        textCountry = (TextView) findViewById(R.id.text_country);
    }

    private void setViews() {
        firstView.setVisibility(View.VISIBLE);
        secondsView.setVisibility(View.GONE);

        // onActivityResult restarts this activity with these extras after a country pick, so they
        // restore the list, the chosen index and the terms state.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Unchecked cast; the list was put in as a Serializable ArrayList of Country by
            // onActivityResult.
            mList = (ArrayList<Country>) bundle.getSerializable("list");
            position = bundle.getInt("posi");
            check = bundle.getBoolean("check");
            setCountryView();
        }

        // Runs even without extras, so on a first launch check is false and the number field is
        // cleared.
        setCheckView();
    }

    private void setListeners() {
        // Tapping the first view only reacts while terms are not accepted, showing the
        // terms-required message.
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                    builder.setMessage(getString(R.string.sms_verification9));
                    builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be non-empty; it is saved to SharedData before the dialog so
                // setCheckView and CheckServerMember can read it back later.
                if (check == true) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        Toast.makeText(CertificationPhoneActivity.this, getString(R.string.sms_verification4), Toast.LENGTH_SHORT).show();
                    } else {
                        new SharedData(CertificationPhoneActivity.this).setAuthPhoneNumber(editText.getText().toString());
                        // Nothing is sent yet; the SMS request happens only in the confirm
                        // listener when the user accepts the dialog.
                        dialog = new CertificationDialog(CertificationPhoneActivity.this, confirm, cancel, editText.getText().toString());
                        dialog.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                    builder.setMessage(getString(R.string.sms_verification9));
                    builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check == true) {
                    // A non-empty code plus storage permission sends the check request with the
                    // number still in editText and the typed code; denial shows the permission
                    // dialog instead.
                    if (editTextAuthNum != null && !TextUtils.isEmpty(editTextAuthNum.getText())) {
                        permissionChecker.checkStoragePermission(new PermissionChecker.OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                SimpleRequestTask task = new SimpleRequestTask(CertificationPhoneActivity.this, true);
                                task.makeRequest(new WebService().NEW_SMS_VERIFY_CHECK(editText.getText().toString(), editTextAuthNum.getText().toString()));
                            }

                            @Override
                            public void onDenied() {
                                permissionChecker.showDialog();
                            }
                        });
                    } else {
                        // An empty code shows a non-cancelable notice and sends nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.sms_verification10));
                        builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                    builder.setMessage(getString(R.string.sms_verification9));
                    builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        // The check image always opens the terms screen, passing the current state so acceptance
        // can be changed either way; layoutTerm below opens it only while terms are unaccepted.
        findViewById(R.id.img_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationPhoneActivity.this, PersonalTermsWebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("check", check);
                startActivityForResult(intent, REQUSET_TERMS);
            }
        });

        layoutTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check == false) {
                    Intent intent = new Intent(CertificationPhoneActivity.this, PersonalTermsWebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("check", check);
                    startActivityForResult(intent, REQUSET_TERMS);
                }
            }
        });

        layoutCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded list, the picker opens with the current position; otherwise
                // CountryTask fetches the list, and onCountryTaskTaskCallback opens the picker.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(CertificationPhoneActivity.this, CountryActivity.class);
                    intent.putExtra("country", mList);
                    intent.putExtra("position", position);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQUSET_COUNTRY);
                } else {
                    CountryTask mTask = new CountryTask(CertificationPhoneActivity.this);
                    mTask.makeRequest(new WebService().GET_COUNTRY());
                }
            }
        });
    }

    /**
     * Requires a valid position into mList, because the worker reads mList.get(position) before
     * sending. Shows the progress dialog, then starts a thread that sends the login request and
     * blocks in Looper.loop until a response callback calls quit.
     */
    private void CheckServerMember() {
        if (progressDialog == null) progressDialog = new WindmillProgressDialog(this);
        progressDialog.show();
        try {
            new Thread() {
                public void run() {
                    // AsyncHttpClient delivers its callbacks to the calling thread's Looper, so
                    // this worker needs its own message queue for the handler methods below to
                    // run.
                    Looper.prepare();
                    RequestParams params = new RequestParams();
                    Country country = mList.get(position);
                    // The phone number comes from SharedData, where buttonNext saved it, not from
                    // the text field.
                    params.put("phone_number", new SharedData(CertificationPhoneActivity.this).getAuthPhoneNumber());
                    params.put("deviceID", new Functions(CertificationPhoneActivity.this).getDeviceID());
                    params.put("udid", new SharedData(CertificationPhoneActivity.this).getUDID());
                    params.put("isAndroid", "1");
                    params.put("GLPN", country.getGlpn());
                    params.put("GLNM", country.getGlnm());
                    params.put("LANG", country.getLanguage());
                    params.put("GLSEQ", country.getSeq());
                    AsyncHttpClient client = new AsyncHttpClient();
                    // Each callback below ends with Looper.myLooper().quit(), so loop returns and
                    // the worker thread exits after one response.
                    client.get(new WebService().LOGIN_USER_PHONE_NUMBER(), params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (progressDialog != null) progressDialog.dismiss();
                            try {
                                String result = response.getString("success");
                                // The chosen country's language and fields are saved before
                                // branching on the result, so both the known-member path and the
                                // new-member path see them.
                                if (mList != null && mList.size() > 0) {
                                    SharedData data = new SharedData(CertificationPhoneActivity.this);
                                    Country country = mList.get(position);
                                    data.setLanguage(country.getLanguage());
                                    data.setCountrySeq(country.getSeq());
                                    data.setCountryGlpn(country.getGlpn());
                                    data.setCountryGlnm(country.getGlnm());

                                }
                                // "1" means the number matched a member, whose data is stored; any
                                // other value opens InitUserInfoActivity with the chosen country
                                // and finishes this screen.
                                if (result.equalsIgnoreCase("1")) setUserData(response);
                                else {
                                    Intent intent = new Intent(CertificationPhoneActivity.this, InitUserInfoActivity.class);
                                    intent.putExtra("country", mList.get(position));
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                // A missing "success" key or any other exception while handling
                                // the response posts HANDLER_NETWORK_ERROR.
                                handler.sendEmptyMessage(HANDLER_NETWORK_ERROR);
                            }
                            Looper.myLooper().quit();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.d(TAG, "fail error");
                            // This failure overload posts the network error message, whose
                            // handling dismisses the dialogs and finishes on OK.
                            handler.sendEmptyMessage(HANDLER_NETWORK_ERROR);
                            Looper.myLooper().quit();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                            super.onSuccess(statusCode, headers, response);
                            // An array response is not used; the loop is just stopped.
                            Looper.myLooper().quit();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Looper.myLooper().quit();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Looper.myLooper().quit();
                        }
                    });
                    Looper.loop();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the response into a UserInfo and SharedData. Required keys use getString, so one
     * missing key throws, skips every later field and both SharedData writes, and is only printed;
     * checkDBDate runs in either case.
     */
    private void setUserData(JSONObject jsonObject) {
        JSONParser parser = new JSONParser(CertificationPhoneActivity.this);
        try {
            UserInfo mUserInfo = new UserInfo();
            mUserInfo.setSpecId(jsonObject.getString("spec_id").trim());
            mUserInfo.setName(jsonObject.getString("memname"));
            mUserInfo.setPWD(jsonObject.getString("pwd").trim());
            mUserInfo.setAllPhone(jsonObject.getString("memhp").trim());
            mUserInfo.setPhone1(jsonObject.getString("memph1").trim());
            mUserInfo.setPhone2(jsonObject.getString("memph2").trim());
            mUserInfo.setPhone3(jsonObject.getString("memph3").trim());
            mUserInfo.setImage(jsonObject.getString("s_image").trim());
            mUserInfo.setEmail(jsonObject.getString("mememail").trim());
            mUserInfo.setDeviceID(jsonObject.getString("device_id").trim());
            mUserInfo.setMemID(jsonObject.getString("memberkey").trim());
            mUserInfo.setAdminSpec(jsonObject.getString("spec_admin").trim());
            // Optional keys fall back to an empty string when absent instead of throwing.
            mUserInfo.setIsKctNumber(jsonObject.has("cashback_code") ? parser.getString(jsonObject.getString("cashback_code")).trim() : "");
            mUserInfo.setKctNumber(jsonObject.has("user_kct_number") ? parser.getString(jsonObject.getString("user_kct_number")).trim() : "");
            mUserInfo.setUserContent(jsonObject.has("contents") ? parser.getString(jsonObject.getString("contents")) : "");
            new SharedData(CertificationPhoneActivity.this).setBcardCode(jsonObject.has("bcard_code") ? parser.getString(jsonObject.getString("bcard_code")) : "");
            // The value is discarded; the call only throws if "owner_member_chk" is missing, which
            // would skip the three writes below.
            jsonObject.getString("owner_member_chk").trim();
            // Admin is always stored as false here, whatever "spec_admin" holds.
            mUserInfo.setAdmin(false);
            new SharedData(CertificationPhoneActivity.this).setUserData(mUserInfo);
            // The user is marked certified only after the user data is written.
            new SharedData(CertificationPhoneActivity.this).setCertifyUser(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so banner setup and the move to the next screen happen even after a
        // parse failure.
        checkDBDate();
    }

    /**
     * Called from the login worker's thread, so the loading dialog is shown through runOnUiThread.
     * A further thread deletes stored banners when any exist, asks BannerTask for new ones and
     * posts HANDLER_DB_SETTING once makeRequest returns.
     */
    private void checkDBDate() {
        LOG.t(TAG, "checkDBDate");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(CertificationPhoneActivity.this, 0);
            }
        });
        try {
            Thread regThread = new Thread() {
                public void run() {
                    DatabaseHelper db = new DatabaseHelper(CertificationPhoneActivity.this);
                    if (db.isBannerExist()) {
                        db.delAllBanner();
                    }
                    BannerTask task2 = new BannerTask(CertificationPhoneActivity.this);
                    task2.makeRequest(new WebService().MAIN_BANNER());
                    handler.sendEmptyMessage(HANDLER_DB_SETTING);
                }
            };
            regThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for handler: 0 reports a network failure, 1 continues after banner setup.
     */
    private static final int HANDLER_NETWORK_ERROR = 0;
    private static final int HANDLER_DB_SETTING = 1;

    /**
     * Created during field initialization with the no-argument constructor, so it binds to the
     * Looper of the thread building the activity, and worker threads use it to reach the main
     * thread. Every message first dismisses both dialogs unless the activity is finishing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            LoadingDialog.dismiss();
            if (progressDialog != null) progressDialog.dismiss();
            switch (msg.what) {
                // The network error dialog is non-cancelable and finishes the activity on OK, so
                // the user restarts the flow.
                case HANDLER_NETWORK_ERROR:
                    AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.word_info_modify_fail_network));
                    builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.show();
                    break;
                case HANDLER_DB_SETTING:
                    // Contacts permission is needed to move on: when granted,
                    // MyFavoriteCallDialogActivity opens with "fromMain" and this screen finishes;
                    // when denied, the permission dialog shows and the screen stays.
                    permissionChecker.checkContractsPermission(new PermissionChecker.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(CertificationPhoneActivity.this, MyFavoriteCallDialogActivity.class).putExtra("fromMain", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onDenied() {
                            permissionChecker.showDialog();
                        }
                    });
                    break;
            }
        }

    };

    @Override
    public void onBackPressed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.word20));
        builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new SharedData(CertificationPhoneActivity.this).setLanguage(null);
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUSET_TERMS) {
                if (data != null) {
                    check = data.getBooleanExtra("check", false);
                    setCheckView();
                } else {
                    check = false;
                    setCheckView();
                }
            } else if (requestCode == REQUSET_COUNTRY) {
                if (data != null) {
                    position = data.getIntExtra("position", -1);
                    if (position > -1) {
                        Country country = mList.get(position);
                        new SharedData(this).setLanguage(country.getLanguage());
                        Intent intent = new Intent(CertificationPhoneActivity.this, CertificationPhoneActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", mList);
                        bundle.putInt("posi", position);
                        bundle.putBoolean("check", check);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Keeps the check image and number field in line with check. Example: accept terms, enter a
     * number and press Next (saved), then pick a country; the restart sees check true and refills
     * the field from SharedData. With check false the field is emptied.
     */
    private void setCheckView() {
        if (check == true) {
            imgCheck.setImageResource(R.drawable.img_certi_check_on);
            if (!TextUtils.isEmpty(new SharedData(CertificationPhoneActivity.this).getAuthPhoneNumber()))
                editText.setText(new SharedData(CertificationPhoneActivity.this).getAuthPhoneNumber());
        } else {
            imgCheck.setImageResource(R.drawable.img_certi_check_off);
            editText.setText(null);
        }
    }

    @Override
    public void onCountryTaskTaskCallback(ArrayList<Country> data, int success) {
        if (success > 0) {
            if (data.size() > 0) {
                mList = data;
                Intent intent = new Intent(CertificationPhoneActivity.this, CountryActivity.class);
                intent.putExtra("country", mList);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, REQUSET_COUNTRY);
            }
        }
    }

    @Override
    public void onCountryTaskTaskCallbackError(boolean t) {

    }

    @Override
    public void onSimpleRequestTaskCallback(int code) {
        if (code > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sms_verification8));
            builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    CheckServerMember();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sms_verification10));
            builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onSimpleRequestTaskCallbackError(boolean b) {

    }

    /**
     * Copies the broadcast's "authNumber" extra into the code field; the user still has to press
     * confirm to send the check.
     */
    private BroadcastReceiver sms_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                authNumber = intent.getStringExtra("authNumber");
                editTextAuthNum.setText(authNumber, TextView.BufferType.EDITABLE);
            }
        }
    };

    /**
     * Runs when the number dialog is accepted. With terms accepted and a country chosen, it sends
     * NEW_SMS_VERIFY with the number and the country's seq, then shows the code entry view at once
     * without waiting for the result. A missing country or unaccepted terms only shows a message.
     */
    private View.OnClickListener confirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (check == true) {
                if (position > -1) {
                    SimpleRequestTask task1 = new SimpleRequestTask(CertificationPhoneActivity.this, callback);
                    task1.makeRequest(new WebService().NEW_SMS_VERIFY(editText.getText().toString(), mList.get(position).getSeq()));
                    firstView.setVisibility(View.GONE);
                    secondsView.setVisibility(View.VISIBLE);
                    textViewInputNum.setText(editText.getText().toString());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                    builder.setMessage(getString(R.string.select_country1));
                    builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                builder.setMessage(getString(R.string.sms_verification9));
                builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

    private View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    /**
     * Receives the result of sending the SMS: a positive code shows the sent notice, and anything
     * else shows the failure notice. Both are non-cancelable, and the code entry view stays
     * visible either way.
     */
    private SimpleRequestTask.SimpleRequestTaskCallback callback = new SimpleRequestTask.SimpleRequestTaskCallback() {
        @Override
        public void onSimpleRequestTaskCallback(int code) {
            if (code > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.sms_verification7));
                builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CertificationPhoneActivity.this);
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.sms_verification12));
                builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        public void onSimpleRequestTaskCallbackError(boolean t) {

        }
    };

    /**
     * Shows the chosen country as name and number; with getGlnm() returning "A" and getGlpn()
     * returning "B" the text is "A  + B", with two spaces before the plus. Nothing changes while
     * position is -1.
     */
    private void setCountryView() {
        if (position > -1) {
            Country country = mList.get(position);
            textCountry.setText(country.getGlnm() + "  + " + country.getGlpn());
        }
    }

}

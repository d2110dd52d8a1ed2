/*
 * Finishes sign-up for a phone number that is verified but has no member yet. The typed name is
 * sent with the stored verified number, device ID and UDID, plus the chosen country's fields when
 * given. A response with success "1" is saved into SharedData as the logged-in user. The main
 * banner is then requested, and once contacts permission is granted the favorites screen replaces
 * this one. Any other answer, or a network failure, shows an error and leaves the user here to try
 * again.
 */
package moim.com.tpkorea.m.certify.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.JSONParser;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.certify.model.Country;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;
import moim.com.tpkorea.m.etc.task.BannerTask;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.user.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Opened by CertificationPhoneActivity when the verified number has no member yet (extra
 * "country"). The user enters a name, the member is joined with WebService.JOIN_MOIM_MEMBER and
 * stored like a login, then the favorites screen opens.
 */
public class InitUserInfoActivity extends BaseActivity {

    private EditText editName;
    /**
     * Null when the extra is missing; the country fields are then left out of the request.
     */
    private Country country;
    /**
     * Created on the first join attempt and reused by later ones.
     */
    private WindmillProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_user_info);
        country = (Country) getIntent().getSerializableExtra("country");
        editName = (EditText) findViewById(R.id.editText);

        findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a name of only spaces counts as empty and is not
                // sent.
                String name = editName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(InitUserInfoActivity.this, getString(R.string.init_user_name_empty), Toast.LENGTH_SHORT).show();
                } else {
                    joinMember(name);
                }
            }
        });
    }

    private void joinMember(String name) {
        if (progressDialog == null) progressDialog = new WindmillProgressDialog(this);
        progressDialog.show();
        SharedData sharedData = new SharedData(this);
        RequestParams params = new RequestParams();
        params.put("phone_number", sharedData.getAuthPhoneNumber());
        params.put("deviceID", new Functions(this).getDeviceID());
        params.put("udid", sharedData.getUDID());
        // Marks the request as coming from the Android app.
        params.put("isAndroid", "1");
        params.put("name", name);
        if (country != null) {
            params.put("GLPN", country.getGlpn());
            params.put("GLNM", country.getGlnm());
            params.put("LANG", country.getLanguage());
            params.put("GLSEQ", country.getSeq());
        }
        // This is a GET, so the parameters travel in the query string.
        new AsyncHttpClient().get(new WebService().JOIN_MOIM_MEMBER(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The answer can arrive after the screen has started closing; returning then
                // avoids showing dialogs on a finishing activity.
                if (isFinishing()) return;
                if (progressDialog != null) progressDialog.dismiss();
                // The flag is compared as the string "1", so a missing or different flag counts as
                // failure.
                if ("1".equals(response.optString("success"))) {
                    setUserData(response);
                    goMain();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (isFinishing()) return;
                if (progressDialog != null) progressDialog.dismiss();
                showError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body is ignored and handled like any other failure; the cast picks
                // the String overload instead of calling this method again.
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }

    /**
     * Stores the joined member with the same fields that CertificationPhoneActivity stores after
     * a login.
     */
    private void setUserData(JSONObject jsonObject) {
        JSONParser parser = new JSONParser(this);
        UserInfo mUserInfo = new UserInfo();
        // Most fields are trimmed; the name and the content text are stored as received.
        mUserInfo.setSpecId(jsonObject.optString("spec_id").trim());
        mUserInfo.setName(jsonObject.optString("memname"));
        mUserInfo.setPWD(jsonObject.optString("pwd").trim());
        mUserInfo.setAllPhone(jsonObject.optString("memhp").trim());
        mUserInfo.setPhone1(jsonObject.optString("memph1").trim());
        mUserInfo.setPhone2(jsonObject.optString("memph2").trim());
        mUserInfo.setPhone3(jsonObject.optString("memph3").trim());
        mUserInfo.setImage(jsonObject.optString("s_image").trim());
        mUserInfo.setEmail(jsonObject.optString("mememail").trim());
        mUserInfo.setDeviceID(jsonObject.optString("device_id").trim());
        mUserInfo.setMemID(jsonObject.optString("memberkey").trim());
        mUserInfo.setAdminSpec(jsonObject.optString("spec_admin").trim());
        mUserInfo.setIsKctNumber(parser.getString(jsonObject.optString("cashback_code")).trim());
        mUserInfo.setKctNumber(parser.getString(jsonObject.optString("user_kct_number")).trim());
        mUserInfo.setUserContent(parser.getString(jsonObject.optString("contents")));
        // A newly joined member is always stored as a non-admin here.
        mUserInfo.setAdmin(false);
        SharedData sharedData = new SharedData(this);
        // The card code is stored apart from the user data; isOwner in DrawUserSkinView compares
        // card codes against this stored value.
        sharedData.setBcardCode(parser.getString(jsonObject.optString("bcard_code")));
        sharedData.setUserData(mUserInfo);
        // The certified flag is set last, after the user data is in place.
        sharedData.setCertifyUser(true);
    }

    private void goMain() {
        // The banner request runs in the background, and its result is not waited for.
        new BannerTask(this).makeRequest(new WebService().MAIN_BANNER());
        permissionChecker.checkContractsPermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                // CLEAR_TOP with SINGLE_TOP reuses an existing favorites screen and closes
                // anything above it; fromMain is passed as true.
                Intent intent = new Intent(InitUserInfoActivity.this, MyFavoriteCallDialogActivity.class).putExtra("fromMain", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDenied() {
                // On refusal the checker's dialog is shown, and this screen stays open with the
                // member already saved.
                permissionChecker.showDialog();
            }
        });
    }

    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The same network message covers both a refused join and a failed request.
        builder.setMessage(getString(R.string.word_info_modify_fail_network));
        builder.setPositiveButton(getString(R.string.ok1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

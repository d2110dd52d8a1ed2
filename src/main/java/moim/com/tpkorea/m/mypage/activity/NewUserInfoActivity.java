/*
 * Fills the name and image from the intent extras at once. It then asks the server for the counts
 * and the introduction. The activity is the task's callback; both callbacks return early once it
 * is finishing. An answer without a following count is treated like a failed request.
 */
package moim.com.tpkorea.m.mypage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.mypage.task.UserHomeInfoTask;

/**
 * A user's profile page: extras "spec_id", "user_name" and "user_profile" (image URL). The counts
 * and introduction come from WebService.GET_HOME_USER_INFO, asked as the signed-in visitor.
 */
public class NewUserInfoActivity extends BaseActivity implements UserHomeInfoTask.UserHomeInfoTaskCallback {

    private TextView textName;
    private TextView textInfo;
    private TextView textCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info);
        textName = (TextView) findViewById(R.id.text_name);
        textInfo = (TextView) findViewById(R.id.text_info);
        textCount = (TextView) findViewById(R.id.text_count);
        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.user_info_title));
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String specId = getIntent().getStringExtra("spec_id");
        textName.setText(getIntent().getStringExtra("user_name"));
        String profile = getIntent().getStringExtra("user_profile");
        if (!TextUtils.isEmpty(profile)) {
            // Without a URL, the layout's own image stays in place.
            Glide.with(this).load(profile).into((ImageView) findViewById(R.id.imageView_profile));
        }
        // specId may be null when the extra is missing; it is passed on as is.
        new UserHomeInfoTask(this).makeRequest(new WebService().GET_HOME_USER_INFO(specId, new SharedData(this).getSpecID()));
    }

    @Override
    public void onUserHomeInfoTaskCallback(String pFollowing, String pFollower, String pAssessment, String pTip, String pIsFollow, String pContents, String pName, String mSpecial) {
        // The answer may arrive after the user has left, so views are not touched then.
        if (isFinishing()) return;
        if (pFollowing == null) {
            // the server knows no such member
            onUserHomeInfoTaskError(false);
            return;
        }
        // The server's name replaces the extra's name only when it is non-empty.
        if (!TextUtils.isEmpty(pName)) textName.setText(pName);
        textInfo.setText(pContents);
        // The string takes following, follower and tip counts in that order. pAssessment,
        // pIsFollow and mSpecial are not used here.
        textCount.setText(getString(R.string.user_info_count, pFollowing, pFollower, pTip));
    }

    @Override
    public void onUserHomeInfoTaskError(boolean pIsTimeOut) {
        if (isFinishing()) return;
        // A timeout and any other error show the same text; pIsTimeOut is not read.
        textInfo.setText(getString(R.string.word_info_no_load));
    }
}

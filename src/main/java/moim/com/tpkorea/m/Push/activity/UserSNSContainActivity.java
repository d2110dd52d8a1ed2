package moim.com.tpkorea.m.Push.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Push.fragment.NotificationContainerFragment;

/**
 * The notice screen: hosts NotificationContainerFragment (all notices and the user's pushes).
 */
public class UserSNSContainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sns_contain);
        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.notice_title));
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new NotificationContainerFragment())
                    .commit();
        }
    }
}

/*
 * Sets up one screen with a title, a back button and two tab buttons, and swaps fragments in
 * R.id.container as the tabs are tapped. Both tabs share one click listener and route through
 * show(), so only one tab's fragment is ever attached at a time.
 */
package moim.com.tpkorea.m.Push.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Push.fragment.NotificationContainerFragment;
import moim.com.tpkorea.m.Push.fragment.UserSNSPushFragment;

/**
 * The notice screen: two tabs, the user's SNS pushes (UserSNSPushFragment, shown first) and
 * NotificationContainerFragment (all notices and the user's pushes).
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
        // Any view other than tab_sns gets a NotificationContainerFragment. Each click builds a
        // new fragment, so tapping the open tab again recreates it from scratch.
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(v.getId() == R.id.tab_sns ? new UserSNSPushFragment() : new NotificationContainerFragment());
            }
        };
        findViewById(R.id.tab_sns).setOnClickListener(tabs);
        findViewById(R.id.tab_notice).setOnClickListener(tabs);
        // After a restore, the fragment manager re-adds the fragment that was showing; replacing
        // it here as well would reset the screen to the first tab.
        if (savedInstanceState == null) {
            show(new UserSNSPushFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment sits in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

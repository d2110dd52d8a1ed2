/*
 * Runs the permission step of first launch. One tap on the confirm button starts the check through
 * the inherited permissionChecker. Only a grant stores the flag, opens MainActivity and closes
 * this screen; a denial keeps the screen open.
 */
package moim.com.tpkorea.m.certify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;

/**
 * First-run guide that MainActivity opens while the "permission" flag is unset. It asks for the
 * storage, contacts and SMS permissions, marks the guide as shown and returns to MainActivity.
 */
public class PermissionGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);

        findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check starts only on a tap, not on creation, so the user sees the guide
                // before any system prompt.
                permissionChecker.checkMainPermission(new PermissionChecker.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        // The flag is stored before MainActivity starts, so that activity finds it
                        // set and does not open this guide again.
                        new SharedData(PermissionGuideActivity.this).setShowPermission(true);
                        startActivity(new Intent(PermissionGuideActivity.this, MainActivity.class));
                        // Finishing removes the guide from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }

                    @Override
                    public void onDenied() {
                        // Nothing is stored on denial. The user stays on this screen with the flag
                        // unset and can tap confirm to run the check again.
                        permissionChecker.showDialog();
                    }
                });
            }
        });
    }
}

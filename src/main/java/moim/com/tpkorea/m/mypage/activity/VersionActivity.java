/*
 * Shows the app's current version and the available update version, both passed as Intent extras,
 * and offers an update button. A "type" extra above 0 marks an update as available: the button
 * gets the update label, the "new" badge shows, and a tap opens this package's store listing.
 * Otherwise the button shows the other label and does nothing when tapped. The screen slides in
 * from the right when created, and the reverse slide is requested in onPause.
 */
package moim.com.tpkorea.m.mypage.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;

public class VersionActivity extends BaseActivity {

    private ImageView btn_new;
    private Button btn_update;
    private TextView textTitle;
    private TextView textCurrent;
    private TextView textUpdate;

    private String current_version;
    private String update_version;

    /**
     * Any value above 0 means an update is offered. It stays 0 when the extra is missing.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        init();
        setResources();
        setView();
        setListener();
    }
    private void init(){
        if(getIntent()!=null) {
            current_version = getIntent().getStringExtra("current");
            update_version= getIntent().getStringExtra("update");
            type = getIntent().getIntExtra("type",0);
        }
    }



    private void setResources(){
        textCurrent = (TextView) findViewById(R.id.current_version);
        textUpdate = (TextView) findViewById(R.id.update_version);

        btn_update = (Button) findViewById(R.id.btn_update);
        btn_new = (ImageView) findViewById(R.id.btn_new);

        textTitle = (TextView) findViewById(R.id.textview_title);
    }


    private void setView(){
        textTitle.setText(getString(R.string.setting));
        // Each version is shown with a "v " prefix, for example "1.2.3" becomes "v 1.2.3". A null
        // or empty extra leaves the layout's text in place.
        if(!TextUtils.isEmpty(current_version))
            textCurrent.setText("v "+current_version);
        if(!TextUtils.isEmpty(update_version))
            textUpdate.setText("v "+update_version);

        if(type > 0){
            btn_update.setText(getString(R.string.word67));
            btn_new.setVisibility(View.VISIBLE);
        }else{
            btn_update.setText(getString(R.string.word68));
            btn_new.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless an update was flagged.
                if(type > 0){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A market: URI with this app's package name asks a store app to show its own
                    // listing.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs on every pause, including when the store listing is opened, not only when
        // leaving with back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

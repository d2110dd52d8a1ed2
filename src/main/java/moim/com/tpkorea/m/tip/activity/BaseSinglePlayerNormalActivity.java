package moim.com.tpkorea.m.tip.activity;

import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.cloud.player.YoukuPlayer;

/**
 * An activity that shows one YoukuPlayer. After setContentView a subclass calls
 * initPlayerContainer and then initPlayer; the activity's lifecycle is forwarded to the player.
 */
public abstract class BaseSinglePlayerNormalActivity extends AppCompatActivity {

    protected YoukuPlayer player;
    private ViewGroup playerContainer;

    /**
     * Adds the view the player is shown in below the views of the content layout.
     */
    protected void initPlayerContainer() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        playerContainer = new FrameLayout(this);
        root.addView(playerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void initPlayer() {
        player = new YoukuPlayer(this);
        player.setDisplayContainer(playerContainer);
        player.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) player.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) player.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (player != null) player.onWindowFocusChanged(hasFocus);
    }
}

/*
 * Hosts one fragment chosen by the int extra "fragment", with a back button and an explain button
 * that opens GuideActivity with type "point". init picks the fragment and title before setView
 * adds it to the container, so the order in onCreate matters.
 */
package moim.com.tpkorea.m.point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.point.fragment.RefundMoneyStateFragment;
import moim.com.tpkorea.m.point.fragment.StackMoneyDetailFragment;

public class PointContainActivity extends BaseActivity {

    private final String TAG = PointContainActivity.class.getSimpleName();

    /**
     * Only FRAGMENT_STACK and FRAGMENT_USE_RECORD have cases below; FRAGMENT_USE, FRAGMENT_COUPON
     * and any unknown value fall to the default StackMoneyDetailFragment.
     */
    private final int FRAGMENT_STACK = 0;
    private final int FRAGMENT_USE = 1;
    private final int FRAGMENT_USE_RECORD = 2;
    private final int FRAGMENT_COUPON = 3;

    private TextView textTitle;

    private int type = 0;
    private Fragment f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_point_contain);

        init();
        setView();
        setListener();
    }

    private void init() {
        textTitle = (TextView) findViewById(R.id.textview_title);

        if (getIntent() != null) {
            // A missing extra means FRAGMENT_STACK.
            type = getIntent().getIntExtra("fragment", FRAGMENT_STACK);

            switch (type) {
                case FRAGMENT_STACK:
                    f = new StackMoneyDetailFragment();
                    // The title is set only for the stack case; other cases keep whatever the
                    // layout shows.
                    textTitle.setText(R.string.record);
                    break;
                case FRAGMENT_USE_RECORD:
                    f = new RefundMoneyStateFragment();
                    break;
                default:
                    f = new StackMoneyDetailFragment();
                    break;
            }
        }
    }

    private void setView() {
        findViewById(R.id.button_explain).setVisibility(View.VISIBLE);

        // After recreation the fragment manager restores the fragment tagged "main", so adding
        // again would stack a second copy; the new f built in init is then unused.
        if (getSupportFragmentManager().findFragmentByTag("main") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, f, "main").commit();
        }
    }

    private void setListener() {
        findViewById(R.id.button_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointContainActivity.this, GuideActivity.class);
                intent.putExtra("type", "point");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed rather than finish, so the system back behaviour,
                // including any fragment back stack, applies.
                onBackPressed();
            }
        });
    }
}

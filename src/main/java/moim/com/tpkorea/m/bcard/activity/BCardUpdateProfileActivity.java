/*
 * Opens one profile-section editor, chosen by the "u_type" intent extra, and hands drawing, back
 * navigation, saving and activity results to the matching Draw*View. init reads the card data,
 * title and type. setView creates and draws at most one of five section views into layout. The
 * back and modify clicks switch on the same type to reach that view. The modify button starts
 * hidden and is shown or hidden through modifyShow and modifyHide. Slide animations run when the
 * activity enters and when it pauses.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.viewFunction.DrawCareerView;
import moim.com.tpkorea.m.bcard.viewFunction.DrawHomepageView;
import moim.com.tpkorea.m.bcard.viewFunction.DrawIntroView;
import moim.com.tpkorea.m.bcard.viewFunction.DrawSNSView;
import moim.com.tpkorea.m.bcard.viewFunction.DrawVODView;

public class BCardUpdateProfileActivity extends BaseActivity {

    private final String TAG = "BCardUpdateProfileActivity";

    private TextView textTitle;

    private String title;
    private String u_type;

    private BCardDetail data;

    private View layoutBack;

    private DrawIntroView introView;
    private DrawHomepageView homepageView;
    private DrawVODView vodView;
    private DrawSNSView snsView;
    private DrawCareerView careerView;

    private View view;

    private LinearLayout layout;
    private View main;

    private TextView btnModify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_update_profile);
        // The new screen slides in from the right while the previous one stays still; onPause sets
        // the reverse.
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);
        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        Application application = (Application) getApplicationContext();
        application.sendScreenTracker(TAG);

        if(getIntent() != null) {
            data = (BCardDetail)getIntent().getSerializableExtra("data");
            title = getIntent().getStringExtra("title");
            u_type = getIntent().getStringExtra("u_type");
        }
    }

    private void setResource() {
        textTitle       = (TextView) findViewById(R.id.textview_title);
        layoutBack      = findViewById(R.id.button_back_linear);
        layout          = (LinearLayout) findViewById(R.id.layout);
        main            = findViewById(R.id.main);
        btnModify       = (TextView) findViewById(R.id.btn_modify);
    }

    private void setView() {
        if(!TextUtils.isEmpty(title))
            textTitle.setText(title);

        if(!TextUtils.isEmpty(u_type)) {
            // An unrecognised type creates no view and leaves layout empty; "vod" also gives main
            // a grey background.
            switch (u_type) {
                case "intro":
                    introView = new DrawIntroView(BCardUpdateProfileActivity.this, data, layout);
                    introView.onDraw();
                    break;

                case "homepage":
                    homepageView = new DrawHomepageView(BCardUpdateProfileActivity.this, data, layout);
                    homepageView.onDraw();
                    break;

                case "vod":
                    main.setBackgroundColor(Color.parseColor("#eeeeee"));
                    vodView = new DrawVODView(BCardUpdateProfileActivity.this, data, layout);
                    vodView.onDraw();
                    break;

                case "sns":
                    snsView = new DrawSNSView(BCardUpdateProfileActivity.this, data, layout);
                    snsView.onDraw();
                    break;

                case "career":
                    careerView = new DrawCareerView(BCardUpdateProfileActivity.this, data, layout);
                    careerView.onDraw();
                    break;
            }
        }
        // Hidden for every type until modifyShow is called.
        btnModify.setVisibility(View.GONE);
    }

    private void setListener() {

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type makes the back button do nothing. For a known type, that section's
                // onBackPress handles it. Any other type falls back to the activity's normal back
                // press.
                if(!TextUtils.isEmpty(u_type)) {
                    switch (u_type) {
                        case "intro":
                            introView.onBackPress();
                            break;

                        case "homepage":
                            homepageView.onBackPress();
                            break;

                        case "vod":
                            vodView.onBackPress();
                            break;

                        case "sns":
                            snsView.onBackPress();
                            break;

                        case "career":
                            careerView.onBackPress();
                            break;

                        default:
                            BCardUpdateProfileActivity.this.onBackPressed();
                            break;
                    }
                }
            }
        });

        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case calls the update method of the view created for the same type in
                // setView; the default case ignores unknown types.
                switch (u_type) {
                    case "intro":
                        introView.updateIntro();
                        break;

                    case "homepage":
                        homepageView.updateHomepage();
                        break;

                    case "vod":
                        vodView.updateVOD();
                        break;

                    case "sns":
                        snsView.updateSNS();
                        break;

                    case "career":
                        careerView.updateCareer();
                        break;

                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when finishing, and sets the slide-out-to-the-right exit
        // animation.
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with a non-null intent is forwarded: 102 goes to the VOD view and 104 to
        // the career view. Both cases expect the view for that type to have been created in
        // setView.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if(data != null) {
                        vodView.onActivityResult(data);
                    }
                    break;

                case 104:
                    if(data != null) {
                        careerView.onActivityResult(data);
                    }
                    break;
            }
        }
    }

    /**
     * Public toggles for the modify button; nothing in this class calls them.
     */
    public void modifyShow() {
        btnModify.setVisibility(View.VISIBLE);
    }

    public void modifyHide() {
        btnModify.setVisibility(View.GONE);
    }
}

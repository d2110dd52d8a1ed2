/*
 * Lets the user pick a background colour (three rows) and a size (two rows) for a pop-up, showing
 * the current pick with check images. onCreate reads the stored indices from SharedData into
 * bgValue and sizeValue, finds the views, draws the checks and wires the listeners. Taps on a row
 * change only the in-memory index and redraw its group. The confirm button writes both indices
 * back to SharedData and sends a local "bg_refresh" broadcast, so leaving without confirming
 * discards the picks.
 */
package moim.com.tpkorea.m.mypage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;

public class PopUpThemeActivity extends BaseActivity {

    private final String TAG = "PopUpThemeActivity";

    private View layoutNavy;
    private View layoutYellow;
    private View layoutWhite;

    private View layoutSmall;
    private View layoutLarge;

    private ImageView imageNavyCheck;
    private ImageView imageYellowCheck;
    private ImageView imageWhiteCheck;

    private ImageView imageSmallCheck;
    private ImageView imageLargeCheck;

    /**
     * Background index: 0, 1 and 2 match the navy, yellow and white rows. It is loaded in init and
     * persisted only by the confirm button.
     */
    private int bgValue;
    /**
     * Size index: 0 matches the small row and 1 the large row. It is loaded and saved the same way
     * as bgValue.
     */
    private int sizeValue;

    private Button btnConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_theme);
        // The order matters: init must fill bgValue and sizeValue before setView draws them.
        // setResource must run before setView and setListener, because both dereference the view
        // fields it assigns.
        init();

        setResource();
        setView();
        setListener();
    }


    /**
     * Reports this screen to the application's tracker under TAG, then loads the stored picks.
     */
    private void init(){
        ((Application)getApplicationContext()).sendScreenTracker(TAG);

        // Each call builds its own SharedData helper; the two reads are independent.
        bgValue = new SharedData(this).getPopUpBackGround();
        sizeValue = new SharedData(this).getPopUpSize();
    }

    private void setResource(){

        btnConfirm = (Button)findViewById(R.id.confirm);

        layoutNavy = findViewById(R.id.layout_navy);
        layoutYellow = findViewById(R.id.layout_yellow);
        layoutWhite = findViewById(R.id.layout_white);

        layoutSmall = findViewById(R.id.layout_small);
        layoutLarge = findViewById(R.id.layout_large);

        imageNavyCheck = (ImageView)findViewById(R.id.image_check_navy);
        imageYellowCheck = (ImageView)findViewById(R.id.image_check_yellow);
        imageWhiteCheck = (ImageView)findViewById(R.id.image_check_white);

        imageSmallCheck = (ImageView)findViewById(R.id.image_check_small);
        imageLargeCheck = (ImageView)findViewById(R.id.image_check_large);

    }

    private void setView(){
        setColorView();
        setSizeView();
    }

    private void setListener(){
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Colour rows only update bgValue and redraw the colour checks; nothing is stored until
        // confirm is tapped.
        layoutNavy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgValue = 0;
                setColorView();
            }
        });
        layoutYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgValue = 1;
                setColorView();
            }
        });
        layoutWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgValue = 2;
                setColorView();
            }
        });

        // Size rows work like the colour rows but touch only sizeValue and the size checks.
        layoutSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeValue = 0;
                setSizeView();
            }
        });
        layoutLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeValue = 1;
                setSizeView();
            }
        });

        // Saves both picks, then broadcasts "bg_refresh" through LocalBroadcastManager so
        // receivers inside this app can reapply them. The activity stays open afterwards.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SharedData(PopUpThemeActivity.this).setPopUpBackGround(bgValue);
                new SharedData(PopUpThemeActivity.this).setPopUpSize(sizeValue);

                LocalBroadcastManager.getInstance(PopUpThemeActivity.this)
                        .sendBroadcast(new Intent("bg_refresh"));

            }
        });

    }

    /**
     * Turns on exactly one colour check and turns the others off. For example, bgValue 1 shows the
     * yellow check on and the navy and white checks off.
     */
    private void setColorView(){
        switch (bgValue){
            case 0:
                imageNavyCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                imageYellowCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                imageWhiteCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                break;
            case 1:
                imageNavyCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                imageYellowCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                imageWhiteCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                break;
            case 2:
                imageNavyCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                imageYellowCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                imageWhiteCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                break;
            // Any stored value outside 0–2 is drawn as navy, but bgValue itself is not changed.
            // Confirm would save that value back unless a colour row is tapped first.
            default:
                imageNavyCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                imageYellowCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                imageWhiteCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                break;
        }
    }

    /**
     * Turns on exactly one size check. For example, sizeValue 1 shows the large check on and the
     * small check off.
     */
    private void setSizeView(){
        switch (sizeValue){
            case 0:
                imageSmallCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                imageLargeCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                break;
            case 1:
                imageSmallCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                imageLargeCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                break;
            // Values other than 0 or 1 are drawn as small; sizeValue keeps its value.
            default:
                imageSmallCheck.setImageResource(R.drawable.img_ai_bg_check_on);
                imageLargeCheck.setImageResource(R.drawable.img_ai_bg_check_off);
                break;
        }
    }
}

/*
 * Activity styled as a dialog with a transparent background and a 0.6 dim, showing four agreement
 * boxes and an "all" checkbox. Each box's listener swaps its image and sets the matching flag, and
 * the "all" checkbox drives all four at once. The agree button returns RESULT_OK and finishes only
 * when the first three flags are true. The fourth box is optional. Back presses are swallowed.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.view.BoxAgreement;

public class AgreementDialog extends Activity {
    private static final String TAG = AgreementDialog.class.getSimpleName();
    public Button buttonAgree;
    private BoxAgreement agreeOne;
    private BoxAgreement agreeTwo;
    private BoxAgreement agreeThree;
    private BoxAgreement agreeFour;
    private CheckBox checkboxAll;

    /**
     * Boxed Booleans start at false, so the && checks never unbox a null.
     */
    private Boolean mOne = false;
    private Boolean mTwo = false;
    private Boolean mThree = false;
    private Boolean mFour = false;
    private Boolean mAll = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 has zero alpha, so the window background becomes fully transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_agreement);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Views are looked up before setListeners, which would otherwise call methods on null
        // views.
        setResources();
        setViews();
        setListeners();
    }

    private void setResources() {
        buttonAgree = (Button) findViewById(R.id.button_agree);
        checkboxAll = (CheckBox) findViewById(R.id.checkbox_all);
        agreeOne = (BoxAgreement)findViewById(R.id.agree_one);
        agreeTwo = (BoxAgreement)findViewById(R.id.agree_two);
        agreeThree = (BoxAgreement)findViewById(R.id.agree_three);
        agreeFour = (BoxAgreement)findViewById(R.id.agree_four);
    }

    private void setViews() {
    }

    private void setListeners() {
        buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFour is not part of this check, so the fourth box can stay unchecked. If the
                // condition fails, the click does nothing.
                if(mOne && mTwo && mThree){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        agreeOne.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if(isChecked) {
                    agreeOne.setCheckText(R.drawable.ic_firstbutton_on);
                    mOne = true;
                } else {
                    agreeOne.setCheckText(R.drawable.ic_firstbutton_off);
                    mOne = false;
                }
            }
        });
        agreeTwo.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    agreeTwo.setCheckText(R.drawable.ic_secondbutton_on);
                    mTwo = true;
                } else {
                    agreeTwo.setCheckText(R.drawable.ic_secondbutton_off);
                    mTwo = false;
                }
            }
        });
        agreeThree.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if(isChecked) {
                    agreeThree.setCheckText(R.drawable.ic_thirdbutton_on);
                    mThree = true;
                } else {
                    agreeThree.setCheckText(R.drawable.ic_thirdbutton_off);
                    mThree = false;
                }
            }
        });
        agreeFour.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    agreeFour.setCheckText(R.drawable.ic_thirdbutton_on);
                    mFour = true;
                } else {
                    agreeFour.setCheckText(R.drawable.ic_thirdbutton_off);
                    mFour = false;
                }
            }
        });
        // setChecked runs a box's own listener only when its state actually changes. The explicit
        // image and flag updates keep everything consistent even for boxes that were already in
        // the target state.
        checkboxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    agreeOne.setCheckText(R.drawable.ic_firstbutton_on);
                    agreeOne.checkbox.setChecked(true);
                    agreeTwo.setCheckText(R.drawable.ic_secondbutton_on);
                    agreeTwo.checkbox.setChecked(true);
                    agreeThree.setCheckText(R.drawable.ic_thirdbutton_on);
                    agreeThree.checkbox.setChecked(true);
                    agreeFour.setCheckText(R.drawable.ic_thirdbutton_on);
                    agreeFour.checkbox.setChecked(true);
                    mOne = true;
                    mTwo = true;
                    mThree = true;
                    mFour = true;
                    mAll = true;
                } else {
                    agreeOne.setCheckText(R.drawable.ic_firstbutton_off);
                    agreeOne.checkbox.setChecked(false);
                    agreeTwo.setCheckText(R.drawable.ic_secondbutton_off);
                    agreeTwo.checkbox.setChecked(false);
                    agreeThree.setCheckText(R.drawable.ic_thirdbutton_off);
                    agreeThree.checkbox.setChecked(false);
                    agreeFour.setCheckText(R.drawable.ic_thirdbutton_off);
                    agreeFour.checkbox.setChecked(false);
                    mOne = false;
                    mTwo = false;
                    mThree = false;
                    mFour = false;
                }
            }
        });
    }

    /**
     * The empty override keeps back from closing the dialog, so the agree button is the way out in
     * this code.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Uses the same rule as the agree button: boxes one to three are required, and box four is
     * ignored.
     */
    public Boolean allAgree(){
        if(mOne && mTwo && mThree)
            return true;
        else
            return false;
    }
}

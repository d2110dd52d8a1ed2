package moim.com.tpkorea.m.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * One agreement row: a check box labelled with the layout's android:text. setCheckText swaps the
 * box's picture (the on or off image of this agreement).
 */
public class BoxAgreement extends LinearLayout {

    public CheckBox checkbox;

    public BoxAgreement(Context context) {
        this(context, null);
    }

    public BoxAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkbox = new CheckBox(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            checkbox.setText(a.getText(0));
            a.recycle();
        }
        addView(checkbox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCheckText(int resId) {
        checkbox.setButtonDrawable(resId);
    }
}

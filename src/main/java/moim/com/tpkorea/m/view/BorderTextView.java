package moim.com.tpkorea.m.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose letters get an outline in the stroke colour, drawn under the normal text. No
 * outline while the stroke colour is transparent (the start).
 */
public class BorderTextView extends TextView {

    private int mStrokeColor = Color.TRANSPARENT;
    private final float mStrokeWidth;
    private boolean mDrawing;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStrokeColor == Color.TRANSPARENT) {
            super.onDraw(canvas);
            return;
        }
        // setTextColor asks for a redraw; mDrawing keeps that from looping.
        mDrawing = true;
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        setTextColor(mStrokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        super.onDraw(canvas);
        mDrawing = false;
    }

    @Override
    public void invalidate() {
        if (!mDrawing) {
            super.invalidate();
        }
    }
}

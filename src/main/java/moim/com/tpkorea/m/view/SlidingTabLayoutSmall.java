/*
 * A horizontally scrolling row of text tabs, one per page title of a pager's adapter, with a grey
 * base line and a coloured bar drawn under the current tab. setViewPager builds the tabs and adds
 * a page-change listener. Pager scroll events move the bar through the inner TabStrip, page
 * selection recolours the texts and scrolls the chosen tab to the middle, and a tap on a tab sets
 * the pager's current item. The selected colour lives in the outer field and TabStrip reads it at
 * draw time, so both text and bar follow setSelectedIndicatorColors.
 */
package moim.com.tpkorea.m.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small tab strip for a SwipeViewPager. One text tab per page title, a coloured bar under the
 * selected tab, and a tap on a tab shows its page (swiping is usually off on SwipeViewPager).
 */
public class SlidingTabLayoutSmall extends HorizontalScrollView {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1E88E5;
    private static final int UNSELECTED_TEXT_COLOR = 0xFF757575;

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private boolean mDistributeEvenly;
    private int mIndicatorColor = DEFAULT_INDICATOR_COLOR;

    public SlidingTabLayoutSmall(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the tab strip to at least the scroll view's width, which
        // weighted, evenly distributed tabs need in order to share the whole row.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * When true every tab gets the same width, sharing the strip's whole width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only when setViewPager builds the tabs, so it must be set before that call to take
        // effect.
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * Colour of the bar under the selected tab and of the selected tab's text.
     */
    public void setSelectedIndicatorColors(int color) {
        mIndicatorColor = color;
        // Text colours change at once; the bar takes the new colour on its next draw, which the
        // invalidate below requests.
        updateTabColors();
        mTabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter, which must be set first.
     *
     * @param textStyle  Typeface style of the tab text (1 is Typeface.BOLD)
     * @param textSizeSp size of the tab text in sp
     */
    public void setViewPager(SwipeViewPager viewPager, int textStyle, int textSizeSp) {
        // Old tabs are cleared first, so a null pager or adapter leaves an empty strip with
        // mViewPager holding that null.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mTabStrip.onPageScrolled(position, 0f);
                updateTabColors();
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: in a 360 px wide view, a tab at left 300 that is 100 px
                    // wide scrolls the view to 300 - (360 - 100) / 2 = 170.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });

        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp in pixels, e.g. 24 px at density 2, used as padding on all four sides.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setTypeface(Typeface.DEFAULT, textStyle);
            tab.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams lp;
            if (mDistributeEvenly) {
                // Width 0 with weight 1 gives every tab an equal share of the strip; otherwise
                // each tab is as wide as its text plus padding.
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, lp);
        }
        // Places the bar and colours under the pager's current page before any page event arrives.
        mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
        updateTabColors();
    }

    private void updateTabColors() {
        // The selected tab is found by index, so tab i must match page i, as the build loop makes
        // them; every child is cast to TextView, which holds because only setViewPager adds
        // children.
        int selected = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == selected ? mIndicatorColor : UNSELECTED_TEXT_COLOR);
        }
    }

    private class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();
        private final Paint mBorderPaint = new Paint();
        private final int mIndicatorHeight;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; clearing this flag lets the strip draw its
            // line and bar.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            mIndicatorHeight = (int) (3 * density);
            mBorderPaint.setColor(Color.LTGRAY);
            mBorderPaint.setStrokeWidth(Math.max(1, density));
        }

        /**
         * position is the left page of the current scroll and offset its fraction of the way
         * toward the next page.
         */
        void onPageScrolled(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            canvas.drawLine(0, height - 1, getWidth(), height - 1, mBorderPaint);
            View selected = getChildAt(mSelectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mSelectionOffset > 0f && next != null) {
                // Interpolates toward the next tab: with offset 0.5, a tab spanning 0 to 100 and a
                // next tab spanning 100 to 250, the bar spans 50 to 175.
                left += mSelectionOffset * (next.getLeft() - left);
                right += mSelectionOffset * (next.getRight() - right);
            }
            mIndicatorPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
        }
    }
}

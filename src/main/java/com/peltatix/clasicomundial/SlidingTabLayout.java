/*
 * Builds one white tab per page of a ViewPager's adapter and draws a coloured bar under the tab of
 * the current page. setViewPager makes the TextViews, makes each tap call setCurrentItem and
 * registers a page listener. That listener stores the new index in mSeleccionado and invalidates,
 * and onDraw reads the index to place the bar under the matching child. setDistributeEvenly must
 * come before setViewPager, because it is read only while the tabs are built.
 */
package com.peltatix.clasicomundial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one white TextView per page title, the selected one underlined in
 * the colour its TabColorizer gives.
 */
public class SlidingTabLayout extends LinearLayout {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final Paint mPaint = new Paint();
    /**
     * Pixels per dp, read once in the constructor; the tab padding is 12 dp and the bar is 3 dp
     * tall.
     */
    private final float mDensidad;
    private TabColorizer mTabColorizer;
    private boolean mDistributeEvenly;
    private int mSeleccionado;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        mDensidad = getResources().getDisplayMetrics().density;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        invalidate();
    }

    /**
     * Builds the tabs from the pager's adapter. A tap on a tab selects its page, and paging moves
     * the underline.
     */
    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // The cast truncates, so density 2.0 gives 24 px on every side and 1.33 gives (int) 15.96
        // = 15 px.
        int relleno = (int) (12 * mDensidad);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(relleno, relleno, relleno, relleno);
            final int posicion = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(posicion);
                }
            });
            if (mDistributeEvenly) {
                // Width 0 with weight 1 gives every tab an equal share of the strip's width;
                // otherwise each tab is as wide as its title plus padding.
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            } else {
                addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Starts the bar on the pager's current page, since onPageSelected fires only on later
        // changes.
        mSeleccionado = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSeleccionado = position;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when no child has that index, as with an empty adapter or before
        // setViewPager, so no bar is drawn then.
        View tab = getChildAt(mSeleccionado);
        if (tab != null) {
            mPaint.setColor(mTabColorizer.getIndicatorColor(mSeleccionado));
            // The bar spans from the tab's left edge to its right edge and fills the bottom 3 dp;
            // at density 2.0 on a 96 px strip it covers y 90 to 96.
            canvas.drawRect(tab.getLeft(), getHeight() - 3 * mDensidad, tab.getRight(), getHeight(), mPaint);
        }
    }
}

/** Stand-in for FlycoTabLayout (com.flyco.tablayout, with SlidingScaleTabLayout and the extra members of a fork; Maven Central serves no version that has them): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The common part of the tab layouts: a row of TextView tabs, the children of getChildAt(0) (a
 * LinearLayout) in tab order, each tagged "tab" + index. A tap on a tab selects it and calls
 * onTabSelect, or onTabReselect on the current tab.
 */
abstract class TabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private OnTabSelectListener listener;
    private int currentTab;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one per text. */
    void setTabs(CharSequence[] texts) {
        tabs.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts[i]);
            tab.setTag("tab" + i);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> onTap(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(currentTab);
    }

    TextView getTab(int index) {
        return (TextView) tabs.getChildAt(index);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        select(currentTab);
    }

    /** Marks the tab as the current one (no listener call). */
    void select(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.getChildCount(); i++) showSelected(getTab(i), i, i == index);
    }

    void showSelected(TextView tab, int index, boolean selected) {
        tab.setSelected(selected);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    private void onTap(int index) {
        if (index == currentTab) {
            if (listener != null) listener.onTabReselect(index);
            return;
        }
        setCurrentTab(index);
        if (listener != null) listener.onTabSelect(index);
    }
}

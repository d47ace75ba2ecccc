/** Stand-in for FlycoTabLayout (com.flyco.tablayout, with SlidingScaleTabLayout and the extra members of a fork; Maven Central serves no version that has them): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** One tab per page of a ViewPager, titled by the adapter; the tab and the page follow each other. */
public class SlidingTabLayout extends TabStrip {
    private ViewPager viewPager;
    private String[] subTitles;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A second line under each title; call before setViewPager. */
    public void setSubTitles(String[] subTitles) {
        this.subTitles = subTitles;
    }

    /** Builds the tabs from the pager's adapter (set it first). */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
            if (subTitles != null && i < subTitles.length) titles[i] = titles[i] + "\n" + subTitles[i];
        }
        setTabs(titles);
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
    }
}

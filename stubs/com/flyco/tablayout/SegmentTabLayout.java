/** Stand-in for FlycoTabLayout (com.flyco.tablayout, with SlidingScaleTabLayout and the extra members of a fork; Maven Central serves no version that has them): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** Tabs with a title each. */
public class SegmentTabLayout extends TabStrip {
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTabs(titles);
    }
}

/** Stand-in for FlycoTabLayout (com.flyco.tablayout, with SlidingScaleTabLayout and the extra members of a fork; Maven Central serves no version that has them): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** A SlidingTabLayout (the app uses it only through setViewPager and currentTab). */
public class SlidingScaleTabLayout extends SlidingTabLayout {
    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

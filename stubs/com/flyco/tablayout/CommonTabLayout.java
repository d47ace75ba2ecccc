/** Stand-in for FlycoTabLayout (com.flyco.tablayout, with SlidingScaleTabLayout and the extra members of a fork; Maven Central serves no version that has them): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** Tabs with a title under the selected or unselected icon; a tab whose visibility is GONE is hidden. */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        CharSequence[] titles = new CharSequence[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabEntities.get(i).getTabTitle();
        setTabs(titles);
        for (int i = 0; i < titles.length; i++) getTab(i).setVisibility(tabEntities.get(i).getTabVisibility());
    }

    @Override
    void showSelected(TextView tab, int index, boolean selected) {
        super.showSelected(tab, index, selected);
        CustomTabEntity entity = tabEntities.get(index);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
    }
}

/** Stand-in for the com.ms.banner library, which Maven Central does not serve: only the members this app calls. */
package com.ms.banner.listener;

import java.util.List;

/** A tapped page: the list given to setPages and the page's position in it. */
public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}

/** Stand-in for the com.ms.banner library, which Maven Central does not serve: only the members this app calls. */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/** Builds the page view for one item. */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}

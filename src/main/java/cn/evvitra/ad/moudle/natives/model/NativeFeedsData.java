/*
 * Holds a feed ad result together with a replaceable exposure callback; onExposured forwards the
 * container and ad view to that callback and does nothing when none is set.
 */
package cn.evvitra.ad.moudle.natives.model;

import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.b.k.a_2;
import cn.evvitra.ad.data.network.model.BaseData;

public class NativeFeedsData extends BaseData<NativeFeeds> {

    private a_2 nativeExposuredCallback;

    public void onExposured(ViewGroup viewGroup, View view) {
        if (null != nativeExposuredCallback) {
            nativeExposuredCallback.a(viewGroup, view);
        }
    }

    public void setNativeExposuredCallback(a_2 nativeExposuredCallback) {
        this.nativeExposuredCallback = nativeExposuredCallback;
    }
}

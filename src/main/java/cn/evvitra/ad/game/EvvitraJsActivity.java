/*
 * Activity that hosts the fragment supplied by ADManager in the fl_evvitra container. When the
 * activity is destroyed it fetches that fragment from ADManager again and calls its onDestroy if
 * it is non-null.
 */
package cn.evvitra.ad.game;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.evvitra.ad.R;
import cn.evvitra.ad.core.ADManager;

public class EvvitraJsActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_js);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_evvitra, ADManager.getInstance().getEvvitraFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvvitraFragment evvitraFragment = ADManager.getInstance().getEvvitraFragment();
        if (evvitraFragment != null) {
            evvitraFragment.onDestroy();
        }
    }
}

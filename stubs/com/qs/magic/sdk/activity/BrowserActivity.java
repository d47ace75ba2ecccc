/** Stand-in for the qs SDK's missing page screen (com.qs.magic.sdk.activity.BrowserActivity): shows key_url in a MagicBrowserLayout; only what its callers need. */
package com.qs.magic.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qs.magic.sdk.view.MagicBrowserLayout;

public class BrowserActivity extends Activity {

    private MagicBrowserLayout browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browser = new MagicBrowserLayout(this);
        browser.setOnBackClickListener(v -> finishPage());
        setContentView(browser);
        browser.loadUrl(getIntent().getStringExtra("key_url"));
    }

    public void finishPage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        browser.destroy();
        super.onDestroy();
    }
}

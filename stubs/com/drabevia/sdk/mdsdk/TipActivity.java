package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the offer-wall SDK's TipActivity (com.drabevia.sdk.mdsdk), which is not in the tree: shown over the
 * usage-access settings with the name to look for there (extra "name"); a tap closes it.
 */
public class TipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        name.setOnClickListener(v -> finish());
        setContentView(name);
    }
}

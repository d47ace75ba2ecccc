/*
 * Custom title bar that inflates its layout into itself and styles it from the SDK's private
 * SharedPreferences: background color, back icon and title color. By default the back button
 * finishes the host Activity. A service entry opens a support web page and is shown unless the
 * stored app id equals "70". Public setters later change the title, replace the back handler or
 * hide the service entry.
 */
package com.drabevia.sdk.mdsdk.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.AppConstants;
import com.drabevia.sdk.mdsdk.R;
import com.drabevia.sdk.mdsdk.utils.SpUtils;

public class MdTitleBar extends RelativeLayout {

    private TextView titleView;

    private LinearLayout serviceLayout;
    private ImageView backButton;
    View barView;

    private String url;

    public MdTitleBar(Context context) {
        super(context);
        initView(context);

    }

    public MdTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MdTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With attachToRoot true, inflate returns this bar, so the lookup finds the view inside it.
     * Stored color strings go through Color.parseColor, which throws IllegalArgumentException for
     * a value it cannot parse. An empty value falls back to white.
     */
    private void initView(Context context) {
        barView = LayoutInflater.from(context).inflate(R.layout.mdtec_data_title_bar, this, true)
                .findViewById(R.id.view);
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(AppConstants.SP_NAME,
                        context.MODE_PRIVATE);
        String colorStr = sp.getString(AppConstants.TITLE_BAR_COLOR, "");
        if (!TextUtils.isEmpty(colorStr)) {
            barView.setBackgroundColor(Color.parseColor(colorStr));
        } else {
            barView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        findViewById(R.id.view);
        backButton = (ImageView) barView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener(this, context));

        // 0 is never a valid resource id, so it marks "no custom icon" and the layout's own image
        // stays.
        int icon = sp.getInt(AppConstants.BACK_ICON, 0);
        if (icon != 0) {
            backButton.setImageResource(icon);
        }


        titleView = (TextView) barView.findViewById(R.id.tv_title);
        // Default title at 18sp until setTitleText is called. The text color changes only when a
        // color is stored.
        titleView.setText("标题");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        String titleColor = sp.getString(AppConstants.TITLE_TEXT_COLOR, "");
        if (!TextUtils.isEmpty(titleColor)) {
            titleView.setTextColor(Color.parseColor(titleColor));
        }

        serviceLayout = (LinearLayout) barView.findViewById(R.id.ll_service);
        String flag = SpUtils.getString(context, AppConstants.SP_NAME, AppConstants.APP_ID, "");
        String userID = "70";
        // Only the visibility depends on the id; the click handler below is attached either way.
        if (userID.equals(flag)) {
            serviceLayout.setVisibility(View.GONE);
        }

        serviceLayout.setOnClickListener(new ServiceClickListener(this, context));

    }


    public void setTitleText(String title) {
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Replaces the default BackClickListener; a null listener keeps it.
     */
    public void setBackPressListener(final OnClickListener onBackPressedListener) {
        if (onBackPressedListener != null && backButton != null) {
            backButton.setOnClickListener(onBackPressedListener);
        }
    }

    /**
     * 隐藏客服入口，参数未被使用
     */
    public void setKKZFeedbackVisible(int visibility) {
        serviceLayout.setVisibility(View.GONE);

    }

    public void setUrlActivity(String url) {
        this.url = url;
    }

    /**
     * Returns "" only if the title view was not found during inflation.
     */
    public String getTitleText() {
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return "";
    }

}

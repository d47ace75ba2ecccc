/*
 * Shows a list of short strings one at a time in a ViewFlipper, animating between them. init reads
 * text size, color, flip interval and animation duration from XML. start() rebuilds one inflated
 * child for each entry of the shared marquees list and flips only when there are two or more.
 * startWithText waits for layout, cuts one long string into width-sized chunks, appends them to
 * marquees and calls start(). Clicks report the child's index and text to the OnItemClickListener.
 */
package com.hh.beikemm.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hh.beikemm.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    private List<String> marquees;
    private OnItemClickListener onItemClickListener;
    /**
     * Only true when the XML gives a duration; otherwise the animations keep the durations defined
     * in their resource files.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 2500;
    private int animDuration = 500;
    private int textSize = 10;
    private int textColor;
    private Context mContext;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        if (marquees == null) {
            marquees = new ArrayList<>();
        }

        // 属性下标: 0 动画时长, 1 切换间隔, 2 文字大小, 3 文字颜色
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle,defStyleAttr, 0);
        interval = typedArray.getInteger(1, interval);
        isSetAnimDuration = typedArray.hasValue(0);
        // White is the default and also the marker for "no color given": createView keeps the
        // layout's own color when it sees this value.
        textColor = typedArray.getColor(3, 0xffffffff);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(2)){
            textSize = (int) typedArray.getDimension(2, textSize);
            // getDimension returns pixels, so the value is turned back into sp for
            // TextView.setTextSize and for the width math in startWithFixedWidth; with
            // scaledDensity 3, 36px becomes 12.
            textSize = px2sp(mContext, textSize);
        }
        typedArray.recycle();

        setFlipInterval(interval);

    }

    public void startWithText(final String notice) {
        if (TextUtils.isEmpty(notice)) return;

        // getWidth() is still 0 before layout, so the split waits for the first global layout and
        // removes the listener at once so it runs a single time.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startWithFixedWidth(notice, getWidth());
            }
        });

    }

    public void startWithList(List<String> texts) {
        setMarquees(texts);
        start();
    }

    private void startWithFixedWidth(String notice, int width) {
        int noticeLen = notice.length();
        // Characters per line, counting each character as textSize dp wide: 1080px at density 3 is
        // 360dp, and with textSize 12 the limit is 30.
        int limit = px2dip(mContext, width) / textSize;
        if (px2dip(mContext, width) == 0) {
            throw new RuntimeException("Please set MarqueeView width !");
        }

        List<String> list=new ArrayList<>();
        if (noticeLen <= limit) {
            list.add(notice);
        } else {
            // Ceiling of noticeLen / limit: a 65-character notice with limit 30 gives 3 chunks,
            // cut at 0–30, 30–60 and 60–65 by the clamp below.
            int max = (noticeLen % limit) == 0 ? (noticeLen / limit) : ((noticeLen / limit) + 1);

            for (int i = 0; i < max; i++) {
                int start = limit * i;
                int end = limit * (i + 1);
                end = (end > noticeLen) ? noticeLen : end;

                String str = notice.substring(start, end);
                list.add(str);
            }
        }
        // Appends rather than replaces, so strings already in marquees stay ahead of the new
        // chunks.
        marquees.addAll(list);

        start();

    }

    public boolean start() {
        if (marquees == null || marquees.size() == 0) {
            return false;
        }

        removeAllViews();
        resetAnimation();

        for (int i = 0; i < marquees.size(); i++) {

            final View view = createView(i);
            final int position=i;
            // position is a copy made on each pass of the loop; the text is looked up in marquees
            // when the click happens.
            view.setOnClickListener((view1) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, marquees.get(position));
                }
            });
            addView(view);
        }
        if(marquees.size()>1){
            startFlipping();
        }else {
            stopFlipping();
        }
        return true;
    }

    // 重新设置动画
    private void resetAnimation() {
        clearAnimation();

        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    private View createView(int i) {
        String text = marquees.get(i);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_marquee, null);
        TextView tvView = (TextView) view.findViewById(R.id.tvMarquee);
        if (textColor != 0xffffffff) {
            tvView.setTextColor(textColor);
        }
        tvView.setText(text);
        tvView.setTextSize(textSize);
        // getPosition() reads this index back from the visible child, so it needs start() to have
        // added views first.
        view.setTag(i);
        return view;
    }

    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public List<String> getMarquees() {
        return marquees;
    }

    public void setMarquees(List<String> marquees) {
        this.marquees = marquees;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public int px2dip( Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Divides pixels by density and adds 0.5 to round to the nearest whole dp: 1080px at
        // density 3 gives 360.
        return (int) (dpValue / scale + 0.5f);
    }

    public int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}

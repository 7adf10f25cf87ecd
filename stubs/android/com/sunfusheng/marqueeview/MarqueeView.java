// Stand-in for the MarqueeView library (com.sunfusheng.marqueeview): flips through lines of text and reports taps.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 跑马灯：每行一条文字，由下向上轮换；点一行回调其位置。
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private final List<CharSequence> texts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * The real MarqueeView library reads its XML attributes here, such as flip interval, animation
     * duration, text size, colour and direction. This stub passes attrs only to ViewFlipper and
     * always uses a 3 s interval, a 0.5 s bottom-to-top slide, 13 sp text and dark grey.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MS);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The whole notice becomes a single ellipsized line here. The real library measures the view's
     * width and splits a long notice into several lines that flip in turn.
     */
    public void startWithText(String text) {
        startWithList(TextUtils.isEmpty(text) ? Collections.<CharSequence>emptyList()
                : Collections.<CharSequence>singletonList(text));
    }

    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        for (int i = 0; i < texts.size(); i++) {
            addView(createItem(i), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    private TextView createItem(final int position) {
        final TextView tv = new TextView(getContext());
        tv.setText(texts.get(position));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, tv);
            }
        });
        return tv;
    }
}

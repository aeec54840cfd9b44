/*
 * A TextView that gives every instance the bold typeface ThemeUtils caches and a 13dp text size,
 * applied after the parent constructor so they replace any font or size set in XML.
 */
package com.telvonix.sdk.garena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.telvonix.sdk.garena.utils.ThemeUtils;

/**
 * 方正小颜体
 */

public class XytxTextView extends TextView {

    public XytxTextView(Context context) {
        super(context);
        init();
    }

    public XytxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XytxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument parent constructor exists only from API level 21, so this constructor can
     * only be used there.
     */
    public XytxTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        this.setTypeface(ThemeUtils.getFontTf("tpf_font_bold.otf"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }
}

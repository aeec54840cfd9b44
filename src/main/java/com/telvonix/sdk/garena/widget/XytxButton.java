/*
 * A Button that, from every constructor, applies the shared bold typeface cached in ThemeUtils and
 * a 13dp text size; because they are set after super, these override any font or size given in XML
 * attributes.
 */
package com.telvonix.sdk.garena.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.telvonix.sdk.garena.utils.ThemeUtils;

/**
 * 方正小颜体
 */

public class XytxButton extends Button {

    public XytxButton(Context context) {
        super(context);
        init();
    }

    public XytxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XytxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setTypeface(ThemeUtils.getFontTf("tpf_font_bold.otf"));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }
}

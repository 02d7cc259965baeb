// Stand-in for RWidget's RFrameLayout (com.ruffian.library.widget): a plain FrameLayout with a background helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RFrameLayout extends FrameLayout {
    /**
     * Unlike RWidget, no XML attributes from attrs are read into this helper.
     */
    private final RBaseHelper helper = new RBaseHelper(this);

    public RFrameLayout(Context context) {
        super(context);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}

// Stand-in for RWidget's RLinearLayout (com.ruffian.library.widget): a plain LinearLayout with a background helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RLinearLayout extends LinearLayout {
    /**
     * Unlike RWidget, no XML attributes from attrs are read into this helper.
     */
    private final RBaseHelper helper = new RBaseHelper(this);

    public RLinearLayout(Context context) {
        super(context);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}

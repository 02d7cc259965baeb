// Stand-in for RWidget's RCheckBox (com.ruffian.library.widget): a plain CheckBox with a background helper.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RCheckBox extends CheckBox {
    /**
     * Unlike RWidget, no XML attributes from attrs are read into this helper.
     */
    private final RTextViewHelper helper = new RTextViewHelper(this);

    public RCheckBox(Context context) {
        super(context);
    }

    public RCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}

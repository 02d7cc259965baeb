// Stand-in for RWidget's RTextView helper: normal-state text colour and left icon, plus the shared background handling.
package com.ruffian.library.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper {
    private final TextView textView;

    public RTextViewHelper(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    public void setTextColorNormal(int color) {
        textView.setTextColor(color);
    }

    public void setIconNormalLeft(Drawable icon) {
        Drawable[] d = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, d[1], d[2], d[3]);
    }
}

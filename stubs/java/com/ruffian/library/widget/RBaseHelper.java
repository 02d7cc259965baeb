// Stand-in for RWidget's (com.ruffian.library.widget) shape helper: keeps normal-state background/border and applies them.
package com.ruffian.library.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

public class RBaseHelper {
    protected final View view;
    private int backgroundColorNormal;
    private int borderColorNormal;
    private Drawable backgroundDrawableNormal;

    public RBaseHelper(View view) {
        this.view = view;
    }

    public int getBackgroundColorNormal() {
        return backgroundColorNormal;
    }

    public void setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        backgroundDrawableNormal = null;
        apply();
    }

    public int getBorderColorNormal() {
        return borderColorNormal;
    }

    public void setBorderColorNormal(int color) {
        borderColorNormal = color;
        apply();
    }

    public void setBackgroundDrawableNormal(Drawable drawable) {
        backgroundDrawableNormal = drawable;
        apply();
    }

    /**
     * Only normal-state colours on a square-cornered shape are drawn here, whereas RWidget's
     * helper also draws pressed, disabled and selected states and corner radii.
     */
    private void apply() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundDrawableNormal != null ? 0 : backgroundColorNormal);
        if (borderColorNormal != 0) {
            int width = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
            shape.setStroke(width, borderColorNormal);
        }
        if (backgroundDrawableNormal == null) {
            view.setBackground(shape);
        } else if (borderColorNormal == 0) {
            view.setBackground(backgroundDrawableNormal);
        } else {
            view.setBackground(new LayerDrawable(new Drawable[]{backgroundDrawableNormal, shape}));
        }
    }
}

// Stand-in for BlurView (eightbitlab.com.blurview): no blur renderer; when enabled it covers its area with a translucent white veil.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int VEIL = 0xB3FFFFFF;
    private ViewGroup root;
    private float blurRadius;
    private boolean blurEnabled = true;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Facade returned by setupWith, as callers chain setBlurRadius on it. */
    public class BlurViewFacade {
        public BlurViewFacade setBlurRadius(float radius) {
            BlurView.this.setBlurRadius(radius);
            return this;
        }
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        root = rootView;
        invalidate();
        return new BlurViewFacade();
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurEnabled && root != null && blurRadius > 0) {
            // A flat fill: nothing behind the view is sampled or blurred, so unlike the library
            // the look never follows what the root view shows.
            canvas.drawColor(VEIL);
        }
        super.onDraw(canvas);
    }
}

// Stand-in for RatioFrameLayout (com.ritesh.ratiolayout): a FrameLayout whose height follows its
// width by the ratio given to setRatio(x, y); until then it measures as a plain FrameLayout.
package com.ritesh.ratiolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    private int ratioX, ratioY;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height becomes width * y / x; a non-positive x or y switches the ratio off. */
    public void setRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioX <= 0 || ratioY <= 0) return;
        int width = getMeasuredWidth();
        int height = (int) ((long) width * ratioY / ratioX);
        // Measure again with both sides fixed, so the children fit the new height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): a full-screen dimmed overlay on the
// activity's decor view with a see-through focus circle, an optional ring, and a custom layout.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {
    private static final int DIM_COLOR = 0xBB000000;

    private final Activity activity;
    private int focusX, focusY, focusRadius;
    private int borderColor = Color.WHITE, borderSize;
    private int layoutResource;
    private OnViewInflateListener inflateListener;
    private AnimationListener animationListener;
    private boolean showing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true); // touches stop here instead of reaching the activity below
    }

    /** Puts the overlay over the whole window and inflates the custom layout into it. */
    public void show() {
        if (showing) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeAllViews();
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (layoutResource != 0) {
            View view = LayoutInflater.from(activity).inflate(layoutResource, this, false);
            addView(view);
            if (inflateListener != null) inflateListener.onViewInflated(view);
        }
        if (animationListener != null) animationListener.onEnterAnimationEnd();
    }

    /** Takes the overlay away again; does nothing when it is not up. */
    public void hide() {
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (animationListener != null) animationListener.onExitAnimationEnd();
    }

    /** True from show() until hide() while the overlay is still in the view tree. */
    @Override
    public boolean isShown() {
        return showing && getParent() != null && getVisibility() == VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DIM_COLOR);
        if (focusRadius > 0) {
            path.reset();
            path.addCircle(focusX, focusY, focusRadius, Path.Direction.CW);
            path.setFillType(Path.FillType.INVERSE_WINDING); // everything outside the circle
            canvas.drawPath(path, paint);
            if (borderSize > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderSize);
                paint.setColor(borderColor);
                canvas.drawCircle(focusX, focusY, focusRadius, paint);
            }
        } else {
            canvas.drawColor(DIM_COLOR);
        }
    }

    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        /** Focus circle centre and radius, in pixels of the window. */
        public Builder focusCircleAtPosition(int x, int y, int radius) {
            view.focusX = x;
            view.focusY = y;
            view.focusRadius = radius;
            return this;
        }

        public Builder focusBorderColor(int color) {
            view.borderColor = color;
            return this;
        }

        /** Ring width in pixels; 0 (the default) draws no ring. */
        public Builder focusBorderSize(int size) {
            view.borderSize = size;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.layoutResource = layoutResource;
            view.inflateListener = listener;
            return this;
        }

        public Builder animationListener(AnimationListener listener) {
            view.animationListener = listener;
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}

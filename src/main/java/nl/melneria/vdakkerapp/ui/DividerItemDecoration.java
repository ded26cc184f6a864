/*
 * Reserves space under rows in getItemOffsets and paints the divider into that space in onDraw.
 * Both use the same test of adapter position against item count. If one test changed without the
 * other, the divider would cover the next row or leave an empty strip.
 */
package nl.melneria.vdakkerapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable, at its intrinsic height, below every row but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 5 items, positions 0 to 3 get a bottom inset of the divider's height and
        // position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The divider starts at the child's bottom edge, which is exactly where the inset
                // reserved in getItemOffsets begins.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}

/*
 * A text view that loads a bundled font from assets the first time one is built and keeps it in a
 * static Typeface shared by all instances. Both shorter constructors chain into the three-argument
 * one, which applies the font.
 */
package nl.melneria.vdakkerapp.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BodyTextView extends AppCompatTextView {
    private static Typeface mTypeface;

    public BodyTextView(Context context) {
        this(context, null);
    }

    public BodyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (mTypeface == null)
            mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Regular.ttf");
        setTypeface(mTypeface);
    }
}

/*
 * A button that reads an optional integer fontSelection attribute from its layout and applies a
 * bundled font. The font is loaded from assets once and kept in a static Typeface shared by every
 * instance. Both shorter constructors chain into the three-argument one.
 */
package nl.melneria.vdakkerapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import nl.melneria.vdakkerapp.R;

public class Button extends AppCompatButton {
    private static Typeface mTypeface;
    /**
     * Stays -1 when the layout sets no fontSelection.
     */
    public Integer fontSelection = -1;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attribute is looked up through the context's theme, with no default style attribute
        // or resource.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Button, 0, 0);

        try {
            fontSelection = a.getInteger(R.styleable.Button_fontSelection, -1);
        } finally {
            // A TypedArray must be recycled after reading; finally ensures this happens even if
            // the read throws.
            a.recycle();
        }

        if(mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SohoGothicPro-Regular.ttf");
        }

        setTypeface(mTypeface);
    }
}

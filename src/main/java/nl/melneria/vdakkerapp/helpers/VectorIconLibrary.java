/*
 * Caches bitmaps drawn from drawable resources, keyed by resource name. init stores the context
 * and empties the cache. getIcon draws a name that is not yet cached once, then hands back that
 * same Bitmap instance on every later call, which the favourite-star test relies on.
 */
package nl.melneria.vdakkerapp.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons drawn once from their drawable resources into bitmaps, looked up by resource name.
 */
public class VectorIconLibrary {

    private static Context context;
    private static final Map<String, Bitmap> icons = new HashMap<>();

    public static void init(Context context) {
        VectorIconLibrary.context = context;
        // init must run before getIcon, as Application.onCreate does. Clearing the cache drops
        // bitmaps drawn with an earlier context.
        icons.clear();
    }

    public static Bitmap getIcon(String name) {
        Bitmap icon = icons.get(name);

        if (icon == null) {
            Drawable drawable = ContextCompat.getDrawable(context,
                    context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
            // The bitmap takes the drawable's intrinsic size, and setBounds fills it exactly, so
            // the icon is drawn unscaled.
            icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
            drawable.draw(new Canvas(icon));
            icons.put(name, icon);
        }

        return icon;
    }
}

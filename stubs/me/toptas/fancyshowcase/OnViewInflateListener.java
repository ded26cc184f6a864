// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): told about the inflated custom layout.
package me.toptas.fancyshowcase;

import android.support.annotation.NonNull;
import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(@NonNull View view);
}

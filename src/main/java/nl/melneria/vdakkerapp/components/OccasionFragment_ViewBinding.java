/*
 * Binds OccasionFragment's views for Butter Knife. The constructor looks up the required list view
 * by id and stores it in the fragment's recyclerView field. unbind clears that field and may run
 * only once.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.melneria.vdakkerapp.R;

public class OccasionFragment_ViewBinding implements Unbinder {
  private OccasionFragment target;

  @UiThread
  public OccasionFragment_ViewBinding(OccasionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccasionFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

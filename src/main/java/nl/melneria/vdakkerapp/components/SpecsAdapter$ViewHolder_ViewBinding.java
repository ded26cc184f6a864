/*
 * Finds the key and value text views under a source view and assigns them to a
 * SpecsAdapter.ViewHolder. unbind nulls both and throws if it is called again after the bindings
 * are cleared.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.melneria.vdakkerapp.R;

public class SpecsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecsAdapter.ViewHolder target;

  @UiThread
  public SpecsAdapter$ViewHolder_ViewBinding(SpecsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecsAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
  }
}

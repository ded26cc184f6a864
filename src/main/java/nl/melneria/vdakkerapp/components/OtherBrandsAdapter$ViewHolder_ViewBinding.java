/*
 * Binds the brand text view and the check-mark image view of an OtherBrandsAdapter.ViewHolder to
 * views found under a source view, and clears both references again on unbind.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.melneria.vdakkerapp.R;

public class OtherBrandsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherBrandsAdapter.ViewHolder target;

  @UiThread
  public OtherBrandsAdapter$ViewHolder_ViewBinding(OtherBrandsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBrandsAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any second call fails here and the bindings can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand = null;
    target.checked = null;
  }
}

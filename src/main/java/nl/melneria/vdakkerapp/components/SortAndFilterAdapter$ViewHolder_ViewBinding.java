/*
 * Looks up the six views a SortAndFilterAdapter.ViewHolder uses under a source view and assigns
 * them to the holder's fields: the group header, the selector row, and the title, label, value and
 * reset views. unbind nulls all of them and refuses a second call.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import nl.melneria.vdakkerapp.R;

public class SortAndFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortAndFilterAdapter.ViewHolder target;

  @UiThread
  public SortAndFilterAdapter$ViewHolder_ViewBinding(SortAndFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", FlexboxLayout.class);
    // The selector field is bound to the view with id item, not to an id named after the field.
    target.selector = Utils.findRequiredViewAsType(source, R.id.item, "field 'selector'", FlexboxLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortAndFilterAdapter.ViewHolder target = this.target;
    // Throws once an earlier unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.selector = null;
    target.title = null;
    target.label = null;
    target.value = null;
    target.reset = null;
  }
}

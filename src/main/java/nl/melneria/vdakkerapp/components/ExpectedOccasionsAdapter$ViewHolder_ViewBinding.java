/*
 * Binds an ExpectedOccasionsAdapter.ViewHolder to its row view: the constructor finds the title
 * and subtitle TextViews and the notification ImageView by id and stores them in the holder.
 * unbind clears all three fields and drops the target.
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

public class ExpectedOccasionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpectedOccasionsAdapter.ViewHolder target;

  @UiThread
  public ExpectedOccasionsAdapter$ViewHolder_ViewBinding(ExpectedOccasionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // Each required lookup fails at once if the layout lacks the id or the view has another type.
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectedOccasionsAdapter.ViewHolder target = this.target;
    // Only one unbind per binding; later calls throw because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.notification = null;
  }
}

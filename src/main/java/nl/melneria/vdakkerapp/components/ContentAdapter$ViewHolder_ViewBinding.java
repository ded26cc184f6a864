/*
 * Binds a ContentAdapter.ViewHolder to its row view: the constructor looks up the title TextView
 * and content WebView by id and stores them in the holder, and unbind later clears both fields and
 * the target.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.melneria.vdakkerapp.R;

public class ContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.ViewHolder target;

  @UiThread
  public ContentAdapter$ViewHolder_ViewBinding(ContentAdapter.ViewHolder target, View source) {
    this.target = target;

    // The required lookup fails at bind time if the layout has no view with this id or it has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentAdapter.ViewHolder target = this.target;
    // A binding can be unbound once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}

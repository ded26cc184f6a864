/*
 * Looks up the eight views of one occasion row by id, stores them in the holder's fields, and
 * clears them again on unbind.
 */
package nl.melneria.vdakkerapp.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.melneria.vdakkerapp.R;

public class OccasionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OccasionsAdapter.ViewHolder target;

  @UiThread
  public OccasionsAdapter$ViewHolder_ViewBinding(OccasionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once, with a message naming the field, if the id is missing from the
    // row layout or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.iconExpected = Utils.findRequiredViewAsType(source, R.id.icon_expected, "field 'iconExpected'", ImageView.class);
    target.thumbnailExpected = Utils.findRequiredViewAsType(source, R.id.thumbnail_expected, "field 'thumbnailExpected'", ImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favoriteButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccasionsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the holder no longer keeps references to the row's views.
    target.title = null;
    target.subtitle = null;
    target.price = null;
    target.thumbnail = null;
    target.iconExpected = null;
    target.thumbnailExpected = null;
    target.arrowRight = null;
    target.favoriteButton = null;
  }
}

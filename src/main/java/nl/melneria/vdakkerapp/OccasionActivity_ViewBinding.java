/*
 * Binds OccasionActivity's view fields to the views of its layout and releases them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor uses the window's decor
 * view as the search root, and the two-argument constructor looks up each id under that root and
 * assigns it to the activity's field. OccasionActivity calls ButterKnife.bind after
 * setContentView, so these lookups see the inflated layout. unbind nulls the fields and may be
 * called only once.
 */
package nl.melneria.vdakkerapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ritesh.ratiolayout.RatioFrameLayout;

import nl.melneria.vdakkerapp.ui.Fab;

public class OccasionActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, which marks the binding as cleared.
   */
  private OccasionActivity target;

  @UiThread
  public OccasionActivity_ViewBinding(OccasionActivity target) {
    // The decor view lets lookups reach every view in the window, including those inside the app
    // bar and the sheet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OccasionActivity_ViewBinding(OccasionActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.thumbnail_expected = Utils.findRequiredViewAsType(source, R.id.thumbnail_expected, "field 'thumbnail_expected'", ImageView.class);
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ViewPager.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.ratio_frame = Utils.findRequiredViewAsType(source, R.id.ratio_frame, "field 'ratio_frame'", RatioFrameLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Fab.class);
    // Typed as plain View, so only the view's presence is checked, not its class.
    target.sheetView = Utils.findRequiredView(source, R.id.fab_sheet, "field 'sheetView'");
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", AppCompatButton.class);
    target.btnMail = Utils.findRequiredViewAsType(source, R.id.btn_mail, "field 'btnMail'", AppCompatButton.class);
    target.labelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'labelPrice'", TextView.class);
    target.labelPower = Utils.findRequiredViewAsType(source, R.id.label_power, "field 'labelPower'", TextView.class);
    target.labelKilometers = Utils.findRequiredViewAsType(source, R.id.label_kilometers, "field 'labelKilometers'", TextView.class);
    target.labelPhotosRelatedModel = Utils.findRequiredViewAsType(source, R.id.photos_related_model, "field 'labelPhotosRelatedModel'", TextView.class);
    target.labelExpected = Utils.findRequiredViewAsType(source, R.id.expected, "field 'labelExpected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccasionActivity target = this.target;
    // target was nulled by the first call, so a repeated unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity keeps no references to the views after
    // unbinding.
    target.toolbar = null;
    target.thumbnail_expected = null;
    target.top_image = null;
    target.brand = null;
    target.model = null;
    target.app_bar = null;
    target.ratio_frame = null;
    target.fab = null;
    target.sheetView = null;
    target.overlay = null;
    target.btnCall = null;
    target.btnMail = null;
    target.labelPrice = null;
    target.labelPower = null;
    target.labelKilometers = null;
    target.labelPhotosRelatedModel = null;
    target.labelExpected = null;
  }
}

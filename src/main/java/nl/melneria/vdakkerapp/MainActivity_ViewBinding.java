/*
 * Binds MainActivity's view fields to the views in its layout and clears them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor passes the window's decor view to
 * the two-argument one, which looks up each id under that root and assigns the result to the
 * matching activity field. The activity's layout must already be inflated when a binding is built,
 * and unbind may run only once per binding.
 */
package nl.melneria.vdakkerapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.melneria.vdakkerapp.ui.Fab;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. unbind sets it to null, which marks this binding as
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view makes every lookup search the whole window content, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is not of the stated class. The
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // These fields are plain View, so only the view's presence is checked, not its type.
    target.introExpected = Utils.findRequiredView(source, R.id.intro_expected, "field 'introExpected'");
    target.noFavorites = Utils.findRequiredView(source, R.id.no_favorites, "field 'noFavorites'");
    target.noResults = Utils.findRequiredView(source, R.id.no_results, "field 'noResults'");
    target.noExpected = Utils.findRequiredView(source, R.id.no_expected, "field 'noExpected'");
    target.firstTime = Utils.findRequiredView(source, R.id.first_time, "field 'firstTime'");
    target.listSortAndFilter = Utils.findRequiredViewAsType(source, R.id.list_sort_and_filter, "field 'listSortAndFilter'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Fab.class);
    target.sheetView = Utils.findRequiredView(source, R.id.fab_sheet, "field 'sheetView'");
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.brandTabs = Utils.findRequiredViewAsType(source, R.id.brands, "field 'brandTabs'", TabLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once it no longer uses them.
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.titleView = null;
    target.logo = null;
    target.introExpected = null;
    target.noFavorites = null;
    target.noResults = null;
    target.noExpected = null;
    target.firstTime = null;
    target.listSortAndFilter = null;
    target.fab = null;
    target.sheetView = null;
    target.overlay = null;
    target.brandTabs = null;
    target.swipeRefreshLayout = null;
  }
}

/*
 * Shows one vehicle listing (Occasion) in detail. onCreate reads an occasionId extra, loads the
 * Occasion, and fills the labels, a spec list and a content fragment. It also builds a photo pager
 * whose pages open GalleryActivity. A material sheet behind the floating button offers call and
 * mail actions, each logged to Answers before SocialHelper takes over, and the toolbar menu
 * toggles the favorite flag or shares the occasion's URL. The listeners, menu and back handling
 * read occasion, materialSheetFab and appBarParams, which onCreate sets.
 */
package nl.melneria.vdakkerapp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;
import com.ritesh.ratiolayout.RatioFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import nl.melneria.vdakkerapp.components.ContentFragment;
import nl.melneria.vdakkerapp.components.GalleryAdapter;
import nl.melneria.vdakkerapp.components.GalleryPhotoFragmentFullscreen;
import nl.melneria.vdakkerapp.components.SpecsFragment;
import nl.melneria.vdakkerapp.helpers.NumberFormat;
import nl.melneria.vdakkerapp.helpers.SocialHelper;
import nl.melneria.vdakkerapp.models.Image;
import nl.melneria.vdakkerapp.models.Occasion;
import nl.melneria.vdakkerapp.ui.Fab;

public class OccasionActivity extends AppCompatActivity {
  /**
   * ACTION_CALL and ACTION_MAIL are the request codes that onActivityResult handles.
   */
  public static final int ACTION_CALL = 1;
  public static final int ACTION_MAIL = 2;
  /**
   * Request code used when a pager photo opens GalleryActivity.
   */
  public static final int ACTION_GALLERY_PHOTO = 132;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.thumbnail_expected)
  ImageView thumbnail_expected;
  @BindView(R.id.top_image)
  ViewPager top_image;
  @BindView(R.id.brand)
  TextView brand;
  @BindView(R.id.model)
  TextView model;
  @BindView(R.id.app_bar)
  AppBarLayout app_bar;
  @BindView(R.id.ratio_frame)
  RatioFrameLayout ratio_frame;
  @BindView(R.id.fab)
  Fab fab;
  @BindView(R.id.fab_sheet)
  View sheetView;
  @BindView(R.id.overlay)
  View overlay;
  @BindView(R.id.btn_call)
  AppCompatButton btnCall;
  @BindView(R.id.btn_mail)
  AppCompatButton btnMail;

  @BindView(R.id.label_price)
  TextView labelPrice;
  @BindView(R.id.label_power)
  TextView labelPower;
  @BindView(R.id.label_kilometers)
  TextView labelKilometers;
  @BindView(R.id.photos_related_model)
  TextView labelPhotosRelatedModel;
  @BindView(R.id.expected)
  TextView labelExpected;

  private MaterialSheetFab materialSheetFab;
  /**
   * Status bar color saved when the sheet opens, and put back when it closes.
   */
  private int statusBarColor;
  /**
   * Changed only by expandGallery.
   */
  boolean galleryExpanded = false;
  Occasion occasion;
  SpecsFragment specsFragment;
  ContentFragment contentFragment;
  /**
   * Kept so onOptionsItemSelected can swap the icon; it stays null until the menu has been
   * created.
   */
  MenuItem favoriteAction;

  GalleryAdapter adapter;

  /**
   * The app bar's layout params, cached together with their height at setup time. expandGallery
   * changes that height and later restores it.
   */
  CoordinatorLayout.LayoutParams appBarParams;
  int originalAppBarHeight;

  boolean alreadySetup = false;

  /**
   * Gallery page fragments in pager order, handed to GalleryAdapter.
   */
  List<Object> photoFragments = new ArrayList<>();

  public int getStatusBarHeight() {
    int result = 0;
    // Finds the platform dimension "status_bar_height" by name. getIdentifier gives 0 for an
    // unknown name, and in that case the method returns 0 instead of a pixel size.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_occasion);

    // Both fragments are declared in the layout, so they can only be found after setContentView.
    specsFragment = (SpecsFragment) getSupportFragmentManager().findFragmentById(R.id.specs_fragment);
    contentFragment = (ContentFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);

    // Binding must follow setContentView so the lookups find the inflated views.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
          .setAction("Action", null).show();
      }
    });

    Bundle b = getIntent().getExtras();
    int occasionId = b.getInt("occasionId", 0);

    occasion = Occasion.getOccasionById(occasionId);

    // An id of 0 means no id was passed. That case, or a failed lookup, closes the screen before
    // anything is filled in, and setupFab and the adapter are never reached.
    if (occasionId == 0 || occasion == null) {
      finish();
      return;
    }

    getSupportActionBar().setTitle(occasion.getModelLabel());

    labelPrice.setText(occasion.getPriceLabel());
    // Power and kilometers show no decimals, followed by a " pk" or " km" suffix.
    labelPower.setText(String.format("%s pk", NumberFormat.format(occasion.power, 0, ",", ".")));
    labelKilometers.setText(String.format("%s km", NumberFormat.format(occasion.kilometers, 0, ",", ".")));

    // Spec rows appear in the order they are added. Optional rows are skipped when their value is
    // null, empty or zero, so the number of rows varies per occasion. Both dates use a two-digit
    // day, a two-digit month and a four-digit year.
    specsFragment.addSpec("Datum deel 1", new SimpleDateFormat("dd-MM-yyyy").format(occasion.getLicensePlateDate()));
    if (occasion.body.size() > 0) {
      specsFragment.addSpec("Carrosserie", occasion.body.first().name);
    }
    // Only a value of exactly 1 shows "Ja"; any other number shows "Nee".
    specsFragment.addSpec("BTW auto", (occasion.tax_possible == 1) ? "Ja" : "Nee");
    if (occasion.color != null && !occasion.color.isEmpty()) {
      specsFragment.addSpec("Kleur", occasion.color);
    }
    if (occasion.fuel_type.size() > 0) {
      specsFragment.addSpec("Brandstof", occasion.fuel_type.first().name);
    }

    // Transmission also needs a non-empty name, while body and fuel type only need at least one
    // entry.
    if (occasion.transmission.size() > 0 && !occasion.transmission.first().name.isEmpty()) {
      specsFragment.addSpec("Transmissie", occasion.transmission.first().name);
    }

    if (occasion.price_new != null && occasion.price_new > 0) {
      // Prefixed with the euro sign and shown with two decimals.
      specsFragment.addSpec("Nieuwprijs", "\u20ac " + NumberFormat.format(occasion.price_new, 2, ",", "."));
    }

    if (occasion.interior != null && !occasion.interior.isEmpty()) {
      specsFragment.addSpec("Interieur", occasion.interior);
    }

    if (occasion.warranty_until != null && !occasion.warranty_until.isEmpty()) {
      specsFragment.addSpec("Garantie t/m", new SimpleDateFormat("dd-MM-yyyy").format(occasion.getWarrantyUntilDate()));
    }

    // Hidden when the flag is null or holds any value other than 1.
    labelPhotosRelatedModel.setVisibility(occasion.photos_related_model != null && occasion.photos_related_model == 1 ? View.VISIBLE : View.GONE);
    labelExpected.setVisibility(occasion.isExpected() ? View.VISIBLE : View.GONE);

    contentFragment.setContent(occasion.getContent());

    brand.setText(occasion.section.name);
    model.setText(occasion.getModelLabel());

    photoFragments = new ArrayList<>();

    // Only images that have responsive variants are counted. This keeps each fragment's position
    // equal to its index in photoFragments and to the pager item handed to GalleryActivity.
    int count = 0;

    for (Image i : occasion.images) {
      if (i.responsive.size() <= 0) continue;

      // Each page uses the image's last responsive variant and gets count as its index. For
      // example, three images with 2, 0 and 3 variants yield pages 0 and 1, and count ends at 2.
      photoFragments.add(GalleryPhotoFragmentFullscreen.newInstance(i.responsive.last(), new GalleryAdapter.OnGalleryPhotoClickListener() {
        @Override
        public void onPhotoClick() {
          Answers.getInstance().logContentView(new ContentViewEvent()
            .putContentName("Occasion detail gallery")
            .putContentType("Media")
            .putContentId(String.valueOf(occasion.id))
            .putCustomAttribute("Occasion name", occasion.getModelLabel())
            .putCustomAttribute("Section name", occasion.section.name));

          Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
          intent.putExtra("occasionId", occasion.id);
          // The gallery starts at the pager's current item, not at the page's own index. For the
          // visible page the two match.
          intent.putExtra("galleryPosition", top_image.getCurrentItem());
          startActivityForResult(intent, ACTION_GALLERY_PHOTO);
        }
      }, count));

      count++;
    }

    // With no usable image, the placeholder thumbnail takes the pager's place. The adapter is
    // still set, with an empty list.
    if (count == 0) {
      thumbnail_expected.setVisibility(View.VISIBLE);
      top_image.setVisibility(View.GONE);
    } else {
      thumbnail_expected.setVisibility(View.GONE);
      top_image.setVisibility(View.VISIBLE);
    }

    adapter = new GalleryAdapter(getSupportFragmentManager(), photoFragments);
    top_image.setAdapter(adapter);

    appBarParams = (CoordinatorLayout.LayoutParams) app_bar.getLayoutParams();
    // Saved before any expansion, so expandGallery(false) returns the bar to the layout's height.
    originalAppBarHeight = appBarParams.height;

    alreadySetup = true;

    final int ratioX = getResources().getInteger(R.integer.ratio_x);
    final int ratioY = getResources().getInteger(R.integer.ratio_y);
    // The frame's aspect ratio comes from two integer resources.
    ratio_frame.setRatio(ratioX, ratioY);

    // Runs last because it needs the bound fab, sheet, overlay and button views.
    setupFab();
  }

  /**
   * Builds the sheet around the bound fab, sheet and overlay views, and wires the call and mail
   * buttons. It relies on ButterKnife.bind having run.
   */
  public void setupFab() {
    int sheetColor = getResources().getColor(R.color.background_card);
    int fabColor = getResources().getColor(R.color.colorAccent);

    // Create material sheet FAB
    materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, fabColor);

    materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
      @Override
      public void onShowSheet() {
        // Reads the current color before overwriting it, so onHideSheet can restore it.
        statusBarColor = getStatusBarColor();
        setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
      }

      @Override
      public void onHideSheet() {
        setStatusBarColor(statusBarColor);
      }
    });

    btnCall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actionCall();
      }
    });

    btnMail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actionMail();
      }
    });
  }

  /**
   * Below Lollipop this returns 0 and setStatusBarColor does nothing, so the save-and-restore pair
   * has no effect there.
   */
  private int getStatusBarColor() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return getWindow().getStatusBarColor();
    } else {
      return 0;
    }
  }

  private void setStatusBarColor(int color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(color);
    }
  }

  public void expandGallery(boolean expanded) {
    // Expanded sets a fixed height of 1920 pixels; collapsed restores the height saved in
    // onCreate.
    appBarParams.height = (expanded) ? 1920 : originalAppBarHeight;

    // The params are set again so the new height takes effect. setExpanded(true) then shows the
    // whole bar.
    app_bar.setLayoutParams(appBarParams);
    app_bar.setExpanded(true);

    galleryExpanded = expanded;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The toolbar's own menu is cleared before inflating, so repeated calls don't stack duplicate
    // items. The menu argument is not used.
    toolbar.getMenu().clear();
    toolbar.inflateMenu(R.menu.occasion);

    favoriteAction = toolbar.getMenu().findItem(R.id.action_favorite);

    // The icon is set only once the occasion is loaded: the border icon when it is not a favorite,
    // the solid icon when it is.
    if (favoriteAction != null && occasion.isLoaded()) {
      favoriteAction.setIcon(ContextCompat.getDrawable(this, (!occasion.favorite) ? R.drawable.ic_favorite_white_border_24dp : R.drawable.ic_favorite_solid_white_border_24dp));
    }

    return true;
  }

  @Override
  public void onBackPressed() {
    // A visible sheet takes the first back press; only a later press leaves the screen.
    if (materialSheetFab.isSheetVisible()) {
      materialSheetFab.hideSheet();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow behaves like back, so it also closes an open sheet first.
        onBackPressed();
        break;

      case R.id.action_favorite:
        // The icon is chosen from the state before toggling, so it shows the new state. A favorite
        // becomes non-favorite and gets the border icon.
        favoriteAction.setIcon(ContextCompat.getDrawable(this, (occasion.favorite) ? R.drawable.ic_favorite_white_border_24dp : R.drawable.ic_favorite_solid_white_border_24dp));
        occasion.setFavorite(!occasion.favorite);
        break;

      case R.id.action_share:
        Answers.getInstance().logShare(new ShareEvent()
          .putContentName(occasion.section.name + " " + occasion.getModelLabel())
          .putContentType("share")
          .putContentId(String.valueOf(occasion.id))
          .putCustomAttribute("View name", "Object detail")
          .putCustomAttribute("Occasion name", occasion.getModelLabel())
          .putCustomAttribute("Brand name", occasion.section.name)
        );

        // Plain-text share: brand and model as the subject, the occasion URL as the body, offered
        // through a chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, occasion.section.name + " " + occasion.getModelLabel());
        sendIntent.putExtra(Intent.EXTRA_TEXT, occasion.getUrl());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_object)));
        break;
    }

    // Every item, recognised or not, is reported as handled.
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both codes show the same thanks toast, and only when the result is RESULT_OK. Other request
    // codes do nothing.
    switch(requestCode) {
      case ACTION_CALL:
        if (resultCode == RESULT_OK) {
          Toast.makeText(this, "Bedankt voor uw interesse.", Toast.LENGTH_SHORT).show();
        }
        break;
      case ACTION_MAIL:
        if (resultCode == RESULT_OK) {
          Toast.makeText(this, "Bedankt voor uw interesse.", Toast.LENGTH_SHORT).show();
        }
    }
  }

  /**
   * Logs the press, closes the sheet, then hands over to SocialHelper with this activity.
   */
  public void actionCall() {
    Answers.getInstance().logCustom(new CustomEvent("Call button press")
      .putCustomAttribute("View name", "Occasion detail")
      .putCustomAttribute("Occasion name", occasion.getModelLabel())
      .putCustomAttribute("Brand name", occasion.section.name));

    materialSheetFab.hideSheet();

    SocialHelper.actionCall(this);
  }

  public void actionMail() {
    Answers.getInstance().logCustom(new CustomEvent("E-mail button press")
      .putCustomAttribute("View name", "Occasion detail")
      .putCustomAttribute("Occasion name", occasion.getModelLabel())
      .putCustomAttribute("Brand name", occasion.section.name));

    materialSheetFab.hideSheet();

    // Unlike the call action, mail also passes the occasion to SocialHelper.
    SocialHelper.actionMail(this, occasion);
  }
}

/*
 * The app's main screen: it hosts the occasion list fragment, a navigation drawer, a toolbar
 * search field, a floating button that opens a sort-and-filter sheet, and swipe or menu refresh.
 * Launch and new intents go through onNewIntent, which cancels a notification and opens a single
 * occasion when an id comes from a data URL or extras, and otherwise runs a search. onRefresh asks
 * the API to update occasions and then reloads brands and the filter list. The fragment calls back
 * into onOccasionsResult to pick which empty-state view to show. The first-run tour starts from
 * onOccasionsResult or from the first successful refresh, and it continues when the drawer opens.
 */
package nl.melneria.vdakkerapp;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import io.realm.OrderedRealmCollection;

import java.net.MalformedURLException;
import java.net.URL;

import me.toptas.fancyshowcase.AnimationListener;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import nl.melneria.vdakkerapp.components.OccasionFragment;
import nl.melneria.vdakkerapp.components.SortAndFilterAdapter;
import nl.melneria.vdakkerapp.helpers.SocialHelper;
import nl.melneria.vdakkerapp.helpers.SortAndFilter;
import nl.melneria.vdakkerapp.listeners.OnComplete;
import nl.melneria.vdakkerapp.listeners.OnOccasionFound;
import nl.melneria.vdakkerapp.listeners.OnResponse;
import nl.melneria.vdakkerapp.models.Occasion;
import nl.melneria.vdakkerapp.models.SyncStatus;
import nl.melneria.vdakkerapp.net.API;
import nl.melneria.vdakkerapp.ui.Fab;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OccasionFragment.OnListFragmentInteractionListener,
        OccasionFragment.OnOccasionsResultListener,
        OccasionFragment.OnListFragmentNotificationInteractionListener,
        OccasionFragment.OnDataUpdateListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rebuilt by onFilterChange so the filter list reflects the current sort and filter state.
     */
    public SortAndFilterAdapter sortAndFilterAdapter;
    API api;
    /**
     * True when no SyncStatus row exists at startup; it suppresses empty-state views until the
     * first successful refresh clears it.
     */
    boolean firstTimeLoading = false;
    /**
     * Tour step counter; it goes up on each drawer opening while inTour is set, and showTour
     * builds a showcase only at step 0.
     */
    int tourStep = 0;
    boolean inTour = false;
    /**
     * The currently shown showcase, if any; onBackPressed hides it and clears it before anything
     * else.
     */
    FancyShowCaseView tour;
    /**
     * Set in onCreateOptionsMenu; navigation and back handling read it to show or hide the search
     * item.
     */
    Menu menu;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    OccasionFragment occasionFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.brands)
    TabLayout brandTabs;
    @BindView(R.id.list_sort_and_filter)
    public RecyclerView listSortAndFilter;
    @BindView(R.id.fab)
    Fab fab;
    @BindView(R.id.fab_sheet)
    View sheetView;
    @BindView(R.id.overlay)
    View overlay;
    @BindView(R.id.first_time)
    public View firstTime;
    @BindView(R.id.intro_expected)
    public View introExpected;
    @BindView(R.id.no_favorites)
    public View noFavorites;
    @BindView(R.id.no_results)
    public View noResults;
    @BindView(R.id.no_expected)
    public View noExpected;
    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.logo)
    ImageView logo;
    ActionBarDrawerToggle toggle;
    /**
     * Sync menu item whose action view is swapped for a spinning icon during a refresh.
     */
    MenuItem refreshItem;
    private MaterialSheetFab materialSheetFab;
    /**
     * Status bar colour saved when the sheet opens, so it can be restored when the sheet closes.
     */
    private int statusBarColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before any @BindView field below is touched.
        ButterKnife.bind(this);

        introExpected.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // The toggle keeps the hamburger icon in step with the drawer; the listener added next
        // handles the tour and the sheet separately.
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The sheet is hidden as soon as the drawer starts moving, so the two never
                // overlap; this reads materialSheetFab, which setupFab assigns later in onCreate.
                if (materialSheetFab.isSheetVisible()) {
                    materialSheetFab.hideSheet();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // When the intro showcase closes, it opens the drawer, and this advances the tour;
                // nothing in this class sets inTour back to false, so later openings keep raising
                // tourStep.
                if (inTour) {
                    tourStep++;
                    showTour();
                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        // An empty SyncStatus table means no sync has ever finished, so the first-time loading
        // view is shown instead of empty-state messages.
        if (Application.getRealm().where(SyncStatus.class).count() == 0) {
            firstTime.setVisibility(View.VISIBLE);
            firstTimeLoading = true;
        } else {
            firstTime.setVisibility(View.GONE);
        }

        occasionFragment = (OccasionFragment) getSupportFragmentManager().findFragmentById(R.id.occasions_fragment);
        // The fragment needs this activity reference before initialize wires up the brand tabs.
        occasionFragment.activity = this;
        occasionFragment.initialize(brandTabs);

        // The launch intent goes through the same path as later intents, so a deep link or
        // notification can open an occasion directly.
        onNewIntent(getIntent());

        // An empty title shows the logo instead of the text title.
        this.setTitle("");

        setupFab();
        setupSortAndFilter();

    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchForQuery(query);
        }
    }

    public void searchForQuery(String query) {
        this.occasionFragment.search(query);
    }

    public void setupFab() {
        int sheetColor = getResources().getColor(R.color.background_card);
        // Accent colour marks that non-default sort or filter settings are active.
        int fabColor = getResources().getColor(SortAndFilter.isNonDefault() ? R.color.colorAccent : R.color.white);
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, fabColor);

        materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override
            public void onShowSheet() {
                // The colour is saved first so that onHideSheet can put it back.
                statusBarColor = getStatusBarColor();
                setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            @Override
            public void onHideSheet() {
                setStatusBarColor(statusBarColor);
            }
        });

        updateFab();
    }

    public void setupSortAndFilter() {
        sortAndFilterAdapter = new SortAndFilterAdapter(this);
        listSortAndFilter.setAdapter(sortAndFilterAdapter);
        // Nested scrolling is off so the list scrolls inside the sheet as part of its container.
        listSortAndFilter.setNestedScrollingEnabled(false);
    }

    private int getStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window status bar colour API exists only from Lollipop; on older versions this
            // returns 0 and setStatusBarColor does nothing.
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

    public void setTitle(String title) {

        titleView.setText(title);

        // Empty string is the cue for the main occasions screen: logo visible, text title hidden.
        if (title.isEmpty()) {
            titleView.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        // Back closes layers in order: tour, drawer, filter sheet, then the favourites or expected
        // screen returns to the main list, and only then does the activity finish.
        if (tour != null && tour.isShown()) {
            tour.hide();
            tour = null;
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();
        } else if (occasionFragment.currentScreen == OccasionFragment.Screen.FAVORITES || occasionFragment.currentScreen == OccasionFragment.Screen.EXPECTED) {
            occasionFragment.showOccasions();
            navigationView.getMenu().findItem(R.id.nav_occasions).setChecked(true);
            fab.show();
            occasionFragment.showOccasions();
            this.setTitle("");
            this.menu.findItem(R.id.search).setVisible(true);
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept for onRefresh, which swaps its action view; onRefresh must not run before this
        // assignment.
        refreshItem = menu.findItem(R.id.sync);

        this.menu = menu;

        // The check runs after refreshItem is set, because a needed update calls onRefresh, which
        // uses that item.
        SyncStatus.RefreshIfNeeded(new OnResponse() {
            @Override
            public void response(boolean needsUpdate) {
                if (needsUpdate) {

                    onRefresh();
                }
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView =
                    (SearchView) menu.findItem(R.id.search).getActionView();
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));

            // Shown expanded, so the text field appears as soon as the search item is opened.
            searchView.setIconifiedByDefault(false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Empty submissions are not logged and keep focus; every submission still runs
                    // the search.
                    if (!"".equals(query)) {
                        searchView.clearFocus();
                        Answers.getInstance().logSearch(new SearchEvent().putQuery(query));
                    }

                    searchForQuery(query);

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Searching on each keystroke filters the list live; returning false leaves
                    // the default SearchView handling in place.
                    searchForQuery(query);
                    return false;
                }
            });
            searchView.clearFocus();
            menu.findItem(R.id.search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Opening search focuses the field and toggles the soft keyboard so typing can
                    // start at once; returning true allows the expansion.
                    if (item.equals(menu.findItem(R.id.search))) {
                        searchView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }

                    return false;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (item.equals(menu.findItem(R.id.search))) {
                        // Collapsing clears the query and runs an empty search, so the list is no
                        // longer filtered.
                        searchView.clearFocus();
                        searchView.setQuery("", false);

                        searchForQuery("");
                        return true;
                    }

                    return false;
                }

            });

        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        if (item.getItemId() == R.id.search) {
            onSearchRequested();
            return true;
        }

        if (item.getItemId() == R.id.sync) {
            onRefresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Any open sheet is closed before switching screens.
        if (materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();
        }

        // Only the main occasions screen keeps the filter button and search; favourites and
        // expected hide both and set a text title.
        if (id == R.id.nav_occasions) {
            fab.show();
            occasionFragment.showOccasions();
            this.setTitle("");
            // Reads menu, so this relies on onCreateOptionsMenu having run first.
            this.menu.findItem(R.id.search).setVisible(true);
        } else if (id == R.id.nav_favorites) {
            fab.hide();
            occasionFragment.showFavorites();
            this.setTitle("Favorieten");
            this.menu.findItem(R.id.search).setVisible(false);
        } else if (id == R.id.nav_expected) {
            fab.hide();
            occasionFragment.showExpected();
            this.setTitle("Verwacht");
            this.menu.findItem(R.id.search).setVisible(false);
        } else if (id == R.id.nav_facebook) {

            startActivity(SocialHelper.getOpenFacebookIntent(this));

        } else if (id == R.id.nav_twitter) {

            startActivity(SocialHelper.getOpenTwitterIntent(this));

        } else if (id == R.id.nav_instagram) {

            startActivity(SocialHelper.getOpenInstagramIntent(this));

        } else if (id == R.id.nav_privacy_policy) {

            startActivity(SocialHelper.getOpenPrivacyPolicyIntent(this));

        } else if (id == R.id.nav_contact) {

            Intent intent = new Intent(this.getApplicationContext(), ContactActivity.class);
            // CLEAR_TOP reuses an existing contact activity in the task instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true marks the tapped item as the checked one in the drawer.
        return true;
    }

    @Override
    public void onListFragmentInteraction(Occasion occasion, View transitionView) {
        openOccasionActivity(transitionView, occasion);
    }

    /**
     * The transition view is not used; this overload only delegates.
     */
    public void openOccasionActivity(View view, Occasion occasion) {

        openOccasionActivity(occasion);

    }

    public void openOccasionActivity(Occasion occasion) {

        // A content view event is logged with id, model label and section name before the detail
        // screen opens.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Occasions detail")
                .putContentType("Detail")
                .putContentId(String.valueOf(occasion.getId()))
                .putCustomAttribute("Occasion name", occasion.getModelLabel())
                .putCustomAttribute("Brand name", occasion.getSection().getName()));

        Intent intent = new Intent(this.getApplicationContext(), OccasionActivity.class);
        // The detail screen gets only the id, which it uses to look up the occasion itself.
        intent.putExtra("occasionId", occasion.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    public void onFilterChange() {
        occasionFragment.onFilterChange();
        // The adapter is detached and replaced rather than notified, so the sort and filter rows
        // are rebuilt from the current state.
        listSortAndFilter.setAdapter(null);
        sortAndFilterAdapter = new SortAndFilterAdapter(this);
        listSortAndFilter.setAdapter(sortAndFilterAdapter);
        updateFab();
    }

    private void updateFab() {
        // Non-default filters give an accent background with a white icon; default filters give a
        // white background with a dark icon.
        fab.setBackgroundTintList(ContextCompat.getColorStateList(this, SortAndFilter.isNonDefault() ? R.color.colorAccent : R.color.white));
        fab.setColorFilter(ContextCompat.getColor(this, !SortAndFilter.isNonDefault() ? R.color.colorPrimaryDark : R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stored as the current intent, so the getIntent() calls below read this same intent.
        setIntent(intent);
        Integer occasionId = null;
        Integer notificationId = null;
        Bundle extras = intent.getExtras();

        // A data URL takes precedence over extras; the given intent is the current one from here on.
        if (getIntent().getDataString() != null) {
            // The same URL gives both the notification id and the occasion id, so both are the
            // same number; for example, a URL path of /a/b/42 cancels notification 42 and opens
            // occasion 42.
            notificationId = getObjectIdFromUrl(getIntent().getDataString());
        } else if (extras != null && extras.containsKey("notificationId")) {
            notificationId = Integer.valueOf(extras.getString("notificationId"));
        }

        if (notificationId != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }

        if (getIntent().getDataString() != null) {
            occasionId = getObjectIdFromUrl(getIntent().getDataString());
        } else if (extras != null && extras.containsKey("occasionId")) {
            occasionId = Integer.valueOf(extras.getString("occasionId"));
        }

        // With no occasion id, the intent is treated as a possible search request instead.
        if (occasionId != null) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Wij halen de opgevraagde occasion voor u op, een ogenblik geduld a.u.b.");
            progressDialog.setIndeterminate(true);
            // The dialog cannot be dismissed by the user; it stays until the lookup reports found
            // or not found.
            progressDialog.setCancelable(false);
            progressDialog.show();

            Occasion.findOccasion(occasionId, new OnOccasionFound() {
                @Override
                public void foundOccasion(Occasion occasion) {
                    progressDialog.dismiss();
                    openOccasionActivity(occasion);
                }

                @Override
                public void notFound() {
                    // On a miss, an error alert is shown and the main screen stays where it is.
                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                    alertDialog.setMessage("De opgevraagde occasion werd niet gevonden. Probeer het later nog een keer.");
                    alertDialog.show();
                    progressDialog.dismiss();
                }
            });
        } else {
            handleIntent(intent);
        }
    }


    /**
     * Returns null when the string is not a valid URL or its fourth path segment is not a number.
     */
    private Integer getObjectIdFromUrl(String urlString) {
        URL url = null;
        try {

            url = new URL(urlString);

            // Splitting a path that starts with "/" gives an empty first element, so index 3 is
            // the third segment; for example, "/x/y/17" splits into "", "x", "y", "17", giving 17.
            return Integer.valueOf(url.getPath().split("/")[3]);

        } catch (MalformedURLException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDataUpdated(boolean fullRefresh) {

        // Any data update means a sync has happened, so the first-time loading view is hidden.
        firstTime.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An animated rotating image replaces the sync icon while the update runs.
        ImageView iv = (ImageView) inflater.inflate(R.layout.sync_rotator, null);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotator);
        animation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animation);
        refreshItem.setActionView(iv);

        swipeRefreshLayout.setRefreshing(true);
        String viewName = "Occasions overview";

        // The analytics event names the screen that was visible when the refresh started.
        switch (occasionFragment.currentScreen) {
            case FAVORITES: viewName = "Favorite occasions overview"; break;
            case EXPECTED: viewName = "Expected occasions overview"; break;
            default: break;
        }

        Answers.getInstance().logCustom(new CustomEvent("Pull to refresh")
                .putCustomAttribute("View name", viewName));

        Application.getAPI().updateOccasions(new OnComplete() {
            @Override
            public void complete() {
                // Success stops both indicators, refreshes the filter list and reloads brand tabs.
                swipeRefreshLayout.setRefreshing(false);
                sortAndFilterAdapter.notifyDataSetChanged();
                refreshItem.getActionView().clearAnimation();
                refreshItem.setActionView(null);
                occasionFragment.loadBrands();
                // On the very first sync the empty-state logic was suppressed, so the tour check
                // runs here instead, and the flag is then cleared.
                if (firstTimeLoading) {
                    checkForTour();
                }

                firstTimeLoading = false;
                firstTime.setVisibility(View.GONE);

            }

            @Override
            public void error(Throwable e) {
                // On failure, brands are still reloaded and the spinner removed, but
                // firstTimeLoading stays set, so the first-time view remains.
                swipeRefreshLayout.setRefreshing(false);
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setMessage("Er ging iets mis tijdens het ophalen van de occasions. Probeer het later nog een keer.");
                alertDialog.show();
                e.printStackTrace();
                refreshItem.getActionView().clearAnimation();
                refreshItem.setActionView(null);
                occasionFragment.loadBrands();
            }
        });
    }

    @Override
    public void onListFragmentNotificationInteraction(Occasion occasion) {
        // The occasion's notification flag is flipped; this class does nothing further with it.
        occasion.setNotification(!occasion.getNotification());
    }

    @Override
    public void onOccasionsResult(OrderedRealmCollection<Occasion> occasions) {

        // All empty-state views are hidden first, so at most one relevant view is shown
        // afterwards.
        noFavorites.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noExpected.setVisibility(View.GONE);
        introExpected.setVisibility(View.GONE);

        // While the first sync is still loading, empty results are expected and no message or tour
        // is shown.
        if (!firstTimeLoading) {
            if (occasionFragment != null && occasionFragment.currentScreen == OccasionFragment.Screen.FAVORITES) {
                if (occasions.size() > 0) {
                    noFavorites.setVisibility(View.GONE);
                } else {
                    // An empty favourites list fades its message in: it starts transparent,
                    // appears after 200 ms and reaches full opacity over 400 ms.
                    noFavorites.setAlpha(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noFavorites.setVisibility(View.VISIBLE);
                            noFavorites.animate().alpha(1.0f).setDuration(400).start();
                        }
                    }, 200);
                }


            }

            if (occasionFragment != null && occasionFragment.currentScreen == OccasionFragment.Screen.EXPECTED) {
                // On the expected screen, an empty list shows the no-expected message; otherwise
                // the intro view is shown above the results.
                noExpected.setVisibility(occasions.size() > 0 ? View.GONE : View.VISIBLE);
                introExpected.setVisibility(occasions.size() > 0 ? View.VISIBLE : View.GONE);
            }

            if (occasionFragment != null && occasionFragment.currentScreen == OccasionFragment.Screen.OCCASIONS) {
                noResults.setVisibility(occasions.size() > 0 ? View.GONE : View.VISIBLE);
            }

            checkForTour();
        }

    }

    void checkForTour() {
        SharedPreferences preferences = getSharedPreferences("vdakkerapp", MODE_PRIVATE);
        // The return value is not used; whether the tour runs depends only on whether the key
        // exists.
        preferences.getBoolean("isFirstRun1.2.1", true);
        // The key is written right after the tour starts, so the tour shows once per install for
        // this key.
        if (!preferences.contains("isFirstRun1.2.1")) {
            showTour();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstRun1.2.1", false);
            editor.apply();
        }
    }

    int getActionBarHeight() {
        // Converts 100 density-independent pixels to pixels and rounds up; at density 2.625 this
        // is 262.5, which becomes 263.
        return (int) Math.ceil(100 * getResources().getDisplayMetrics().density);
    }

    int getStatusBarHeight() {
        // Same conversion for 25 dp; at density 3 this gives 75.
        return (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
    }

    private ImageButton getNavButtonView(Toolbar toolbar) {
        // Returns the first ImageButton child of the toolbar, which is taken to be the navigation
        // button, or null when none exists.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }

        return null;
    }

    void showTour() {

        inTour = true;

        ImageButton navButton = getNavButtonView(toolbar);
        // The navigation button's left and top are offset by 28 and 52 and then scaled by density;
        // at density 2 with left and top 0, the circle centre is (56, 104).
        Point focusPoint = new Point((int) ((navButton.getLeft() + 28) * getResources().getDisplayMetrics().density), (int) ((navButton.getTop() + 28 + 24) * getResources().getDisplayMetrics().density));

        getActionBarHeight();

        // Only step 0 has a showcase; later steps reached from the drawer listener build nothing.
        if (tourStep == 0) {
            tour = new FancyShowCaseView.Builder(this)
                    .focusCircleAtPosition(focusPoint.x, focusPoint.y, 160)
                    .focusBorderColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .focusBorderSize(3)
                    .customView(R.layout.intro_tour, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(@NonNull View view) {

                            AppCompatButton btnOk = (AppCompatButton) view.findViewById(R.id.btn_ok);
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Hiding the showcase plays its exit animation, whose end
                                    // opens the drawer and moves the tour on.
                                    tour.hide();

                                }
                            });
                        }
                    })
                    .animationListener(new AnimationListener() {
                        @Override
                        public void onEnterAnimationEnd() {
                        }

                        @Override
                        public void onExitAnimationEnd() {

                            // Opening the drawer calls onDrawerOpened, which raises tourStep and
                            // calls showTour again.
                            drawerLayout.openDrawer(GravityCompat.START);

                        }
                    })
                    .build();

            tour.show();
        }

    }


}

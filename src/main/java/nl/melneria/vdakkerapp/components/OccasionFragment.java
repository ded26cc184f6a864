/*
 * Shows a grid of occasions on one of three screens (all, favorites, expected), driven by the
 * shared filter state in SortAndFilter and a brand tab bar passed in from outside. The host
 * attaches first, and onAttach stores its four callbacks; then the view is inflated and bound, and
 * then initialize(tabs) must run. initialize opens live queries for favorites and expected items,
 * builds the three adapters, sets up the grid and fills the brand tabs. Tab presses, the
 * other-brands dialog and search all write the filter and call getOccasions, which rebuilds the
 * query, sets tab visibility and reports the new results to the host. The show methods swap the
 * adapter the RecyclerView uses and record the active screen, which the live-query listeners check
 * before they report.
 */
package nl.melneria.vdakkerapp.components;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import nl.melneria.vdakkerapp.Application;
import nl.melneria.vdakkerapp.MainActivity;
import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.helpers.SortAndFilter;
import nl.melneria.vdakkerapp.models.Brand;
import nl.melneria.vdakkerapp.models.Occasion;
import nl.melneria.vdakkerapp.models.SyncStatus;
import nl.melneria.vdakkerapp.ui.DividerItemDecoration;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class OccasionFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    /**
     * Adapter for the filtered main list; each search or filter change replaces its data and keeps
     * the same adapter.
     */
    private OccasionsAdapter occasionsAdapter;
    private OccasionsAdapter favoritesAdapter;
    private ExpectedOccasionsAdapter expectedAdapter;
    /**
     * The listeners in this group are assigned in onAttach and handed to the adapters when
     * initialize runs.
     */
    private OnListFragmentInteractionListener mListener;
    private OnListFragmentNotificationInteractionListener mListenerNotifications;
    private OnOccasionsResultListener mListenerOccasions;
    /**
     * Host activity; it is never set in this class, so whoever creates the fragment must assign it
     * before showFavorites or showExpected, which call its onFilterChange.
     */
    public MainActivity activity;
    TabLayout brandTabs;
    boolean brandsLoaded = false;
    /**
     * Set by the dialog's dismiss handler so the reselect it triggers on the other tab does not
     * reopen the dialog; onTabReselected clears it again.
     */
    boolean isClosingOtherBrands = false;
    /**
     * Free-text search set by search(); null or empty means no text condition in getOccasions.
     */
    public String query;

    public enum Screen { OCCASIONS, FAVORITES, EXPECTED }
    /**
     * Active screen; the live-query listeners and gotResults read it to decide whether to report
     * results and show the brand tabs.
     */
    public Screen currentScreen = Screen.OCCASIONS;
    @BindView(R.id.list) public RecyclerView recyclerView;

    /**
     * Tab whose filter is currently applied; the other-brands dialog reselects it on close so the
     * tab bar matches the filter after a cancel.
     */
    TabLayout.Tab lastTab;

    private OnDataUpdateListener updateListener;


    /**
     * Live results kept as fields so their change listeners can be removed in onDetach.
     */
    RealmResults<Occasion> favorites;
    RealmResults<Occasion> expected;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The first tab built in setBrandTabs clears the brand filter; named tabs carry the brand
        // name as their tag and apply it.
        if (tab.getTag() == "all") {
            SortAndFilter.brand = null;
            onFilterChange();
            lastTab = tab;
            Answers.getInstance().logCustom(new CustomEvent("Brand filter press")
                    .putCustomAttribute("View name", "Occasions overview")
                    .putCustomAttribute("Brand name", "Alles"));
        } else if (tab.getTag() == "other") {
            // The other tab applies no filter itself; it opens the dialog, and lastTab only moves
            // if a brand is picked there.
            popupOtherBrands(tab);
        } else {
            SortAndFilter.brand = (String) tab.getTag();
            onFilterChange();
            lastTab = tab;
            Answers.getInstance().logCustom(new CustomEvent("Brand filter press")
                    .putCustomAttribute("View name", "Occasions overview")
                    .putCustomAttribute("Brand name", SortAndFilter.brand));
        }
        // The list content changed, so the grid returns to the top.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the already selected other tab opens the dialog again, except when the reselect
        // came from the dialog's own dismiss handler calling lastTab.select().
        if (tab.getTag() == "other" && isClosingOtherBrands == false) {
            this.popupOtherBrands(tab);
        }
        recyclerView.smoothScrollToPosition(0);
        isClosingOtherBrands = false;
    }

    public interface OnListFragmentNotificationInteractionListener {
        void onListFragmentNotificationInteraction(Occasion item);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Occasion item, View sharedElement);
    }

    public interface OnOccasionsResultListener {
        void onOccasionsResult(OrderedRealmCollection<Occasion> occasions);
    }

    public interface OnDataUpdateListener {
        void onDataUpdated(boolean fullRefresh);
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public OccasionFragment() {
    }

    public static OccasionFragment newInstance() {
        OccasionFragment fragment = new OccasionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the text and reruns the query; initialize must have run first, because
     * occasionsAdapter is created there.
     */
    public void search(String q) {
        query = q;
        occasionsAdapter.updateData(this.getOccasions());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onFilterChange() {
        occasionsAdapter.updateData(this.getOccasions());
    }

    /**
     * Rebuilds the tab bar with the listener detached, so adding and selecting tabs here does not
     * trigger onTabSelected and rerun the filter. Brands with main_section 1 get their own tab;
     * every other brand is only counted and grouped behind one other tab. Example: brands A (1), B
     * (0) and C (0), with SortAndFilter.brand set to B, give the tabs Alles, A and other; the
     * other tab is selected and becomes lastTab.
     */
    public void setBrandTabs(RealmResults<Brand> brands) {
        brandTabs.removeOnTabSelectedListener(this);
        brandTabs.removeAllTabs();
        TabLayout.Tab allTab = brandTabs.newTab();
        allTab.setText("Alles");
        allTab.setTag("all");
        brandTabs.addTab(allTab);
        // lastTab defaults to the all tab when the current brand filter matches no tab.
        lastTab = allTab;
        int otherCount = 0;
        boolean otherSelected = false;
        for (Brand brand : brands) {
            if (brand.getMain_section() == 1) {
                TabLayout.Tab tab = brandTabs.newTab();
                tab.setText(brand.getName());
                tab.setTag(brand.getName());
                brandTabs.addTab(tab);
                if (SortAndFilter.brand != null && SortAndFilter.brand.equals(brand.getName())) {
                    lastTab = tab;
                    tab.select();
                }
            } else {
                ++otherCount;
                if (SortAndFilter.brand != null && SortAndFilter.brand.equals(brand.getName())) {
                    otherSelected = true;
                }
            }
        }
        // The other tab only appears when at least one brand lies outside the main section.
        if (otherCount > 0) {
            final TabLayout.Tab tab = brandTabs.newTab();
            tab.setTag("other");
            tab.setCustomView(R.layout.tab_filter_more);
            brandTabs.addTab(tab);
            if (otherSelected) {
                lastTab = tab;
                tab.select();
            }

        }
        // The listener is reattached only after the rebuild, so later user taps filter again.
        brandTabs.addOnTabSelectedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_occasion_list, container, false);
        // Binds recyclerView; this has to happen before initialize, which uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Brand tabs show only on the main screen and only once a sync has happened; the other screens
     * hide them. Every new result set from getOccasions and the live-query listeners passes
     * through here.
     */
    public void gotResults(OrderedRealmCollection<Occasion> results) {
        if (currentScreen == Screen.OCCASIONS) {
            brandTabs.setVisibility(SyncStatus.hasSyncedBefore() ? View.VISIBLE : View.GONE);
        } else {
            brandTabs.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onAttach and onCreateView, because it uses the host callbacks and
     * recyclerView.
     */
    public void initialize(TabLayout tabs) {
        // Assigned first because getOccasions, called further down, calls gotResults, which
        // touches brandTabs.
        this.brandTabs = tabs;

        // Favorites are sorted by sold ascending, so unsold ones (0) come before sold ones (1).
        favorites = Application.getRealm()
                .where(Occasion.class)
                .equalTo("favorite", true)
                .findAllSorted("sold", Sort.ASCENDING);

        expected = Application.getRealm()
                .where(Occasion.class)
                .equalTo("expected", 1)
                .findAllSorted("sold", Sort.ASCENDING);

        // Live queries fire on database changes, but results are forwarded only when their screen
        // is active, so a background favorites update does not replace the main list reported to
        // the host.
        favorites.addChangeListener(new RealmChangeListener<RealmResults<Occasion>>() {
            @Override
            public void onChange(RealmResults<Occasion> occasions) {
                if (currentScreen == Screen.FAVORITES) {
                    gotResults(occasions);
                    mListenerOccasions.onOccasionsResult(occasions);
                }
            }
        });

        expected.addChangeListener(new RealmChangeListener<RealmResults<Occasion>>() {
            @Override
            public void onChange(RealmResults<Occasion> occasions) {
                if (currentScreen == Screen.EXPECTED) {
                    gotResults(occasions);
                    mListenerOccasions.onOccasionsResult(occasions);
                }
            }
        });

        // All three adapters are created with auto-update and update-on-modification turned on.
        occasionsAdapter = new OccasionsAdapter(mListener, getOccasions(), true, true);
        favoritesAdapter = new OccasionsAdapter(mListener, favorites, true, true);
        expectedAdapter = new ExpectedOccasionsAdapter(mListenerNotifications, expected, true, true);

        // Any change to items in the main list scrolls the grid back to the top.
        occasionsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                recyclerView.scrollToPosition(0);
            }
        });

        // Set the adapter
        if (recyclerView instanceof RecyclerView) {
            Context context = recyclerView.getContext();
            // The column count comes from an integer resource, so it can differ between
            // configurations.
            int columns = getResources().getInteger(R.integer.list_grid_size);
            recyclerView.setLayoutManager(new GridLayoutManager(context, columns));

            recyclerView.setAdapter(occasionsAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider));
        }

        // Fills the tab bar; this needs brandTabs, which was assigned above.
        this.loadBrands();
    }

    /**
     * Lists the brands outside the main section in a dialog and marks the one matching the current
     * brand filter as selected.
     */
    public void popupOtherBrands(TabLayout.Tab tab) {
        final TabLayout.Tab thisTab = tab;
        final RealmResults<Brand> otherBrands = this.getOtherBrands();
        final List<OtherBrand> items = new ArrayList<>();
        for (Brand b : otherBrands) {
            OtherBrand brand = new OtherBrand(b.getName(), SortAndFilter.brand != null && SortAndFilter.brand.equals(b.getName()));
            items.add(brand);
        }
        OtherBrandsAdapter adapter = new OtherBrandsAdapter(getContext(), R.layout.other_brand_item, items);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Answers.getInstance().logCustom(new CustomEvent("Brand filter press")
                                .putCustomAttribute("View name", "Occasions overview")
                                .putCustomAttribute("Brand name", items.get(which).brand));
                        // Picking a brand applies it and makes the other tab lastTab, so the
                        // dismiss handler's select becomes a reselect that onTabReselected
                        // ignores.
                        SortAndFilter.brand = items.get(which).brand;
                        onFilterChange();
                        lastTab = thisTab;
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs after a pick and after a cancel; on a cancel lastTab is still the
                        // previously applied tab, so selecting it moves the tab bar back off the
                        // other tab.
                        isClosingOtherBrands = true;
                        lastTab.select();
                    }
                })
                .create();
        // Gives the dialog window a white background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
    }

    public RealmResults<Occasion> getOccasions() {
        return this.getOccasions(false);
    }

    /**
     * Builds the main query from the shared filter state, combining every condition with AND.
     * Status available maps to sold 0 and status sold maps to sold 1; any other status value adds
     * no condition.
     */
    public RealmResults<Occasion> getOccasions(boolean onlyExpected) {
        RealmQuery<Occasion> q = Application.getRealm().where(Occasion.class);
        if (onlyExpected) {
            q = q.equalTo("expected", 1);
        }
        if (!SortAndFilter.status.equals("all")) {
            switch (SortAndFilter.status) {
                case "available":
                    q = q.equalTo("sold", 0);
                    break;
                case "sold":
                    q = q.equalTo("sold", 1);
                    break;
            }
        }
        if (!SortAndFilter.body.equals("all")) {
            q = q.equalTo("body.name", SortAndFilter.body);
        }
        // The text is split on spaces, and each term must occur in search_string, ignoring case;
        // for example, "golf diesel" keeps only items whose search string contains both words.
        if (this.query != null && !this.query.isEmpty()) {
            String[] searchTerms = this.query.split(" ");
            for (String term : searchTerms) {
                q = q.contains("search_string", term, Case.INSENSITIVE);
            }

        }

        // The brand filter is matched against the occasion's section name.
        if (SortAndFilter.brand != null) {
            q = q.equalTo("section.name", SortAndFilter.brand);
        }
        // Sold items always sort after unsold ones; the chosen sort field and direction apply
        // within each group.
        RealmResults<Occasion> result = q.findAllSorted("sold", Sort.ASCENDING, SortAndFilter.sortBy, SortAndFilter.sortDir == "asc" ? Sort.ASCENDING : Sort.DESCENDING);
        // Each call also sets tab visibility and reports the result to the host, so the host must
        // already be attached.
        this.gotResults(result);
        mListenerOccasions.onOccasionsResult(result);
        return result;
    }

    /**
     * One brand per name, sorted by name, with main_section descending as the second key.
     */
    public void loadBrands() {
        RealmResults<Brand> brands = Application.getRealm()
                .where(Brand.class)
                .distinct("name")
                .sort("name", Sort.ASCENDING, "main_section", Sort.DESCENDING);

        // This step only ever makes the tabs visible; hiding them is left to gotResults and the
        // show methods.
        if (brands.size() > 0 && currentScreen == Screen.OCCASIONS) {
            brandTabs.setVisibility(View.VISIBLE);
        }
        this.setBrandTabs(brands);
    }

    /**
     * Brands outside the main section (main_section 0), one per name, for the dialog.
     */
    public RealmResults<Brand> getOtherBrands() {
        return Application.getRealm()
                .where(Brand.class)
                .equalTo("main_section", 0)
                .distinct("name")
                .sort("name", Sort.ASCENDING);
    }

    /**
     * Switches back to the main list with a fresh query and reports that list to the host.
     */
    public void showOccasions() {
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Occasions overview").putContentType("List"));
        currentScreen = Screen.OCCASIONS;
        occasionsAdapter.updateData(this.getOccasions());
        recyclerView.setAdapter(occasionsAdapter);
        this.gotResults(occasionsAdapter.getData());
        mListenerOccasions.onOccasionsResult(occasionsAdapter.getData());
    }

    /**
     * Clears the brand and resets the filters, so a later return to the main list starts
     * unfiltered. Selecting tab 0 puts the tab bar on Alles to match the cleared brand; because
     * that select runs while currentScreen still holds the old value, the tabs are hidden
     * explicitly at the end.
     */
    public void showFavorites() {
        SortAndFilter.brand = null;
        SortAndFilter.setDefault();
        activity.onFilterChange();
        brandTabs.getTabAt(0).select();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Favorite occasions overview").putContentType("List"));
        currentScreen = Screen.FAVORITES;
        recyclerView.setAdapter(favoritesAdapter);
        // The favorites results are reported directly; later changes reach the host through the
        // favorites change listener.
        mListenerOccasions.onOccasionsResult(favorites);
        brandTabs.setVisibility(View.GONE);
    }

    public void showExpected() {
        SortAndFilter.brand = null;
        SortAndFilter.setDefault();
        activity.onFilterChange();
        brandTabs.getTabAt(0).select();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Expected occasions overview").putContentType("List"));
        currentScreen = Screen.EXPECTED;
        recyclerView.setAdapter(expectedAdapter);
        // getOccasions reports its own result to the host, so the next line runs after it to make
        // expected the last result the host receives.
        occasionsAdapter.updateData(this.getOccasions(true));
        mListenerOccasions.onOccasionsResult(expected);
        brandTabs.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement all four callback interfaces; attaching to anything else fails
        // immediately with a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        if (context instanceof OnListFragmentNotificationInteractionListener) {
            mListenerNotifications = (OnListFragmentNotificationInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

        if (context instanceof OnDataUpdateListener) {
            updateListener = (OnDataUpdateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDataUpdateListener");
        }

        if (context instanceof OnOccasionsResultListener) {
            mListenerOccasions = (OnOccasionsResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnOccasionsResultListener");
        }
    }

    /**
     * Asks the host for a full refresh, doing nothing if no host is attached.
     */
    public void updateList() {
        if (updateListener != null) {
            updateListener.onDataUpdated(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // favorites is null when initialize never ran; both live results are created together
        // there, so checking one covers both.
        if (favorites != null) {
            favorites.removeAllChangeListeners();
            expected.removeAllChangeListeners();
        }
    }
}

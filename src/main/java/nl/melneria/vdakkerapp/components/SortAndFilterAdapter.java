/*
 * Shows a fixed list of six rows for sorting and filtering: a Sort header with selectors for sort
 * field and direction, then a Filter header with selectors for status and body. Each row uses the
 * same layout, and ViewHolder.setItem shows either the header half or the selector half depending
 * on the item's class. A header row shows a reset icon when either of its two shared SortAndFilter
 * settings differs from its default. A selector row opens a single-choice dialog that writes the
 * picked value into the matching SortAndFilter field. Both a reset and a new choice then call
 * activity.onFilterChange.
 */
package nl.melneria.vdakkerapp.components;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import nl.melneria.vdakkerapp.MainActivity;
import nl.melneria.vdakkerapp.R;
import nl.melneria.vdakkerapp.helpers.SortAndFilter;

public class SortAndFilterAdapter extends RecyclerView.Adapter<SortAndFilterAdapter.ViewHolder> {
    /**
     * Order matters: each header sits directly above the selectors it governs, and list positions
     * are the adapter positions.
     */
    List<SortAndFilterAdapterItem> items = new ArrayList<>();
    MainActivity activity;

    public SortAndFilterAdapter(MainActivity activity) {
        this.activity = activity;

        items.add(new SortAndFilterAdapterGroupItem("Sorteer", SortAndFilter.Type.SORT));
        // The selector labels double as keys: setItem switches on these exact strings to pick the
        // options and the SortAndFilter field to write. A label changed here without a matching
        // case gets an empty dialog, and its choice is not saved.
        items.add(new SortAndFilterAdapterSelectorItem("Sorteer op", "sortBy"));
        items.add(new SortAndFilterAdapterSelectorItem("Volgorde", "sortDir"));
        items.add(new SortAndFilterAdapterGroupItem("Filter", SortAndFilter.Type.FILTER));
        items.add(new SortAndFilterAdapterSelectorItem("Status", "status"));
        items.add(new SortAndFilterAdapterSelectorItem("Carrosserie", "body"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every row inflates the same layout and type is ignored, since setItem toggles which half
        // of the row is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sortandfilteritem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setItem(items.get(position));
    }

    public void reset() {
        for (SortAndFilterAdapterItem item : this.items) {
            switch (item.getClass().getCanonicalName()) {
                case "nl.melneria.vdakkerapp.components.SortAndFilterAdapterGroupItem":
                    SortAndFilterAdapterGroupItem groupItem = (SortAndFilterAdapterGroupItem) item;

                    break;
                case "nl.melneria.vdakkerapp.components.SortAndFilterAdapterSelectorItem":
                    SortAndFilterAdapterSelectorItem selectorItem = (SortAndFilterAdapterSelectorItem) item;

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field is rebuilt by each setItem for a selector row. clickListener reads it at
         * click time, so a tap shows the dialog for the item bound last.
         */
        AlertDialog dialog;
        @BindView(R.id.group) FlexboxLayout group;
        @BindView(R.id.item) FlexboxLayout selector;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.label) TextView label;
        @BindView(R.id.value) TextView value;
        @BindView(R.id.reset) ImageView reset;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        };

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void setItem(final SortAndFilterAdapterItem item) {
            // Holders are recycled between header and selector rows, so both listeners are cleared
            // first. Otherwise a former selector row would still open its dialog, or a former
            // header would keep its reset action.
            reset.setOnClickListener(null);
            itemView.setOnClickListener(null);

            switch (item.getClass().getCanonicalName()) {
                case "nl.melneria.vdakkerapp.components.SortAndFilterAdapterGroupItem":
                    group.setVisibility(View.VISIBLE);
                    selector.setVisibility(View.GONE);

                    title.setText(item.label);

                    final SortAndFilterAdapterGroupItem groupItem = (SortAndFilterAdapterGroupItem) item;

                    boolean customized = false;

                    switch (groupItem.groupType) {
                        case SORT:
                            // A group counts as customized when either of its settings differs
                            // from its default. For example, a changed sort direction with the
                            // sort field left at its default still shows reset.
                            customized = !SortAndFilter.sortBy.equals(SortAndFilter.sortByDefault) || !SortAndFilter.sortDir.equals(SortAndFilter.sortDirDefault);
                            break;
                        case FILTER:
                            customized = !SortAndFilter.status.equals(SortAndFilter.statusDefault) || !SortAndFilter.body.equals(SortAndFilter.bodyDefault);
                            break;
                    }

                    if (customized) {
                        reset.setVisibility(View.VISIBLE);
                        reset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (groupItem.groupType) {
                                    case SORT:
                                        SortAndFilter.sortBy = SortAndFilter.sortByDefault;
                                        SortAndFilter.sortDir = SortAndFilter.sortDirDefault;
                                        break;
                                    case FILTER:
                                        SortAndFilter.status = SortAndFilter.statusDefault;
                                        SortAndFilter.body = SortAndFilter.bodyDefault;
                                        break;
                                }

                                // The shared settings are set back to their defaults before the
                                // activity is told, so onFilterChange already sees the defaults.
                                activity.onFilterChange();
                            }
                        });
                    }
                    else {
                        // INVISIBLE keeps the icon's space, so the header layout does not shift
                        // when the reset icon appears.
                        reset.setVisibility(View.INVISIBLE);
                    }
                    break;
                case "nl.melneria.vdakkerapp.components.SortAndFilterAdapterSelectorItem":
                    group.setVisibility(View.GONE);
                    selector.setVisibility(View.VISIBLE);

                    label.setText(item.label);
                    // getSelectedValue returns the display label of the stored raw value, not the
                    // raw value itself.
                    value.setText(item.getSelectedValue());
                    itemView.setOnClickListener(clickListener);

                    String[] popupItems = new String[0];
                    // Stays 0 when no option equals the stored value, so the dialog then marks the
                    // first option.
                    int selectedIndex = 0;

                    switch (item.label) {
                        case "Sorteer op":
                            popupItems = SortAndFilter.sortByOptions;
                            break;
                        case "Volgorde":
                            popupItems = SortAndFilter.sortDirOptions;
                            break;
                        case "Status":
                            popupItems = SortAndFilter.statusOptions;
                            break;
                        case "Carrosserie":
                            popupItems = SortAndFilter.getBodyFilters();
                            break;
                    }

                    String[] popupItemLabels = new String[popupItems.length];

                    for (int i = 0; i < popupItems.length; i++) {
                        // The options are raw values, and the dialog shows their labels at the
                        // same index, so a click on index i maps back to popupItems[i].
                        popupItemLabels[i] = SortAndFilter.getFilterLabel(popupItems[i]);

                        if (popupItems[i].equals(item.selectedValue)) {
                            selectedIndex = i;
                        }
                    }

                    // Copied into a final local so the anonymous dialog listener can capture it.
                    final String[] popupItemsFinal = popupItems;

                    // The dialog is built but not shown here; clickListener shows it when the row
                    // is tapped.
                    this.dialog = new AlertDialog.Builder(itemView.getContext()).setTitle(item.label).setSingleChoiceItems(popupItemLabels, selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The raw option is stored on the item and written to the
                            // SortAndFilter field chosen by the row's label. Only then is the
                            // activity notified, and afterwards the value text is refreshed from
                            // the item.
                            item.setSelectedValue(popupItemsFinal[i]);

                            switch (item.label) {
                                case "Sorteer op":
                                    SortAndFilter.sortBy = popupItemsFinal[i];
                                    break;
                                case "Volgorde":
                                    SortAndFilter.sortDir = popupItemsFinal[i];
                                    break;
                                case "Status":
                                    SortAndFilter.status = popupItemsFinal[i];
                                    break;
                                case "Carrosserie":
                                    SortAndFilter.body = popupItemsFinal[i];
                                    break;
                            }

                            activity.onFilterChange();

                            value.setText(item.getSelectedValue());
                            dialogInterface.dismiss();
                        }
                    }).create();
                    break;
            }
        }
    }
}

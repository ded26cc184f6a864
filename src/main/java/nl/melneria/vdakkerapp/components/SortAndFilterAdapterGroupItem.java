/*
 * A header row item: its label is shown as the title, and its type chooses which SortAndFilter
 * settings the reset icon checks and restores.
 */
package nl.melneria.vdakkerapp.components;

import nl.melneria.vdakkerapp.helpers.SortAndFilter;

class SortAndFilterAdapterGroupItem extends SortAndFilterAdapterItem {
    SortAndFilter.Type groupType;

    SortAndFilterAdapterGroupItem(String label, SortAndFilter.Type type) {
        this.label = label;
        this.groupType = type;
    }
}

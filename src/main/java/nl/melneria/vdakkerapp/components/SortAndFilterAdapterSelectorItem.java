package nl.melneria.vdakkerapp.components;

import nl.melneria.vdakkerapp.helpers.SortAndFilter;

/**
 * Selector row item. fieldName names the static SortAndFilter field the row shows, and the row
 * starts at that field's current value.
 */
class SortAndFilterAdapterSelectorItem extends SortAndFilterAdapterItem {

    SortAndFilterAdapterSelectorItem(String label, String fieldName) {
        this.label = label;

        try {
            this.sortAndFilterField = SortAndFilter.class.getField(fieldName);
            this.selectedValue = (String) this.sortAndFilterField.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }
}

/*
 * The base row item for the sort-and-filter list holds a label and a raw selected value. Reading
 * the value converts it to its display label through SortAndFilter.getFilterLabel.
 */
package nl.melneria.vdakkerapp.components;

import java.lang.reflect.Field;

import nl.melneria.vdakkerapp.helpers.SortAndFilter;

class SortAndFilterAdapterItem {
    String label = "";
    String selectedValue;
    Field sortAndFilterField;

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getSelectedValue() {
        return SortAndFilter.getFilterLabel(this.selectedValue);
    }
}

/*
 * Row for the other-brands dialog: a brand name and whether it is the current brand filter.
 */
package nl.melneria.vdakkerapp.components;

public class OtherBrand {
    public boolean selected = false;
    public String brand = "";

    public OtherBrand(String brand, boolean selected) {
        this.selected = selected;
        this.brand = brand;
    }
}

/*
 * Holds a pair of strings, key and value, that stay public and mutable.
 */
package nl.melneria.vdakkerapp.models;

public class Spec {

    public String key, value;

    public Spec(String key, String value) {
        this.key = key;
        this.value = value;
    }

}

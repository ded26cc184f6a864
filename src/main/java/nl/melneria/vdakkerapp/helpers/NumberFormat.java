package nl.melneria.vdakkerapp.helpers;

import java.util.Locale;

public class NumberFormat {
    public static String format(float value) {
        return format(value, 2, ",", ".");
    }

    public static String format(float value, int decimals) {
        return format(value, decimals, ",", ".");
    }

    public static String format(float value, int decimals, String decimalSep) {
        return format(value, decimals, decimalSep, ".");
    }

    /**
     * The output follows the default locale. For example, 1234.5f gives "1.234,5" under a Dutch
     * locale.
     */
    public static String format(float value, int decimals, String decimalSep, String thousandSep) {
        return java.text.NumberFormat.getNumberInstance(Locale.getDefault()).format(value);
    }
}

/*
 * Formats floats as text with a fixed number of decimals and chosen separators; the shorter
 * overloads fill in two decimals, a comma decimal separator and a dot for grouping.
 */
package nl.melneria.vdakkerapp.helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
     * Gives exactly the requested number of decimals, with the given separators whatever the
     * locale. For example, 1234.5f with 2, "," and "." gives "1.234,50".
     */
    public static String format(float value, int decimals, String decimalSep, String thousandSep) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // Only the first character of each separator string is used; an empty string throws
        // StringIndexOutOfBoundsException.
        symbols.setDecimalSeparator(decimalSep.charAt(0));
        symbols.setGroupingSeparator(thousandSep.charAt(0));
        // The pattern groups by three and keeps at least one integer digit, so 0.5f gives "0,50";
        // rounding uses DecimalFormat's default half-even mode.
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        return format.format(value);
    }
}

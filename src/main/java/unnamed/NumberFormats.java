/*
 * Shared decimal formats that use a dot separator whatever the device locale: one with exactly six
 * decimals, one with at most two.
 */
package unnamed;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class NumberFormats {
    public static final DecimalFormat PRECISE_FORMAT = new DecimalFormat(".000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
    public static final DecimalFormat TRUNCATED_FORMAT = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    static {
        // DOWN truncates, so 1.239 becomes 1.23 rather than 1.24.
        TRUNCATED_FORMAT.setRoundingMode(RoundingMode.DOWN);
    }
}

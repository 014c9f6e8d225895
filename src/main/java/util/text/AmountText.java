package util.text;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AmountText {

    /**
     * The amount as plain text with at most two decimals after a dot and no grouping, e.g.
     * 1234.567 gives "1234.57"; callers regroup it.
     */
    public static String plainTwoDecimals(Context context, double amount) {
        return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(amount);
    }
}

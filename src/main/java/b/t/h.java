package b.t;

import android.content.Context;

import java.text.DecimalFormat;

public class h {

    /**
     * The amount as plain text with at most two decimals and no grouping, e.g. 1234.567 gives
     * "1234.57"; callers regroup it.
     */
    public static String e(Context context, double amount) {
        return new DecimalFormat("#.##").format(amount);
    }
}

package util.text;

import android.content.Context;

public class NumberInput {

    /**
     * Removes the grouping commas that the screens show and type, so Double.parseDouble reads the
     * text: "1,00,000" and "100,000" both give "100000".
     */
    public static String toParsableNumber(Context context, String text) {
        return text.replaceAll(",", "");
    }
}

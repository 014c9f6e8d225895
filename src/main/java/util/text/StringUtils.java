/*
 * Static helpers that build text by concatenation, mostly for log messages about views, fragments,
 * URIs and XML parser positions, plus one linear value mapping.
 */
package util.text;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    
    public static float scaleValue(float value, float minA, float scale, float minB) {
        // Shifts by minA, multiplies by scale, then adds minB; for example value 5, minA 0, scale
        // 2, minB 10 gives (5 - 0) * 2 + 10 = 20.
        return (value - minA) * scale + minB;
    }

    public static String appendViewInfo(RecyclerView child, StringBuilder stringBuilder) {
        // Appends to the caller's builder, changing it, and returns the builder's whole contents
        // rather than only the new part.
        stringBuilder.append(" " + child + ", adapter:" + child.getAdapter() + ", layout:" + child.getLayoutManager() + ", context:" + child.getContext());
        return stringBuilder.toString();
    }

    public static String concatWithUri(String text, Uri uri) {
        // Java string concatenation writes a null uri as the text "null".
        return text + uri;
    }

    public static String concatWithFragment(String text, Fragment fragment, String suffix) {
        return text + fragment + suffix;
    }

    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    public static String concat3(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String appendParserInfo(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String text) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(text);
        // The parser's position description comes before the text, and the returned string
        // includes whatever the builder already held.
        return stringBuilder.toString();
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newStringBuilder3(String str1, String str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3);
    }

    /**
     * Appends the fragment to the caller's builder, changing it, then logs the full builder at
     * debug level under the given tag.
     */
    public static void logFragment(StringBuilder stringBuilder, Fragment fragment, String tag) {
        stringBuilder.append(fragment);
        Log.d(tag, stringBuilder.toString());
    }
}

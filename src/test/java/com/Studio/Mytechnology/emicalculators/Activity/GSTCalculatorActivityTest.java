/*
 * Robolectric tests drive GSTCalculatorActivity through its keypad buttons, mode radio buttons,
 * slab views and rate-editing dialog, then read its fields, toasts and the "pref_main"
 * preferences. Each test calls start() to build a fresh activity and drain the main looper. The
 * setup registers the tick sound with the shadow media player and keeps a handle on the
 * preferences the activity reads and writes for slab rates, sound and vibration. Those preferences
 * carry over between start() calls within one test, which is what the checks after reopening rely
 * on.
 */
package com.Studio.Mytechnology.emicalculators.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Studio.Mytechnology.emicalculators.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GSTCalculatorActivityTest {

    GSTCalculatorActivity activity;
    SharedPreferences prefs;

    @Before
    public void registerTick() {
        // The shadow media player must know a data source before a player can prepare it. The URI
        // is the app's raw resource path for the tick. MediaInfo(100, 0) gives a 100 ms clip with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.Studio.Mytechnology.emicalculators/" + R.raw.tick),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE);
    }

    void start() {
        activity = Robolectric.buildActivity(GSTCalculatorActivity.class).setup().get();
        // Runs tasks that were posted during setup, so the assertions see the finished screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(Button... keys) {
        for (Button key : keys) key.performClick();
    }

    String cost() {
        return activity.originalCostField.getText().toString();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void keypadAppendsRegroupsDeletesAndClears() {
        start();
        GSTCalculatorActivity a = activity;
        // Digits regroup with a comma every three places as they are typed: 1234 shows "1,234".
        // The decimals after the dot stay ungrouped.
        press(a.oneButton, a.twoButton, a.threeButton, a.fourButton);
        assertEquals("1,234", cost());
        press(a.dotButton, a.fiveButton, a.sixButton);
        assertEquals("1,234.56", cost());
        press(a.deleteButton);
        assertEquals("1,234.5", cost());
        // All clear empties the cost and both results, and then toasts a request for the original
        // cost.
        press(a.allClearButton);
        assertEquals("", cost());
        assertEquals("", text(a.gstValueView));
        assertEquals("", text(a.totalValueView));
        assertEquals(a.getString(R.string.frag_gst_calculator_toast_enter_original_cost), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keypadKeepsItsLimits() {
        start();
        GSTCalculatorActivity a = activity;
        // The asserted limits: a second dot is ignored, and only two decimals are kept, so 1 and 2
        // stay while 3 and 00 are dropped, giving 9.12. "00" right after "5." fills both places,
        // so the 7 is dropped. A leading dot gets a 0 before it. Thirteen presses of 1 leave
        // twelve ones, so the whole part stops at twelve digits and later keys change nothing.
        press(a.nineButton, a.dotButton, a.dotButton, a.oneButton, a.twoButton, a.threeButton, a.doubleZeroButton);
        assertEquals("9.12", cost());
        press(a.allClearButton, a.fiveButton, a.dotButton, a.doubleZeroButton, a.sevenButton);
        assertEquals("5.00", cost());
        press(a.allClearButton, a.dotButton, a.fiveButton);
        assertEquals("0.5", cost());
        press(a.allClearButton);
        for (int i = 0; i < 13; i++) press(a.oneButton);
        assertEquals("111,111,111,111", cost());
        press(a.doubleZeroButton, a.twoButton);
        assertEquals("111,111,111,111", cost());
    }

    @Test
    public void addAndRemoveGst() {
        start();
        GSTCalculatorActivity a = activity;
        // In add mode with the default slab, a cost of 100 gives 18 GST and 118 total. The GST
        // splits evenly into 9 SGST and 9 CGST.
        press(a.oneButton, a.zeroButton, a.zeroButton);
        assertEquals("18", text(a.gstValueView));
        assertEquals("118", text(a.totalValueView));
        assertEquals("9", text(a.sgstValueView));
        assertEquals("9", text(a.cgstValueView));

        ((android.widget.RadioButton) a.findViewById(R.id.frag_gst_rb_remove_gst)).setChecked(true);
        // Remove mode swaps the two titles and treats the entry as gross: 100 / 1.18 = 84.745…
        // shows as 84.75 net and 15.25 GST. An entry of 118 gives exactly 100 net and 18 GST.
        assertEquals("Gross Price", text(a.titleOriginalCost));
        assertEquals("Net Price", text(a.titleTotalPrice));
        assertEquals("15.25", text(a.gstValueView));
        assertEquals("84.75", text(a.totalValueView));

        press(a.allClearButton, a.oneButton, a.oneButton, a.eightButton);
        assertEquals("18", text(a.gstValueView));
        assertEquals("100", text(a.totalValueView));
        assertEquals("9", text(a.sgstValueView));

        ((android.widget.RadioButton) a.findViewById(R.id.frag_gst_rb_add_gst)).setChecked(true);
        // Switching back to add mode recomputes from the same entry, 118 × 1.18 = 139.24, with the
        // titles swapped back.
        assertEquals("Net Price", text(a.titleOriginalCost));
        assertEquals("Gross Price", text(a.titleTotalPrice));
        assertEquals("139.24", text(a.totalValueView));
    }

    @Test
    public void slabClickHighlightsToastsAndRecalculates() {
        start();
        GSTCalculatorActivity a = activity;
        // Slab views start out labelled with their rates, e.g. 5% for the first and 32% for the
        // fifth.
        assertEquals("5%", text(a.slab1View));
        assertEquals("32%", text(a.slab5View));
        press(a.oneButton, a.zeroButton, a.zeroButton);
        // Clicking a slab toasts its label and recalculates: 100 at 5% gives 5. It also gets the
        // selected background with white text, while the others keep the plain background and
        // theme colour.
        a.slab1View.performClick();
        assertEquals("5%", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(a.gstValueView));
        assertEquals(R.drawable.gst_tv_gst_percentage_round_background_selected, shadowOf(a.slab1View.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, a.slab1View.getCurrentTextColor());
        assertEquals(R.drawable.gst_tv_gst_percentage_round_background, shadowOf(a.slab3View.getBackground()).getCreatedFromResId());
        assertEquals(a.getResources().getColor(R.color.colorTheme), a.slab3View.getCurrentTextColor());
    }

    /**
     * Clicks the edit control and returns the dialog Robolectric recorded last; its content view
     * is the EditText holding the rate.
     */
    AlertDialog openEditor() {
        activity.editPercentageButton.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void slabEditingSavesTheRate() {
        start();
        GSTCalculatorActivity a = activity;
        press(a.oneButton, a.zeroButton, a.zeroButton);
        // Selecting the second slab first makes the editor work on that slab. The editor opens
        // with "12", without the percent sign. Saving "15" relabels the slab "15%", stores "15%"
        // under its preference key and recomputes 15 on a cost of 100.
        a.slab2View.performClick();
        AlertDialog dialog = openEditor();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("12", input.getText().toString());
        input.setText("15");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets any work it posted finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15%", text(a.slab2View));
        assertEquals("15%", prefs.getString("set_gst_percentage_slab_2", null));
        assertEquals("15", text(a.gstValueView));

        dialog = openEditor();
        ((EditText) shadowOf(dialog).getView()).setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Blank input leaves both the label and the stored value unchanged.
        assertEquals("15%", text(a.slab2View));
        assertEquals("15%", prefs.getString("set_gst_percentage_slab_2", null));

        // a rate typed with the phone pad's symbols is reported, also when the mode changes
        dialog = openEditor();
        ((EditText) shadowOf(dialog).getView()).setText("1+8");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing earlier toasts makes sure the toast checked below comes from the mode change
        // alone.
        ShadowToast.reset();
        ((android.widget.RadioButton) a.findViewById(R.id.frag_gst_rb_remove_gst)).setChecked(true);
        assertEquals("Invalid GST Number", ShadowToast.getTextOfLatestToast());
        assertEquals("15", text(a.gstValueView));

        // A fresh activity reads the same preferences, so the "1+8" saved earlier comes back as
        // the slab's label even though calculating with it failed.
        start();
        assertEquals("1+8%", text(activity.slab2View));
    }

    @Test
    @Config(qualifiers = "de")
    public void amountsKeepTheirFormUnderACommaLocale() {
        start();
        GSTCalculatorActivity a = activity;
        press(a.oneButton, a.zeroButton, a.zeroButton, a.zeroButton);
        assertEquals("1,000", cost());
        assertEquals("180", text(a.gstValueView));
        press(a.allClearButton, a.oneButton, a.zeroButton);
        assertEquals("1.8", text(a.gstValueView));
        assertEquals("0.9", text(a.sgstValueView));
    }

    @Test
    public void keysTickAndVibrateWhileEnabled() {
        // With default preferences, a key press starts the tick and a 30 ms vibration.
        start();
        activity.sevenButton.performClick();
        assertTrue(activity.tickPlayer.isPlaying());
        assertEquals(30, shadowOf(activity.vibrator).getMilliseconds());

        // commit writes synchronously, so the next activity already reads sound and vibration as
        // off and a key press neither ticks nor vibrates.
        prefs.edit().putBoolean("sound_value", false).putBoolean("vibrate_value", false).commit();
        start();
        activity.sevenButton.performClick();
        assertFalse(activity.tickPlayer.isPlaying());
        assertFalse(shadowOf(activity.vibrator).isVibrating());
    }

    // A screen tall enough that the form leaves room below it.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void nativeBannerShowsWhenOnline() {
        // Without any change to connectivity, the banner container is shown with a single child.
        start();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(1, activity.adContainer.getChildCount());
        View firstRow = (View) activity.sevenButton.getParent();
        View lastRow = (View) activity.zeroButton.getParent();
        // Keypad height runs from the top of the first key row to the bottom of the last; the
        // banner must stay shorter than that.
        int keypad = lastRow.getBottom() - firstRow.getTop();
        assertTrue(activity.adContainer.getHeight() + " under " + keypad, activity.adContainer.getHeight() < keypad);
    }

    @Test
    public void noNetworkHidesTheBanner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network before the activity starts, the container is hidden and nothing
        // is added to it.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        assertEquals(0, activity.adContainer.getChildCount());
    }
}

/*
 * Robolectric tests drive the profit_loss screen through its calculate, reset and share buttons.
 * They check what its views, snackbar, started intent and banner area show. Every test begins with
 * start, which writes the premium flag into the "pref_main" preferences before building a fresh
 * activity, so the screen reads the flag when it is created. click fills the three inputs, clicks
 * a view and drains the main looper, so posted work such as a snackbar or an ad callback has run
 * before the assertions. A second start replaces the activity field, and later helpers act on the
 * new screen.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.AdOptionsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class profit_lossTest {

    profit_loss activity;

    void start(boolean premium) {
        // commit writes synchronously, so the flag is stored before the activity below is built
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE)
                .edit().putBoolean("isPremiumUser", premium).commit();
        activity = Robolectric.buildActivity(profit_loss.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as posted ad-load callbacks.
        // Without it those tasks would not have run by the time the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id, String cost, String selling, String quantity) {
        activity.edtCostAmount.setText(cost);
        activity.edtSellingRate.setText(selling);
        activity.edtquantityMonths.setText(quantity);
        activity.findViewById(id).performClick();
        idle();
    }

    String snackbar() {
        // Looked up from the activity, so it finds a snackbar only once one is shown; with none,
        // text is null and getText throws.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    static String text(TextView view) {
        return view.getText().toString().trim();
    }

    @Test
    public void toolbarIsTheActionBar() {
        start(false);
        Toolbar toolbar = activity.findViewById(R.id.toolbarr);
        assertEquals("Profit and Loss", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Profit and Loss", toolbar.getTitle().toString());
    }

    @Test
    public void blankFieldsShowTheirMessageAndTakeFocus() {
        start(false);
        // Each case gets a fresh activity, so the snackbar read is the one that case raised; a
        // selling value of a single space is expected to count as blank.
        click(R.id.btnplCalculate, "", "100", "5");
        assertEquals("Please Enter Cost ", snackbar());
        assertTrue(activity.edtCostAmount.hasFocus());
        start(false);
        click(R.id.btnplCalculate, "80", " ", "5");
        assertEquals("Please Enter Selling", snackbar());
        assertTrue(activity.edtSellingRate.hasFocus());
        start(false);
        click(R.id.btnplCalculate, "80", "100", "");
        assertEquals("Please Quantity ", snackbar());
        assertTrue(activity.edtquantityMonths.hasFocus());
        assertEquals(View.GONE, activity.cardViewResult.getVisibility());
    }

    @Test
    public void profit() {
        start(false);
        // Cost 80, selling 100, quantity 5: 100 − 80 = 20 per unit and 20 / 80 = 25%, while the
        // total 20 × 5 = 100 goes to principal_text, shown in green.
        click(R.id.btnplCalculate, "80", "100", "5");
        assertEquals(View.VISIBLE, activity.cardViewResult.getVisibility());
        assertEquals("100", text(activity.principal_text));
        assertEquals("20", text(activity.pf_loss));
        assertEquals("25%", text(activity.pf_loss_txt));
        assertEquals(Color.parseColor("#FF00B609"), activity.pf_loss_txt.getCurrentTextColor());
        assertEquals("5 Quantity selling profit", text(activity.principal_approve));
        assertEquals(activity.getString(R.string.Profit_in_persantage), text(activity.loos_in_persantage));
        assertEquals(activity.getString(R.string.selling_cost), text(activity.cost_selling));
    }

    @Test
    public void lossAndBreakEven() {
        start(false);
        // Cost 100, selling 80, quantity 1: −20 per unit, −20 / 100 = −20%, and the total −20 × 1
        // = −20, shown in red.
        click(R.id.btnplCalculate, "100", "80", "1");
        assertEquals("-20", text(activity.principal_text));
        assertEquals("-20", text(activity.pf_loss));
        assertEquals("-20%", text(activity.pf_loss_txt));
        assertEquals(Color.parseColor("#FFFE0000"), activity.pf_loss_txt.getCurrentTextColor());
        assertEquals("1 Quantity selling Loss", text(activity.principal_approve));
        assertEquals(activity.getString(R.string.loss_in_persantage), text(activity.loos_in_persantage));

        // Runs on the same activity right after the loss, so equal prices of 50 must show the
        // no-profit text in black and also blank the loss figures left over.
        click(R.id.btnplCalculate, "50", "50", "3");
        assertEquals(activity.getString(R.string.no_pl), text(activity.pf_loss_txt));
        assertEquals(Color.BLACK, activity.pf_loss_txt.getCurrentTextColor());
        // the loss shown before goes with its labels
        for (TextView view : new TextView[]{activity.principal_text, activity.pf_loss, activity.principal_approve,
                activity.cost_selling, activity.loos_in_persantage}) {
            assertEquals("", text(view));
        }
    }

    @Test
    public void resetHidesTheCardAndClears() {
        start(false);
        click(R.id.btnplCalculate, "80", "100", "5");
        // No idle follows, so the reset must take effect within the click itself.
        activity.findViewById(R.id.btnplReset).performClick();
        assertEquals(View.GONE, activity.cardViewResult.getVisibility());
        for (TextView view : new TextView[]{activity.edtCostAmount, activity.edtSellingRate, activity.edtquantityMonths,
                activity.principal_text, activity.pf_loss, activity.pf_loss_txt}) {
            assertEquals("", text(view));
        }
    }

    @Test
    public void shareSendsInputsAndResult() {
        start(false);
        click(R.id.btnplCalculate, "80", "100", "5");
        activity.findViewById(R.id.pl_share_button).performClick();
        // The started intent's action is ACTION_SEND itself, so the send intent is started
        // directly rather than inside a chooser.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Cost : 80\nSelling : 100\nNumber Of Quantity : 5"));
        assertTrue(shared, shared.contains("Profit/Loss :  25%"));

        // The earlier result is still shown, yet a blank selling field makes share refuse, so
        // sharing depends on the current inputs.
        click(R.id.pl_share_button, "80", "", "5");
        assertEquals("Click on Calculate Button and then try again", snackbar());
    }

    @Test
    public void nativeBannerFillsTheContainer() {
        start(false);
        // The banner view is the first child of adLayout once start has idled through the posted
        // onAdLoaded.
        ViewGroup ad = (ViewGroup) activity.adLayout.getChildAt(0);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        ViewGroup choices = ad.findViewById(R.id.ad_choices_container);
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
        assertTrue(ad.findViewById(R.id.native_ad_title).hasOnClickListeners());
        assertTrue(ad.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
        assertFalse(ad.findViewById(R.id.native_ad_body).hasOnClickListeners());
        // The cost field's grandparent is the input form; the banner must stay shorter than it,
        // and the failure message gives both heights.
        View form = (View) activity.edtCostAmount.getParent().getParent();
        assertTrue(form.getHeight() + " over " + activity.adLayout.getHeight(), form.getHeight() > activity.adLayout.getHeight());
    }

    @Test
    public void noNetworkOrPremiumGetsNoBanner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the free screen hides adLayout, while the premium one leaves it
        // visible with nothing added.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(false);
        assertEquals(View.GONE, activity.adLayout.getVisibility());
        start(true);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(0, activity.adLayout.getChildCount());
    }
}

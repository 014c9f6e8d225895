/*
 * Robolectric tests build MainActivity and find its EMICalculatorFragment. They fill the amount,
 * rate and tenure fields, click calculate, and then check the result card, toasts, reset, share
 * intents, the full-details screen with its schedule, share and CSV download, and the ads. start()
 * commits the premium flag to "pref_main" before building the activity, so the fragment reads it
 * when it is created. Static fields on the fragment outlive each activity and are reset before
 * tests whose checks depend on them.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Studio.Mytechnology.emicalculators.Activity.EMIFullDetailsActivity;
import com.Studio.Mytechnology.emicalculators.MainActivity;
import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EMICalculatorFragmentTest {

    MainActivity activity;
    EMICalculatorFragment fragment;
    Intent detailsRequest;

    @Before
    public void setUp() {
        // Static, so it is cleared before every test to keep an interstitial shown in one test
        // from counting in the next.
        EMICalculatorFragment.interstitialShown = false;
    }

    void start(boolean premium) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE)
                .edit().putBoolean("isPremiumUser", premium).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // If no matching fragment is found, the field stays null and later calls fail on it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EMICalculatorFragment) fragment = (EMICalculatorFragment) f;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void calculate(String amount, String rate, String tenure) {
        fragment.loanAmountEdit.setText(amount);
        fragment.interestEdit.setText(rate);
        fragment.tenureEdit.setText(tenure);
        fragment.calculateButton.performClick();
        // Idling after the click lets any UI work it posted land before the assertions.
        idle();
    }

    @Test
    public void loanAmountRegroupsAsTyped() {
        start(false);
        // Typing 100000 is regrouped in place to "100,000".
        fragment.loanAmountEdit.setText("100000");
        assertEquals("100,000", fragment.loanAmountEdit.getText().toString());
    }

    @Test
    public void tenureUnitSetsLabelAndYearsCountTwelveMonths() {
        start(false);
        fragment.monthsRadio.setChecked(true);
        assertEquals("Tenure (months)", fragment.tempTenureText.getText().toString());
        // 12% a year is 1% a month, and 100,000 over 12 months gives 8,884.88 under the standard
        // EMI annuity formula. Twelve months in the months unit and one year in the years unit
        // produce the same EMI.
        calculate("100000", "12", "12");
        assertEquals("8,884.88", fragment.emiText.getText().toString());
        fragment.yearsRadio.setChecked(true);
        assertEquals("Tenure (years)", fragment.tempTenureText.getText().toString());
        calculate("100000", "12", "1");
        assertEquals("8,884.88", fragment.emiText.getText().toString());
    }

    @Test
    public void calculateShowsTheResult() {
        start(false);
        calculate("100000", "12", "1");
        assertEquals(View.VISIBLE, fragment.resultCard.getVisibility());
        // 12 × 8,884.879… = 106,618.55 payable, and less the 100,000 principal that leaves
        // 6,618.55 interest.
        assertEquals("8,884.88", fragment.emiText.getText().toString());
        assertEquals("6,618.55", fragment.interestText.getText().toString());
        assertEquals("100,000", fragment.principalText.getText().toString());
        assertEquals("106,618.55", fragment.totalPayableText.getText().toString());
        // at a rate of 0 the principal is spread over the months
        calculate("12000", "0", "1");
        // 12,000 spread over 12 months is 1,000 a month.
        assertEquals("1,000", fragment.emiText.getText().toString());
        assertEquals("0", fragment.interestText.getText().toString());
        assertEquals("12,000", fragment.totalPayableText.getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void amountsKeepTheirFormUnderACommaLocale() {
        // Under a German locale, the field, the EMI and the schedule balance keep comma grouping
        // and a dot for decimals.
        start(false);
        EMIFullDetailsActivity details = openFullDetails();
        assertEquals("100,000", fragment.loanAmountEdit.getText().toString());
        assertEquals("8,884.88", details.monthlyEmiView.getText().toString());
        View first = details.listView.getAdapter().getView(0, null, details.listView);
        assertEquals("92,115", text(first, R.id.list_view_emi_full_details_tv_balance_value));
    }

    @Test
    public void emptyFieldsToastInOrder() {
        start(false);
        // Each toast names the first empty field in order: amount, then rate, then tenure. A rate
        // of only a space counts as empty, and the result card stays hidden throughout.
        calculate("", "", "");
        assertEquals(activity.getString(R.string.toast_enter_loan_amount), ShadowToast.getTextOfLatestToast());
        calculate("100000", " ", "");
        assertEquals(activity.getString(R.string.toast_enter_rate_of_interest), ShadowToast.getTextOfLatestToast());
        calculate("100000", "12", "");
        assertEquals(activity.getString(R.string.toast_enter_tenure), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.resultCard.getVisibility());
    }

    @Test
    public void tenureThatIsNotWholeIsInvalid() {
        start(false);
        // A fractional tenure is refused with this toast text and no result is shown.
        calculate("100000", "12", "1.5");
        assertEquals("Invalid Interest Digit", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.resultCard.getVisibility());
    }

    @Test
    public void resetClearsFieldsAndHidesResult() {
        start(false);
        fragment.monthsRadio.setChecked(true);
        calculate("100000", "12", "12");
        // Reset clears the three fields, returns the unit to years with index 0 and hides the
        // result.
        fragment.resetButton.performClick();
        assertEquals("", fragment.loanAmountEdit.getText().toString());
        assertEquals("", fragment.interestEdit.getText().toString());
        assertEquals("", fragment.tenureEdit.getText().toString());
        assertTrue(fragment.yearsRadio.isChecked());
        assertEquals(0, fragment.tenureUnitIndex);
        assertEquals(View.GONE, fragment.resultCard.getVisibility());
    }

    @Test
    public void shareSendsTheLastResult() {
        start(false);
        calculate("100000", "12", "1");
        // Share wraps an ACTION_SEND in a chooser. Its text carries the term in years and the
        // grouped EMI and total.
        fragment.shareText.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Loan Term : 1 Years"));
        assertTrue(text, text.contains("EMI(Monthly Payable) : 8,884.88"));
        assertTrue(text, text.contains("Total Payable : 106,618.55"));
    }

    /**
     * Clicking full details starts EMIFullDetailsActivity for a result. The test builds that
     * activity from the same intent itself, then moves the looper clock one second so the work
     * posted during creation runs, after which its loading dialog is expected to be dismissed.
     */
    EMIFullDetailsActivity openFullDetails() {
        calculate("100000", "12", "1");
        fragment.fullDetailsView.performClick();
        detailsRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EMIFullDetailsActivity.class.getName(), detailsRequest.getComponent().getClassName());
        EMIFullDetailsActivity details = Robolectric.buildActivity(EMIFullDetailsActivity.class, detailsRequest).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fullDetailsShowsSummaryAndSchedule() {
        start(false);
        EMIFullDetailsActivity details = openFullDetails();
        assertEquals("100,000", details.principalView.getText().toString());
        assertEquals("12", details.periodView.getText().toString());
        assertEquals("8,884.88", details.monthlyEmiView.getText().toString());
        assertEquals("106,618.55", details.totalPaymentView.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ListView list = details.listView;
        // Twelve schedule rows for a one-year loan. Row 1 has interest 1% of 100,000 = 1,000,
        // principal 8,884.88 − 1,000 = 7,884.88 shown as 7,885, and balance 92,115.12 shown as
        // 92,115, so schedule cells are rounded to whole numbers.
        assertEquals(12, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.list_view_emi_full_details_tv_number_months));
        assertEquals("7,885", text(first, R.id.list_view_emi_full_details_tv_principal_values));
        assertEquals("1,000", text(first, R.id.list_view_emi_full_details_tv_interest_values));
        assertEquals("92,115", text(first, R.id.list_view_emi_full_details_tv_balance_value));
        // The first row has no background of its own, while the second is shaded with
        // listBackground.
        assertNull(first.getBackground());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(details.getResources().getColor(R.color.listBackground), ((ColorDrawable) second.getBackground()).getColor());
        // a recycled row loses the shading of the row it showed before
        View recycled = list.getAdapter().getView(2, second, list);
        assertEquals(details.getResources().getColor(R.color.white), ((ColorDrawable) recycled.getBackground()).getColor());
    }

    @Test
    public void fullDetailsTakeTheLastCalculationsRateAndTenure() {
        start(false);
        // The request carries the last calculation's values: after the fields are cleared and the
        // unit is switched to months, it still sends rate "12" as a string and a period of 12
        // months (1 year × 12) as an int.
        calculate("100000", "12", "1");
        fragment.interestEdit.setText("");
        fragment.tenureEdit.setText("");
        fragment.monthsRadio.setChecked(true);
        fragment.fullDetailsView.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("12", request.getStringExtra("interest_amount"));
        assertEquals(12, request.getIntExtra("period", 0));
    }

    @Test
    public void fullDetailsClosedWhileBuildingTakeTheirDialog() {
        start(false);
        calculate("100000", "12", "1");
        fragment.fullDetailsView.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The details screen is destroyed before its one-second delay runs out. Its loading dialog
        // must already be closed, and the later idle runs the remaining delayed work after
        // destruction without throwing.
        Robolectric.buildActivity(EMIFullDetailsActivity.class, request).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fullDetailsSharesSummaryAndSchedule() {
        start(false);
        EMIFullDetailsActivity details = openFullDetails();
        // The shared text holds the summary plus schedule rows as unformatted comma-separated
        // values, e.g. "1,7885,1000,92115" for month 1 and a row starting "12," for the last
        // month.
        details.shareButton.performClick();
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("EMI(Monthly Payable) : 8,884.88"));
        assertTrue(text, text.contains("1,7885,1000,92115"));
        assertTrue(text, text.contains("12,"));
    }

    @Test
    public void fullDetailsDownloadsTheScheduleAsCsv() throws Exception {
        start(false);
        EMIFullDetailsActivity details = openFullDetails();
        // The download writes a CSV into a folder named Download and toasts the file's path. The
        // header plus twelve rows makes 13 lines.
        details.downloadButton.performClick();
        File file = new File(ShadowToast.getTextOfLatestToast());
        assertEquals("Download", file.getParentFile().getName());
        String csv = new String(Files.readAllBytes(file.toPath()));
        assertTrue(csv, csv.startsWith("Month,Principal,Interest,Balance\n1,7885,1000,92115\n"));
        assertEquals(13, csv.split("\n").length);
    }

    @Test
    public void adsLoadForAUserWhoIsNotPremium() throws Exception {
        // A user who is not premium gets the fragment's AdView as the first child of bannerLayout.
        // It stays unloaded until the first calculation, which also shows the ads card.
        start(false);
        AdView adView = (AdView) fragment.bannerLayout.getChildAt(0);
        assertSame(fragment.adView, adView);
        assertFalse(adView.loaded);
        calculate("100000", "12", "1");
        assertEquals(View.VISIBLE, fragment.adsCard.getVisibility());
        assertTrue(adView.loaded);

        openFullDetails();
        assertTrue(EMICalculatorFragment.interstitialAd.isAdLoaded());
        // Delivering RESULT_OK for the details request, with the interstitial already loaded,
        // shows a loading dialog.
        shadowOf(activity).receiveResult(detailsRequest, Activity.RESULT_OK, null);
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        ImageView spinner = loader.findViewById(R.id.dialog_loading_ads_iv_gif);
        // Polls up to 100 times, 20 ms apart (about two seconds of real time), for the spinner
        // image. The real sleeps let work outside the main looper finish, and idle then runs what
        // that work posted.
        for (int i = 0; i < 100 && spinner.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(spinner.getDrawable());
        // Two more seconds of looper time close the dialog and mark the interstitial as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loader.isShowing());
        assertTrue(EMICalculatorFragment.interstitialShown);
    }

    @Test
    public void premiumUserGetsNoAdsAndStillTheResult() {
        // Cleared first because the static interstitial from an earlier test would otherwise still
        // be there. A premium user then gets no banner, no interstitial and an empty bannerLayout,
        // yet still sees the result with the ads card hidden.
        EMICalculatorFragment.interstitialAd = null;
        start(true);
        assertNull(fragment.adView);
        assertNull(EMICalculatorFragment.interstitialAd);
        assertEquals(0, fragment.bannerLayout.getChildCount());
        calculate("100000", "12", "1");
        assertEquals(View.VISIBLE, fragment.resultCard.getVisibility());
        assertEquals(View.GONE, fragment.adsCard.getVisibility());
    }
}

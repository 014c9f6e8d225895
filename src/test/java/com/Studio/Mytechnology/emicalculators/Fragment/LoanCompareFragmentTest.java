/*
 * Robolectric tests for LoanCompareFragment inside MainActivity. calculate() fills six fields in a
 * fixed order (amount 1, amount 2, rate 1, rate 2, tenure 1, tenure 2) and clicks calculate, so
 * every value array in these tests follows that order. The checks cover regrouping, the tenure
 * unit shared by both loans, the two results and their differences, toasts for empty or unparsable
 * input, reset, share, and the banner for users who are and are not premium. start() commits the
 * premium flag before building the activity, so the fragment sees it when it is created.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.Studio.Mytechnology.emicalculators.MainActivity;
import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanCompareFragmentTest {

    MainActivity activity;
    LoanCompareFragment fragment;

    void start(boolean premium) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE)
                .edit().putBoolean("isPremiumUser", premium).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // If no matching fragment is found, the field stays null and later calls fail on it.
            if (f instanceof LoanCompareFragment) fragment = (LoanCompareFragment) f;
        }
    }

    void calculate(String... values) {
        EditText[] fields = {fragment.amountEdit1, fragment.amountEdit2, fragment.interestEdit1,
                fragment.interestEdit2, fragment.tenureEdit1, fragment.tenureEdit2};
        // Needs at least six values; fewer would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
        fragment.calculateButton.performClick();
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void amountsRegroupAsTyped() {
        start(false);
        // Both amount fields regroup as they are typed, e.g. 1234567 becomes "1,234,567".
        fragment.amountEdit1.setText("200000");
        fragment.amountEdit2.setText("1234567");
        assertEquals("200,000", text(fragment.amountEdit1));
        assertEquals("1,234,567", text(fragment.amountEdit2));
    }

    @Test
    public void tenureUnitSetsBothLabelsAndTheUnit() {
        start(false);
        // One radio group sets both tenure labels together and the unit: 1 for months, 0 for
        // years.
        fragment.monthRadio.setChecked(true);
        assertEquals("Tenure (months)", text(fragment.tenureLoan1Label));
        assertEquals("Tenure (months)", text(fragment.tenureLoan2Label));
        assertEquals(1, fragment.tenureUnit);
        calculate("100000", "200000", "12", "10", "12", "24");
        assertEquals("8,884.88", text(fragment.loan1Emi));
        fragment.yearRadio.setChecked(true);
        assertEquals("Tenure (years)", text(fragment.tenureLoan2Label));
        assertEquals(0, fragment.tenureUnit);
    }

    @Test
    public void calculateComparesTheTwoLoans() {
        start(false);
        // Loan 2 is 200,000 at 10% a year over 24 months: the EMI is 9,228.99 and the total is 24
        // × 9,228.985… = 221,495.65, so interest is 21,495.65. Each difference here is loan 2's
        // figure less loan 1's, e.g. 9,228.99 − 8,884.88 = 344.11 and 21,495.65 − 6,618.55 =
        // 14,877.1, shown without a trailing zero.
        calculate("100000", "200000", "12", "10", "1", "2");
        assertEquals(View.VISIBLE, fragment.resultsCard.getVisibility());
        assertEquals("8,884.88", text(fragment.loan1Emi));
        assertEquals("9,228.99", text(fragment.loan2Emi));
        assertEquals("344.11", text(fragment.emiDifference));
        assertEquals("6,618.55", text(fragment.loan1Interest));
        assertEquals("21,495.65", text(fragment.loan2Interest));
        assertEquals("14,877.1", text(fragment.interestDifference));
        assertEquals("100,000", text(fragment.loan1Principal));
        assertEquals("200,000", text(fragment.loan2Principal));
        assertEquals("100,000", text(fragment.principalDifference));
        assertEquals("106,618.55", text(fragment.loan1TotalPayable));
        assertEquals("221,495.65", text(fragment.loan2TotalPayable));
        assertEquals("114,877.1", text(fragment.totalPayableDifference));
        // at a rate of 0 the principal is spread over the months
        calculate("12000", "200000", "0", "10", "1", "2");
        // At a rate of 0, loan 1 pays 1,000 a month, so the EMI difference becomes 9,228.99 −
        // 1,000 = 8,228.99.
        assertEquals("1,000", text(fragment.loan1Emi));
        assertEquals("0", text(fragment.loan1Interest));
        assertEquals("8,228.99", text(fragment.emiDifference));
    }

    @Test
    @Config(qualifiers = "de")
    public void amountsKeepTheirFormUnderACommaLocale() {
        start(false);
        // Under a German locale, amounts keep comma grouping and a dot for decimals.
        calculate("100000", "200000", "12", "10", "1", "2");
        assertEquals("100,000", text(fragment.amountEdit1));
        assertEquals("8,884.88", text(fragment.loan1Emi));
        assertEquals("14,877.1", text(fragment.interestDifference));
    }

    @Test
    public void emptyFieldsToastInOrder() {
        start(false);
        String[] values = {"100000", "200000", "12", "10", "1", "2"};
        int[] toasts = {R.string.toast_enter_amount_loan_1, R.string.toast_enter_amount_loan_2,
                R.string.toast_enter_rate_of_interest_loan_1, R.string.toast_enter_rate_of_interest_loan_2,
                R.string.toast_enter_tenure_loan_1, R.string.toast_enter_tenure_loan_2};
        // For each index, that field and every later one are blanked, so the expected toast names
        // exactly the first empty field. With index 3, for example, the amounts and rate 1 stay
        // filled and the toast asks for loan 2's rate. Cloning keeps the base values intact for
        // the next round.
        for (int empty = 0; empty < values.length; empty++) {
            String[] input = values.clone();
            for (int i = empty; i < input.length; i++) input[i] = "";
            calculate(input);
            assertEquals(activity.getString(toasts[empty]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, fragment.resultsCard.getVisibility());
    }

    @Test
    public void textThatDoesNotParseIsInvalid() {
        start(false);
        // A rate that does not parse as a number gets this toast text and leaves the results
        // hidden.
        calculate("100000", "200000", "12", "ten", "1", "2");
        assertEquals("Invalid Input Number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.resultsCard.getVisibility());
    }

    @Test
    public void resetClearsAllFieldsAndHidesResults() {
        start(false);
        fragment.monthRadio.setChecked(true);
        calculate("100000", "200000", "12", "10", "12", "24");
        // Reset blanks all six fields, returns the unit to years with value 0 and hides the
        // results.
        fragment.resetButton.performClick();
        for (EditText field : new EditText[]{fragment.amountEdit1, fragment.amountEdit2, fragment.interestEdit1,
                fragment.interestEdit2, fragment.tenureEdit1, fragment.tenureEdit2}) {
            assertEquals("", text(field));
        }
        assertTrue(fragment.yearRadio.isChecked());
        assertEquals(0, fragment.tenureUnit);
        assertEquals(View.GONE, fragment.resultsCard.getVisibility());
    }

    @Test
    public void shareSendsBothLoansAndTheDifferences() {
        start(false);
        calculate("100000", "200000", "12", "10", "1", "2");
        // Share wraps an ACTION_SEND in a chooser. Its text has one newline-separated block per
        // loan and a difference block that starts with the EMI.
        fragment.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Loan 1-->\nLoan Amount : 100,000\nInterest Rate : 12%\nLoan Term : 1 Years"));
        assertTrue(text, text.contains("Loan 2-->\nLoan Amount : 200,000\nInterest Rate : 10%\nLoan Term : 2 Years"));
        assertTrue(text, text.contains("Loan Difference-->\nEMI : 344.11"));
    }

    @Test
    public void bannerLoadsForAUserWhoIsNotPremium() {
        start(false);
        // A user who is not premium gets the fragment's AdView as the first child of the
        // container. It loads only on the first calculation, which also shows the ads card.
        AdView adView = (AdView) fragment.adContainer.getChildAt(0);
        assertSame(fragment.adView, adView);
        assertFalse(adView.loaded);
        calculate("100000", "200000", "12", "10", "1", "2");
        assertEquals(View.VISIBLE, fragment.adsCard.getVisibility());
        assertTrue(adView.loaded);
    }

    @Test
    public void premiumUserGetsNoBannerAndStillTheResults() {
        // A premium user gets no AdView and an empty container, yet still sees the results with
        // the ads card hidden.
        start(true);
        assertNull(fragment.adView);
        assertEquals(0, fragment.adContainer.getChildCount());
        calculate("100000", "200000", "12", "10", "1", "2");
        assertEquals(View.VISIBLE, fragment.resultsCard.getVisibility());
        assertEquals(View.GONE, fragment.adsCard.getVisibility());
    }
}

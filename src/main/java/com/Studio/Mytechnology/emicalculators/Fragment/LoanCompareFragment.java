/*
 * Compares two loans side by side: the calculate handler reads each loan's amount, annual rate and
 * tenure, works out the monthly installment with the amortization formula, and derives total
 * payable, total interest and the absolute differences between the loans. The results are written
 * into the result views and a results card is revealed. The same values are then assembled into
 * `shareText`, which the share button later sends through a chooser. `tenureUnit`, set by the
 * radio group and by reset, decides whether tenures are read as years or months.
 * `numberFormatStyle` drives both the live comma grouping of the amount fields and `formatAmount`.
 * A banner ad is created and loaded only when the stored premium flag is false.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import util.text.NumberInput;

public class LoanCompareFragment extends Fragment {

    public EditText amountEdit1, amountEdit2, interestEdit1, interestEdit2, tenureEdit1, tenureEdit2;
    public TextView resetButton, calculateButton, shareButton;
    public RadioGroup tenureRadioGroup;
    public RadioButton monthRadio, yearRadio;
    public TextView loan1Emi, loan2Emi, emiDifference;
    public TextView loan1Interest, loan2Interest, interestDifference;
    public TextView loan1Principal, loan2Principal, principalDifference;
    public TextView loan1TotalPayable, loan2TotalPayable, totalPayableDifference;
    public CardView resultsCard;

    public CardView adsCard;
    public LinearLayout adContainer;
    public AdView adView;

    /**
     * Selects digit grouping for both the amount-field watchers and `formatAmount`; only 0 (groups
     * of three built by hand) and 1 (the "#,##,###" DecimalFormat pattern) are handled, and it
     * starts at 1.
     */
    public int numberFormatStyle = 1;

    /**
     * Read from preferences once per view creation; it decides whether `adView` is ever created
     * and whether the ad card may be shown.
     */
    public Boolean isPremiumUser = false;
    public SharedPreferences prefs;

    /**
     * Last comma-grouped text the watchers wrote back into the two amount fields; each is
     * overwritten on every successful reformat.
     */
    public String formattedAmount1, formattedAmount2;
    public TextView tenureLoan1Label, tenureLoan2Label;

    public int tenureUnit = 0; // 0->years, 1->months

    /**
     * The hosting activity, kept for toasts and the preferences lookup; it is set at the start of
     * `onViewCreated`, so the listeners can rely on it.
     */
    public Context context;

    /**
     * Empty until a calculation passes validation; the share button sends whatever it holds at
     * that moment.
     */
    public String shareText = "";

    @Override
    public void onDestroyView() {
        // adView exists only for non-premium users, hence the null check before releasing it.
        // Each view has its own, so it goes with the view.
        if (adView != null) adView.destroy();
        super.onDestroyView();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The ad library is initialized before any `AdView` is constructed further down.
        AudienceNetworkAds.initialize(getActivity());
        context = getActivity();

        amountEdit1 = view.findViewById(R.id.fragment_compare_loan_1_et_amount);
        amountEdit2 = view.findViewById(R.id.fragment_compare_loan_2_et_amount);

        interestEdit1 = view.findViewById(R.id.fragment_compare_loan_1_et_interest);
        interestEdit2 = view.findViewById(R.id.fragment_compare_loan_2_et_interest);

        tenureEdit1 = view.findViewById(R.id.fragment_compare_loan_1_et_tenure);
        tenureEdit2 = view.findViewById(R.id.fragment_compare_loan_2_et_tenure);

        resetButton = view.findViewById(R.id.fragment_compare_loan_btn_reset);
        calculateButton = view.findViewById(R.id.fragment_compare_loan_btn_calculate);
        shareButton = view.findViewById(R.id.fragment_compare_loan_btn_share);

        tenureRadioGroup = view.findViewById(R.id.fragment_compare_loan_rbg_tenure);
        monthRadio = view.findViewById(R.id.fragment_compare_loan_rb_month);
        yearRadio = view.findViewById(R.id.fragment_compare_loan_rb_year);

        resultsCard = view.findViewById(R.id.fragment_compare_loan_cv_results);
        adsCard = view.findViewById(R.id.fragment_compare_loan_cv_ads);
        adContainer = view.findViewById(R.id.fragment_compare_loan_banner_adView);

        tenureLoan1Label = view.findViewById(R.id.fragment_compare_loan_tv_tenure_loan_1);
        tenureLoan2Label = view.findViewById(R.id.fragment_compare_loan_tv_tenure_loan_2);

        loan1Emi = view.findViewById(R.id.fragment_compare_loan_result_loan_1_emi);
        loan2Emi = view.findViewById(R.id.fragment_compare_loan_result_loan_2_emi);
        emiDifference = view.findViewById(R.id.fragment_compare_loan_result_emi_difference);

        loan1Interest = view.findViewById(R.id.fragment_compare_loan_result_loan_1_interest);
        loan2Interest = view.findViewById(R.id.fragment_compare_loan_result_loan_2_interest);
        interestDifference = view.findViewById(R.id.fragment_compare_loan_result_interest_difference);

        loan1Principal = view.findViewById(R.id.fragment_compare_loan_result_loan_1_principal);
        loan2Principal = view.findViewById(R.id.fragment_compare_loan_result_loan_2_principal);
        principalDifference = view.findViewById(R.id.fragment_compare_loan_result_principal_difference);

        loan1TotalPayable = view.findViewById(R.id.fragment_compare_loan_result_loan_1_total_payable);
        loan2TotalPayable = view.findViewById(R.id.fragment_compare_loan_result_loan_2_total_payable);
        totalPayableDifference = view.findViewById(R.id.fragment_compare_loan_result_total_payable_difference);

        // The premium flag comes from the private "pref_main" store and is false when the key is
        // missing, so ads are on by default.
        prefs = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        isPremiumUser = prefs.getBoolean("isPremiumUser", false); // default value

        // `adView` stays null for premium users; the later `loadAd` call and `onDestroyView` both
        // rely on this same flag or a null check.
        if (!isPremiumUser) {
            adView = new AdView(getActivity(), getResources().getString(R.string.rectangle), AdSize.BANNER_HEIGHT_90);
            adContainer.addView(adView);
        }

        // Keeps `tenureUnit` and both tenure labels in step with the selected radio button; the
        // calculate handler converts years to months only when `tenureUnit` is 0.
        tenureRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            RadioButton radioButton = group.findViewById(checkedId);
            if (radioButton == yearRadio) {
                tenureLoan1Label.setText(getResources().getText(R.string.tv_rb_years_heading));
                tenureLoan2Label.setText(getResources().getText(R.string.tv_rb_years_heading));
                tenureUnit = 0;
            } else if (radioButton == monthRadio) {
                tenureLoan1Label.setText(getResources().getText(R.string.tv_rb_months_heading));
                tenureLoan2Label.setText(getResources().getText(R.string.tv_rb_months_heading));
                tenureUnit = 1;
            }
        });

        // Reset clears all six inputs, returns the tenure unit to years and hides the results; the
        // ad card is left as it is.
        resetButton.setOnClickListener(view1 -> {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);

            try {
                // Hiding the keyboard only makes sense when a view has focus, and any failure here
                // is printed rather than allowed to stop the reset.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            amountEdit1.setText("");
            amountEdit2.setText("");
            interestEdit1.setText("");
            interestEdit2.setText("");
            tenureEdit1.setText("");
            tenureEdit2.setText("");
            // `tenureUnit` is also set directly because checking an already-checked button does
            // not fire the change listener.
            yearRadio.setChecked(true);
            tenureUnit = 0;

            if (resultsCard.getVisibility() == View.VISIBLE) {
                resultsCard.setVisibility(View.GONE);
            }
        });

        // Calculate hides the keyboard, validates, computes both loans, fills the result views and
        // `shareText`, then reveals the results and possibly the ad.
        calculateButton.setOnClickListener(view12 -> {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);

            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The fields are checked in a fixed order (amounts, rates, tenures, loan 1 before loan
            // 2), and only the first empty one gets a toast. Any parse or format exception in the
            // calculation falls through to the "Invalid Input Number" toast at the end.
            try {
                if (amountEdit1.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(context, getResources().getText(R.string.toast_enter_amount_loan_1), Toast.LENGTH_LONG);
                    toast.show();
                } else if (amountEdit2.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(context, getResources().getText(R.string.toast_enter_amount_loan_2), Toast.LENGTH_LONG);
                    toast.show();
                } else if (interestEdit1.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(context, getResources().getText(R.string.toast_enter_rate_of_interest_loan_1), Toast.LENGTH_LONG);
                    toast.show();
                } else if (interestEdit2.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(context, getResources().getText(R.string.toast_enter_rate_of_interest_loan_2), Toast.LENGTH_LONG);
                    toast.show();
                } else if (tenureEdit1.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(context, getResources().getText(R.string.toast_enter_tenure_loan_1), Toast.LENGTH_LONG);
                    toast.show();
                } else if (tenureEdit2.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(context, getResources().getText(R.string.toast_enter_tenure_loan_2), Toast.LENGTH_LONG);
                    toast.show();
                } else {

                    double emi1, emi2, emiDiff = 0;
                    double interest1, interest2, interestDiff = 0;
                    double principal1, principal2, principalDiff = 0;
                    double totalPayableDiff = 0;

                    String amountField;

                    amountField = amountEdit1.getText().toString().trim();
                    // The amount and rate texts pass through `NumberInput.toParsableNumber` before
                    // `Double.parseDouble`, because the amount fields hold comma-grouped text
                    // written by the watchers.
                    String amt_str = NumberInput.toParsableNumber(context, amountField);

                    principal1 = Double.parseDouble(amt_str);

                    String amountField1;

                    amountField1 = amountEdit2.getText().toString().trim();
                    String amt_str1 = NumberInput.toParsableNumber(context, amountField1);

                    principal2 = Double.parseDouble(amt_str1);

                    String interestField;

                    interestField = interestEdit1.getText().toString().trim();
                    String interest_str = NumberInput.toParsableNumber(context, interestField);

                    double interestRate1 = Double.parseDouble(interest_str);

                    String interestField1;

                    interestField1 = interestEdit2.getText().toString().trim();
                    String interest_str1 = NumberInput.toParsableNumber(context, interestField1);

                    double interestRate2 = Double.parseDouble(interest_str1);

                    // Tenures are parsed as plain integers, so a value such as "1.5" throws here
                    // and ends in the invalid-input toast.
                    int tenure1 = Integer.parseInt(tenureEdit1.getText().toString().trim());
                    int tenure2 = Integer.parseInt(tenureEdit2.getText().toString().trim());
                    // The annual percentage is divided by 12 to get a monthly percentage, and
                    // tenures in years become months, so rate and period count are both monthly.
                    double interestRatePerMonth1 = interestRate1 / 12;
                    double interestRatePerMonth2 = interestRate2 / 12;
                    if (tenureUnit == 0) { // years
                        tenure1 = tenure1 * 12;
                        tenure2 = tenure2 * 12;
                    }

                    // Converts the monthly percentage to a fraction, e.g. 12% a year gives 1 a
                    // month and r = 0.01.
                    double interestR1 = interestRatePerMonth1 / 100.0;

                    double interestR2 = interestRatePerMonth2 / 100.0;

                    // (1 + r)^n is the growth factor shared by the numerator and denominator of
                    // the installment formula.
                    double rPowNtenure1 = Math.pow(1.0 + interestR1, tenure1);

                    double rPowNtenure2 = Math.pow(1.0 + interestR2, tenure2);

                    // The numerator is principal × r × (1+r)^n, since the monthly percentage
                    // divided by 100 equals r. For 100000 at 12% for 1 year: r = 0.01, n = 12,
                    // (1.01)^12 ≈ 1.126825, so the numerator ≈ 1126.825 and the denominator ≈
                    // 0.126825, giving an installment ≈ 8884.88.
                    double numLoan1 = interestRatePerMonth1 * principal1 / 100.0 * rPowNtenure1;
                    // A rate of 0 makes this denominator zero, so such a loan's principal is
                    // spread evenly over its months instead.
                    double dnmLoan1 = rPowNtenure1 - 1;
                    emi1 = interestR1 == 0 ? principal1 / tenure1 : numLoan1 / dnmLoan1;

                    // Same formula for the second loan, including the zero-rate fallback.
                    double numLoan2 = interestRatePerMonth2 * principal2 / 100.0 * rPowNtenure2;
                    double dnmLoan2 = rPowNtenure2 - 1;
                    emi2 = interestR2 == 0 ? principal2 / tenure2 : numLoan2 / dnmLoan2;

                    // Differences are stored as magnitudes, so the result shows how far apart the
                    // loans are but not which one is larger.
                    emiDiff = emi1 - emi2;
                    if (emiDiff < 0) emiDiff *= (-1);

                    // Rounds to at most two decimals, with English symbols so the dot is the
                    // decimal separator whatever the device locale.
                    DecimalFormat amountFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

                    // Total payable is the installment times the number of months, and interest is
                    // what remains after the principal. In the earlier example, 8884.8788 × 12 ≈
                    // 106618.55, of which ≈ 6618.55 is interest.
                    double totalLoan1 = emi1 * tenure1;
                    double totalLoan2 = emi2 * tenure2;

                    totalPayableDiff = totalLoan1 - totalLoan2;
                    if (totalPayableDiff < 0) totalPayableDiff *= (-1);

                    interest1 = totalLoan1 - principal1;
                    interest2 = totalLoan2 - principal2;

                    interestDiff = interest1 - interest2;
                    if (interestDiff < 0) interestDiff *= (-1);

                    principalDiff = principal1 - principal2;
                    if (principalDiff < 0) principalDiff *= (-1);

                    // emi
                    String emi1Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(emi1)));
                    // Each displayed figure is rounded to two decimals, parsed back, grouped by
                    // the English NumberFormat, then regrouped by `formatAmount`. For example,
                    // 8884.8788 becomes "8884.88", then "8,884.88", and `formatAmount` strips and
                    // re-adds commas according to `numberFormatStyle`.
                    loan1Emi.setText(formatAmount(emi1Str));

                    String emi2Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(emi2)));
                    loan2Emi.setText(formatAmount(emi2Str));

                    String emiDiffStr = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(emiDiff)));
                    emiDifference.setText(formatAmount(emiDiffStr));

                    // interest
                    String interest1Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(interest1)));
                    loan1Interest.setText(formatAmount(interest1Str));

                    String interest2Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(interest2)));
                    loan2Interest.setText(formatAmount(interest2Str));

                    String intDiffStr = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(interestDiff)));
                    interestDifference.setText(formatAmount(intDiffStr));

                    // principal
                    String principal1Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(principal1)));
                    loan1Principal.setText(formatAmount(principal1Str));

                    String principal2Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(principal2)));
                    loan2Principal.setText(formatAmount(principal2Str));

                    String priDiffStr = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(principalDiff)));
                    principalDifference.setText(formatAmount(priDiffStr));

                    // total payable
                    String totalPayable1Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(totalLoan1)));
                    loan1TotalPayable.setText(formatAmount(totalPayable1Str));

                    String totalPayable2Str = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(totalLoan2)));
                    loan2TotalPayable.setText(formatAmount(totalPayable2Str));

                    String totalPayDiffStr = NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(amountFormat.format(totalPayableDiff)));
                    totalPayableDifference.setText(formatAmount(totalPayDiffStr));

                    // set the share text string.
                    shareText = "EMI Calculator\n" +
                            "Comparing Loan :\n\n" +
                            "Loan 1-->\n" +
                            "Loan Amount : " + loan1Principal.getText().toString().trim() + "\n" +
                            "Interest Rate : " + interestEdit1.getText().toString().trim() + "%\n";

                    // `tenure1` was multiplied by 12 when years were selected, so dividing by 12
                    // recovers the whole number of years that was entered.
                    if (tenureUnit == 0) {
                        shareText += "Loan Term : " + (tenure1 / 12) + " Years";
                    } else {
                        shareText += "Loan Term : " + tenure1 + " Months";
                    }


                    shareText += "\n\nEMI : " + loan1Emi.getText().toString().trim() + "\n" +
                            "Total Interest : " + loan1Interest.getText().toString().trim() + "\n" +
                            "Principal Amount : " + loan1Principal.getText().toString().trim() + "\n" +
                            "Total Payable : " + loan1TotalPayable.getText().toString().trim(); // loan 1 end

                    // Divider lines separate the loan 1, loan 2 and difference sections of the
                    // shared message.
                    shareText += "\n\n------------------------------------";

                    shareText += "\n\nLoan 2-->\n" +
                            "Loan Amount : " + loan2Principal.getText().toString().trim() + "\n" +
                            "Interest Rate : " + interestEdit2.getText().toString().trim() + "%\n";

                    // Same years-or-months rendering as for loan 1, using the second tenure.
                    if (tenureUnit == 0) {
                        shareText += "Loan Term : " + (tenure2 / 12) + " Years";
                    } else {
                        shareText += "Loan Term : " + tenure2 + " Months";
                    }


                    shareText += "\n\nEMI : " + loan2Emi.getText().toString().trim() + "\n" +
                            "Total Interest : " + loan2Interest.getText().toString().trim() + "\n" +
                            "Principal Amount : " + loan2Principal.getText().toString().trim() + "\n" +
                            "Total Payable : " + loan2TotalPayable.getText().toString().trim(); // loan 2 end

                    shareText += "\n\n------------------------------------";

                    shareText += "\n\nLoan Difference-->\n" +
                            "EMI : " + emiDifference.getText().toString().trim() + "\n" +
                            "Total Interest : " + interestDifference.getText().toString().trim() + "\n" +
                            "Principal Amount : " + principalDifference.getText().toString().trim() + "\n" +
                            "Total Payable : " + totalPayableDifference.getText().toString().trim(); // loan difference end


                    // Ends the message with a download line for the app.
                    shareText += "\n\n\n" + "EMI Calculator Download App https://play.google.com/store/apps/details?id=com.Studio.Mytechnology.emicalculators";

                    // The results card and ad are revealed only on the first successful
                    // calculation after the card was hidden. Later calculations just refresh the
                    // values already on screen.
                    if (resultsCard.getVisibility() != View.VISIBLE) {
                        resultsCard.setVisibility(View.VISIBLE);

                        // The ad loads only while the ad card is still hidden and the user is not
                        // premium. Reset never hides this card, so the ad loads at most once per
                        // view.
                        if (adsCard.getVisibility() != View.VISIBLE) {
                            if (!isPremiumUser) {
                                adsCard.setVisibility(View.VISIBLE);
                                adView.loadAd();
                            }
                        }

                    }


                }
            } catch (Exception e) {
                // Reached by any exception in validation or calculation, most often a number that
                // fails to parse.
                Toast.makeText(getActivity(), "Invalid Input Number", Toast.LENGTH_SHORT).show();
            }
        });

        // Sends `shareText` as plain text through the system chooser, with the app name as
        // subject. Before any successful calculation the text is empty.
        shareButton.setOnClickListener(view13 -> {
            Vibrator vibrator1 = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator1.vibrate(50);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.Emi_calculator));
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.text_share_with)));
        });

        // Regroups the first amount as the user types. Commas are stripped, the rest is parsed as
        // a `long`, formatted by `numberFormatStyle`, written back, and the cursor is moved to the
        // end. In style 0, typing "12345" becomes "12,345".
        amountEdit1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Detached while the text is replaced below, so the change does not trigger this listener again.
                amountEdit1.removeTextChangedListener(this);

                try {

                    // Text that is not a whole number, such as an empty field after deleting or a
                    // value with a decimal point, makes `parseLong` throw. The catch then leaves
                    // the text exactly as typed.
                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);

                    if (numberFormatStyle == 0) {
                        // international style
                        DecimalFormat formatter = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        formattedAmount1 = formatter.format(longval);
                    } else if (numberFormatStyle == 1) {
                        //lakhs style
                        DecimalFormat formatter = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        formattedAmount1 = formatter.format(longval);
                    }

                    // Setting text after format to EditText
                    amountEdit1.setText(formattedAmount1);
                    // Replacing the text would otherwise leave the cursor where it was, which is
                    // wrong once commas have been inserted.
                    amountEdit1.setSelection(amountEdit1.getText().length());

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // Re-attached outside the try so the watcher keeps working even after a parse
                // failure.
                amountEdit1.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same live regrouping for the second amount field, storing its result in
        // `formattedAmount2`.
        amountEdit2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Detached while the text is replaced below, so the change does not trigger this listener again.
                amountEdit2.removeTextChangedListener(this);

                try {

                    // Strips the grouping commas inserted by the previous pass before the text is
                    // parsed again.
                    String originalString = s.toString();

                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    longval = Long.parseLong(originalString);

                    if (numberFormatStyle == 0) {
                        // international style
                        DecimalFormat formatter = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        formattedAmount2 = formatter.format(longval);
                    } else if (numberFormatStyle == 1) {
                        //lakhs style
                        DecimalFormat formatter = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        formattedAmount2 = formatter.format(longval);
                    }

                    // Setting text after format to EditText
                    amountEdit2.setText(formattedAmount2);
                    // Moves the cursor to the end after the regrouped text is written back.
                    amountEdit2.setSelection(amountEdit2.getText().length());

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // Re-attached after the try, whether or not the parse succeeded.
                amountEdit2.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    /**
     * Inflates the comparison layout without attaching it; `onViewCreated` then looks up its views
     * by id.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare_laon, container, false);
    }


    /**
     * Regroups an already comma-grouped number string. It strips commas, removes and keeps a
     * leading sign, splits off any decimal part, groups the integer digits by `numberFormatStyle`,
     * and appends the decimal part back.
     */
    public String formatAmount(String amount) {
        String endSymbol = "";

        String amt = amount.replaceAll(",", "");

        // Reads the first character of the string, which here is always a NumberFormat result and
        // therefore non-empty.
        Character char_1st = amt.charAt(0);

        // starts with the sign, if any; the digits are appended to it below
        String myAmount;

        // A leading + or - is held in `myAmount` and removed from `amt`, so only digits and a dot
        // remain for grouping.
        if ((char_1st != '+') && (char_1st != '-')) {
            myAmount = "";
        } else {

            myAmount = "" + Character.toString(char_1st);

            amt = amt.replaceAll("[-\\+]", "");
        }

        // Only a string with exactly one dot is split into whole and fraction parts; otherwise
        // `amt` is left whole and no fraction is appended.
        String[] dedcimal_points = amt.split("\\.");

        if (dedcimal_points.length == 2) {

            amt = dedcimal_points[0];

            endSymbol = "." + dedcimal_points[1];
        }

        // Style 0 puts a comma before every position whose remaining digit count is a multiple of
        // three, except the first. For "1234567" (length 7), commas go before i = 1 and i = 4,
        // giving "1,234,567".
        if (numberFormatStyle == 0) {
            int length = amt.length();

            for (int i = 0; i < length; i++) {
                if (((length - i) % 3 == 0) && (i != 0)) {
                    myAmount = myAmount + ",";
                }
                myAmount = myAmount + amt.charAt(i);
            }
        } else if (numberFormatStyle == 1) {
            // for lakhs format; the sign is not kept here
            DecimalFormat formatter = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            // This branch replaces `myAmount`, including any saved sign, with the DecimalFormat
            // output of the integer part. The pattern has no fraction digits, which is fine
            // because the fraction was already split off.
            myAmount = formatter.format(Double.parseDouble(amt));
        }

        // The fraction kept from the split, for example ".88", is appended unchanged after the
        // grouped integer.
        return myAmount + endSymbol;
    }


}

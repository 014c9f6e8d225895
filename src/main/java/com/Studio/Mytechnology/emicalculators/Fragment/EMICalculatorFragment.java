/*
 * Computes an equated monthly installment from a loan amount, an annual interest rate and a tenure
 * given in years or months, and shows the EMI, total interest, principal and total payable in a
 * result card. The calculate click parses and validates the fields, works out the figures, formats
 * them through formatNumber, and stores a share text and the last rate and month count. The share
 * click and the full details click read that stored state and the shown result texts. For users
 * whose "isPremiumUser" preference is false, it also creates a rectangle ad and an interstitial.
 * The interstitial is kept in static fields shared by every instance and is shown through
 * showAdWithLoader after the details screen returns.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.Studio.Mytechnology.emicalculators.Activity.EMIFullDetailsActivity;
import com.Studio.Mytechnology.emicalculators.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import ads.nativebanner.NativeBannerAds;
import util.text.NumberInput;

public class EMICalculatorFragment extends Fragment {

    /**
     * Once an interstitial has been displayed this stays true for the life of the class, and
     * showAdWithLoader and the details click then skip any further interstitial work; nothing in
     * this class sets it back to false.
     */
    public static boolean interstitialShown = false;
    public TextView calculateButton;
    public TextView emiText;
    public EditText interestEdit;
    public EditText loanAmountEdit;
    public RadioButton monthsRadio;
    public TextView principalText;
    public TextView resetButton;
    public CardView resultCard;
    public TextView shareText;
    public TextView tempTenureText;
    public EditText tenureEdit;
    public RadioGroup tenureGroup;
    public RadioButton yearsRadio;
    public TextView interestText;
    public TextView totalPayableText;
    public Context context;
    public CardView adsCard;


    public AdView adView;
    /**
     * Static, so onDestroy, showAdWithLoader and any later instance all act on the same ad object;
     * it is only created when the user is not premium.
     */
    public static InterstitialAd interstitialAd;
    public LinearLayout bannerLayout;

    public SharedPreferences preferences;

    /**
     * Holds the last grouped loan amount text written back into the field by the text watcher.
     */
    public String formattedLoanAmount;
    public TextView fullDetailsView;
    /**
     * Read once in onViewCreated from the "pref_main" preferences; when true no ad objects are
     * created, so adView and interstitialAd stay unset for this instance.
     */
    public boolean isPremiumUser = false;
    /**
     * 0 means the tenure field holds years and 1 means months; the calculation multiplies by 12
     * only for 0.
     */
    public int tenureUnitIndex = 0;
    /**
     * The rate as typed and the tenure in months of the last calculation, which the full details
     * screen gets with that calculation's results.
     */
    public String calculatedInterest = "";
    public int calculatedTenure = 0;
    /**
     * Rebuilt on each successful calculation and sent as is by the share click, so sharing before
     * any calculation sends an empty text.
     */
    public String shareMessage = "";
    /**
     * Chooses the digit grouping used both by the loan amount watcher and by formatNumber: 0
     * groups every three digits, and 1 uses the pattern "#,##,###".
     */
    public int formatMode = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_emi__calculator, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Initializes the ad SDK before any AdView or InterstitialAd is built further down.
        AudienceNetworkAds.initialize(getActivity());
        // The activity is kept as context for toasts, preferences and the details intent; it is
        // taken after the view exists, so the fragment is attached at this point.
        this.context = getActivity();
        this.resultCard = (CardView) rootView.findViewById(R.id.card_view_result);
        this.adsCard = (CardView) rootView.findViewById(R.id.card_view_ads);
        /* Ads Init */
        bannerLayout = rootView.findViewById(R.id.fragment_emi_calculator_banner_adView);
        /* Ads Init */
        this.loanAmountEdit = (EditText) rootView.findViewById(R.id.main_ed_loan_amount);
        this.interestEdit = (EditText) rootView.findViewById(R.id.main_ed_interest);
        this.tenureEdit = (EditText) rootView.findViewById(R.id.main_ed_tenure);
        this.resetButton = (TextView) rootView.findViewById(R.id.main_btn_reset);
        this.calculateButton = (TextView) rootView.findViewById(R.id.main_btn_calculate);
        this.fullDetailsView = (TextView) rootView.findViewById(R.id.dialog_tv_full_details);
        this.tempTenureText = (TextView) rootView.findViewById(R.id.main_tv_temp_tenure);
        this.monthsRadio = (RadioButton) rootView.findViewById(R.id.main_rb_months);
        this.yearsRadio = (RadioButton) rootView.findViewById(R.id.main_rb_years);
        this.tenureGroup = (RadioGroup) rootView.findViewById(R.id.main_rbg_tenure);
        this.emiText = (TextView) rootView.findViewById(R.id.dialog_tv_emi);
        this.interestText = (TextView) rootView.findViewById(R.id.dialog_tv_interest);
        this.principalText = (TextView) rootView.findViewById(R.id.dialog_tv_principal);
        this.totalPayableText = (TextView) rootView.findViewById(R.id.dialog_tv_total_payable);
        this.shareText = (TextView) rootView.findViewById(R.id.dialog_tv_share);

        /* Check For Premium User */
        preferences = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        // A missing preference counts as not premium, so ads are set up by default.
        isPremiumUser = preferences.getBoolean("isPremiumUser", false);
        /* Check For Premium User */
        if (!isPremiumUser) {
            // Interstitial Ad Code
            interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.interstitial));

            // Only logs, apart from the displayed callback, which marks the interstitial as shown.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    showAdWithLoader(getActivity());
                    // Setting the flag here makes later showAdWithLoader calls return at once and
                    // stops the details click from reloading the ad.
                    interstitialShown = true;
                    Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
            interstitialAd.loadAd();

            //Rectangle ad code
            adView = new AdView(getActivity(), getResources().getString(R.string.rectangle), AdSize.RECTANGLE_HEIGHT_250);
            // The rectangle ad is placed in the layout now but is only loaded once the first
            // result card is shown in the calculate click.
            bannerLayout.addView(adView);
            //Rectangle ad code

        }

        // Code To Write on click events
        this.tenureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint({"WrongConstant", "NonConstantResourceId"})
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tenure unit change gives a 50 ms vibration before the unit is switched.
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 50 milliseconds
                v.vibrate(50);
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The checked view is compared by identity with the two stored buttons; any other
                // id leaves the unit and heading unchanged.
                if (radioButton == EMICalculatorFragment.this.yearsRadio) {
                    EMICalculatorFragment.this.tempTenureText.setText(EMICalculatorFragment.this.getResources().getText(R.string.tv_rb_years_heading));
                    EMICalculatorFragment.this.tenureUnitIndex = 0;
                } else if (radioButton == EMICalculatorFragment.this.monthsRadio) {
                    EMICalculatorFragment.this.tempTenureText.setText(EMICalculatorFragment.this.getResources().getText(R.string.tv_rb_months_heading));
                    EMICalculatorFragment.this.tenureUnitIndex = 1;
                }
            }
        });
        // Hides the keyboard, clears all three inputs, goes back to years and hides the result
        // card; the ad card is left as it is.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(50);
                // Keyboard hiding failures are only printed so that the fields are still cleared.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getActivity().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the loan field runs its text watcher, where parsing the empty text
                // fails and is swallowed, leaving the field empty.
                EMICalculatorFragment.this.loanAmountEdit.setText("");
                EMICalculatorFragment.this.interestEdit.setText("");
                EMICalculatorFragment.this.tenureEdit.setText("");
                // Checking years also runs the group listener when the unit changes; the next line
                // sets the index anyway for the case where years was already checked and the
                // listener does not fire.
                EMICalculatorFragment.this.yearsRadio.setChecked(true);
                EMICalculatorFragment.this.tenureUnitIndex = 0;
                if (EMICalculatorFragment.this.resultCard.getVisibility() == View.VISIBLE) {
                    EMICalculatorFragment.this.resultCard.setVisibility(View.GONE);
                }
            }
        });

        // Validates that each field is non-blank in the order amount, rate, tenure and stops at
        // the first blank one with its toast; only then is anything parsed or shown.
        this.calculateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(50);
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getActivity().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (EMICalculatorFragment.this.loanAmountEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(EMICalculatorFragment.this.context, EMICalculatorFragment.this.getResources().getText(R.string.toast_enter_loan_amount), Toast.LENGTH_LONG).show();
                } else if (EMICalculatorFragment.this.interestEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(EMICalculatorFragment.this.context, EMICalculatorFragment.this.getResources().getText(R.string.toast_enter_rate_of_interest), Toast.LENGTH_LONG).show();
                } else if (EMICalculatorFragment.this.tenureEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(EMICalculatorFragment.this.context, EMICalculatorFragment.this.getResources().getText(R.string.toast_enter_tenure), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Amount and rate pass through NumberInput.toParsableNumber before
                        // parsing, while the tenure below is parsed directly as an int, so any
                        // non-digit text in it ends in the outer toast.
                        double principalAmount = Double.parseDouble(NumberInput.toParsableNumber(EMICalculatorFragment.this.context, EMICalculatorFragment.this.loanAmountEdit.getText().toString().trim()));
                        double interestAmount = Double.parseDouble(NumberInput.toParsableNumber(EMICalculatorFragment.this.context, EMICalculatorFragment.this.interestEdit.getText().toString().trim()));
                        int tenure = Integer.parseInt(EMICalculatorFragment.this.tenureEdit.getText().toString().trim());
                        if (EMICalculatorFragment.this.tenureUnitIndex == 0) {//Year selected
                            // A tenure typed in years becomes months here, and every later figure
                            // and the stored calculatedTenure use this month count.
                            tenure *= 12;
                        }

                        // With an amount of 100000, a rate of 12 and 1 year: tenure is 12, the
                        // monthly percent is 1, the rate fraction is 0.01, the growth factor is
                        // 1.01^12 ≈ 1.126825, and the EMI is 1000 × 1.126825 / 0.126825 ≈ 8884.88.
                        // The total payable is then 12 × 8884.88 ≈ 106618.55, and the total
                        // interest is about 6618.55.
                        double monthlyInterestAmount = interestAmount / 12;
                        interestAmount = monthlyInterestAmount / 100;
                        // Effective Interest
                        double effectiveInterestAmount = Math.pow(interestAmount + 1, tenure);
                        // Equated Monthly Installment; at a rate of 0 the principal is spread
                        // evenly over the months.
                        double equatedMonthlyInstallment = interestAmount == 0 ? principalAmount / tenure : (monthlyInterestAmount * principalAmount / 100) * effectiveInterestAmount / (effectiveInterestAmount - 1);

                        // "#.##" keeps at most two decimals. Each result is rounded here, parsed
                        // back to a double, grouped in English form, and then regrouped by
                        // formatNumber. Any exception along that chain is caught below and shows
                        // the toast.
                        DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

                        // Total Interest Payable
                        double TOTAL_INTEREST = (tenure * equatedMonthlyInstallment) - principalAmount;
                        // Total Payable Amount
                        double TOTAL_PAYMENT = (tenure * equatedMonthlyInstallment);

                        // A tenure of 0 makes the EMI infinite, so the formatted text "∞" fails to
                        // parse back to a double and this ends in the toast.
                        try {
                            // For the EMI 8884.8788 the chain gives "8884.88", then 8884.88, then
                            // "8,884.88". formatNumber then splits that into "8884" and ".88" and
                            // regroups the integer part, which gives "8,884.88" when formatMode is
                            // 0.
                            EMICalculatorFragment.this.emiText.setText(EMICalculatorFragment.this.formatNumber("" + NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(format.format(equatedMonthlyInstallment)))));
                            EMICalculatorFragment.this.interestText.setText(EMICalculatorFragment.this.formatNumber("" + NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(format.format(TOTAL_INTEREST)))));
                            EMICalculatorFragment.this.principalText.setText(EMICalculatorFragment.this.formatNumber("" + NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(format.format(principalAmount)))));
                            EMICalculatorFragment.this.totalPayableText.setText(EMICalculatorFragment.this.formatNumber("" + NumberFormat.getNumberInstance(Locale.ENGLISH).format(Double.parseDouble(format.format(TOTAL_PAYMENT)))));

                            // Share Message Initialization
                            EMICalculatorFragment.this.shareMessage = "EMI Calculatior\n\nLoan Amount : " + EMICalculatorFragment.this.principalText.getText() + "\nInterest Rate : " + EMICalculatorFragment.this.interestEdit.getText().toString().trim() + "%\nLoan Term : " + (EMICalculatorFragment.this.tenureUnitIndex == 0 ? (tenure / 12) + " Years" : tenure + " Months");
                            // The term part above prints tenure / 12 for years, which gives back
                            // the typed year count because tenure was multiplied by 12. The result
                            // figures are read back from the text views just set, so they match
                            // the screen exactly.
                            EMICalculatorFragment.this.shareMessage = EMICalculatorFragment.this.shareMessage + "\n\n\nEMI(Monthly Payable) : " + EMICalculatorFragment.this.emiText.getText().toString() + "\nTotal Interest : " + EMICalculatorFragment.this.interestText.getText().toString() + "\nPrincipal Amount : " + EMICalculatorFragment.this.principalText.getText() + "\nTotal Payable : " + EMICalculatorFragment.this.totalPayableText.getText().toString();
                            EMICalculatorFragment.this.shareMessage = EMICalculatorFragment.this.shareMessage + "\n\n\nEMI Calculator. Download App https://play.google.com/store/apps/details?id=com.Studio.Mytechnology.emicalculators";
                            // The rate is kept as the trimmed typed text rather than the parsed
                            // number, and the details screen receives that text.
                            EMICalculatorFragment.this.calculatedInterest = EMICalculatorFragment.this.interestEdit.getText().toString().trim();
                            EMICalculatorFragment.this.calculatedTenure = tenure;

                            // The ad card and the rectangle ad load happen only on the transition
                            // of the result card from hidden to shown, so a later recalculation
                            // with the card already visible does not reload the ad.
                            if (EMICalculatorFragment.this.resultCard.getVisibility() != View.VISIBLE) { //for not Visible card to display
                                EMICalculatorFragment.this.resultCard.setVisibility(View.VISIBLE);    //Display card
                                if (EMICalculatorFragment.this.adsCard.getVisibility() != View.VISIBLE) {//if ads not visible
                                    // This guard also keeps adView from being used for premium
                                    // users, for whom it is never created.
                                    if (!isPremiumUser) {
                                        EMICalculatorFragment.this.adsCard.setVisibility(View.VISIBLE);//Display ad card
                                        EMICalculatorFragment.this.adView.loadAd();
                                    }
                                }
                            }
                        } catch (Exception mM) {
                            Toast.makeText(EMICalculatorFragment.this.getActivity(), "Invalid Interest Digit", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception mM) {
                        // Any parse failure of the three inputs, or other exception in the
                        // calculation, lands here and shows the same toast as the inner catch.
                        Toast.makeText(EMICalculatorFragment.this.getActivity(), "Invalid Interest Digit", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Sends the stored share text to a chooser as plain text, with the app name as subject.
        this.shareText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(50);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, EMICalculatorFragment.this.getResources().getText(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, EMICalculatorFragment.this.shareMessage);
                EMICalculatorFragment.this.startActivity(Intent.createChooser(intent, EMICalculatorFragment.this.getResources().getText(R.string.text_share_with)));
            }
        });

        fullDetailsView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Vibrator vi = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(50);
                // The result values are sent as the displayed, already grouped strings; only the
                // period goes as an int.
                Intent intent = new Intent(context, EMIFullDetailsActivity.class);
                // The tenure and the rate are those of the last calculation, as are the result
                // texts, whatever the fields hold now.
                int tenure = EMICalculatorFragment.this.calculatedTenure;
                intent.putExtra("principal_amount", EMICalculatorFragment.this.principalText.getText().toString().trim());
                intent.putExtra("interest_amount", EMICalculatorFragment.this.calculatedInterest);
                // The period is sent in months, as the calculation converted it.
                intent.putExtra("period", tenure); // tenure in months
                intent.putExtra("monthly_emi", EMICalculatorFragment.this.emiText.getText().toString().trim());
                intent.putExtra("total_interest", interestText.getText().toString().trim());
                intent.putExtra("total_payment", totalPayableText.getText().toString().trim());
                // Request code 1 is the one onActivityResult checks before trying to show the
                // interstitial.
                startActivityForResult(intent, 1);
                // While the details screen is open, a fresh interstitial load is requested if the
                // network is up, so that it may be ready when onActivityResult runs.
                if (!isPremiumUser && !interstitialShown) {
                    if (NativeBannerAds.isNetworkAvailable(context)) {
                        interstitialAd.loadAd();
                    }
                }
            }
        });

        // Regroups the loan amount as the user types; only whole numbers are handled.
        this.loanAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is detached before setText so that writing the grouped text does
                // not run this method again in a loop.
                loanAmountEdit.removeTextChangedListener(this);

                try {
                    String givenstring = s.toString();
                    String cleanString = "";
                    if (s.toString().contains(",")) {
                        cleanString = givenstring.replaceAll(",", "");
                    } else {
                        cleanString = s.toString();
                    }

                    // Commas are stripped first so that text already grouped parses again; empty
                    // text, a decimal point or a value beyond the long range throws and leaves the
                    // text unchanged.
                    Long parsed = Long.parseLong(cleanString);

                    // With formatMode 0, typing up to "1234567" is rewritten as "1,234,567"; any
                    // other mode value leaves formattedLoanAmount at its previous value.
                    if (formatMode == 0) {
                        String formatted = new DecimalFormat("#,###,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(parsed);
                        formattedLoanAmount = formatted;
                    } else if (formatMode == 1) {
                        String formatted = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(parsed);
                        formattedLoanAmount = formatted;
                    }


                    loanAmountEdit.setText(formattedLoanAmount);

                    // setText would leave the cursor away from the end, so it is moved to the end
                    // to let typing continue after the last digit.
                    loanAmountEdit.setSelection(loanAmountEdit.getText().length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Reattached outside the try so that a failed parse does not leave the field
                // without its watcher.
                loanAmountEdit.addTextChangedListener(this);
            }
        });

    }

    /**
     * Runs when the details screen opened with request code 1 returns; the interstitial is shown
     * only for non-premium users, when none has been shown yet, when the network is up and when an
     * ad is already loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (!isPremiumUser && !interstitialShown) {
                if (NativeBannerAds.isNetworkAvailable(context)) {
                    if (interstitialAd.isAdLoaded()) {
                        showAdWithLoader(context);
                    }
                }
            }
        }
    }

    /**
     * The null checks cover premium users: adView is never created for them, and the static
     * interstitialAd is null until a non-premium view has been set up. Destroying the static ad
     * affects every instance that shares it.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Static and reads the shared interstitial fields, and it expects interstitialAd to be
     * non-null. If an ad is loaded, it shows a non-cancelable loading dialog for 2000 ms and then
     * displays the ad; otherwise it only requests a load for a later call.
     */
    @SuppressLint("ResourceType")
    public static void showAdWithLoader(final Context context) {
        if (interstitialShown) {
            return;
        }
        if (interstitialAd.isAdLoaded()) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog cannot be dismissed by back or outside taps, so it stays for the full
            // delay.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dialog_loading_ads);

            ImageView progressBar = (ImageView) dialog.findViewById(R.id.dialog_loading_ads_iv_gif);
            TextView loadingText = (TextView) dialog.findViewById(R.id.dialog_loading_ads_tv_loading_text);

            // Show the loading spinner while the ad is about to be displayed
            Glide.with(context).load(R.drawable.ic_loading_spinner).into(progressBar);

            dialog.show();

            // The Handler binds to the calling thread's looper, so this must be called on a thread
            // with a looper, as the UI callbacks here are.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    // The ad is checked again after the delay because it may have been destroyed
                    // or invalidated while the dialog was up; in that case the dialog simply
                    // closes.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        if (!interstitialAd.isAdInvalidated()) {
                            interstitialAd.show();
                        }
                    }
                }
            }, 2000);
        } else {
            if (interstitialShown) {
                return;
            }
            // Nothing is shown in this path; the load only prepares an ad for the next call.
            interstitialAd.loadAd();
        }
    }

    /**
     * Strips commas, takes off a leading sign, splits at the decimal point, and regroups only the
     * integer part by formatMode before adding the decimals back. An empty input throws on the
     * first character, and the calculate click catches that.
     */
    public String formatNumber(String givenText) {

        String cleanText = givenText.replaceAll(",", "");
        String result = "";
        String mainNumber = "";
        String decimals = "";

        Character firstCharacter = cleanText.charAt(0);
        if (firstCharacter == '+' || firstCharacter == '-') {
            // There is sign in the given text
            result = "" + Character.toString(firstCharacter);
            // Every plus and minus sign is removed, not just the leading one, and only formatMode
            // 0 puts the kept sign back in front.
            cleanText = cleanText.replaceAll("[-\\+]", "");
        }


        // Split positive contains decimal point or not
        String[] splittedPositive = cleanText.split("\\.");
        // Only a text with exactly one decimal point keeps its fraction; text without one is
        // grouped whole.
        if (splittedPositive.length == 2) {
            // Positive contains decimal point
            mainNumber = splittedPositive[0];
            decimals = "." + splittedPositive[1];
        } else {
            mainNumber = cleanText;
        }

        if (formatMode == 0) {
            // Generate comma
            int len = mainNumber.length();
            for (int i = 0; i < len; i++) {
                // A comma goes before each digit whose distance from the end is a multiple of
                // three, except the first digit. For "1234567", commas go before indexes 1 and 4,
                // giving "1,234,567".
                if ((len - i) % 3 == 0 && i != 0) {
                    result += ",";
                }
                result += mainNumber.charAt(i);
            }

            return result + decimals;
        } else if (formatMode == 1) {
            // The integer part is parsed as a double and formatted with this pattern, and the
            // decimals split off earlier are appended as they were.
            String formatted = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(Double.parseDouble(mainNumber));
            return formatted + decimals;
        }
        return result + decimals;
    }


}

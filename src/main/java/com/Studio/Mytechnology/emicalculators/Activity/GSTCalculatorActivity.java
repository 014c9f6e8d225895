/*
 * Runs a GST calculator screen. A custom keypad builds an amount in an edit field, five editable
 * rate slabs pick the rate, and an Add/Remove GST radio group picks the direction; the screen then
 * shows the GST, its equal SGST and CGST halves, and the total. Every text change in the amount
 * field fires recalculate(), so keypad presses, deletions and clears all refresh the results
 * through that one path. Slab clicks, rate edits and mode changes first update gstPercentage or
 * gstMode, then recompute. Amounts pass through formatNumber(), which regroups commas by the saved
 * separator mode. Rates and settings are read from the pref_main shared preferences, and edited
 * rates are written back there.
 */
package com.Studio.Mytechnology.emicalculators.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.nativebanner.NativeBannerAds;

import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import util.text.AmountText;

/**
 * Acts as its own click listener: onClick() receives all fourteen keypad buttons, while the slabs,
 * the edit button and the mode group get anonymous listeners set in onCreate().
 */
public class GSTCalculatorActivity extends AppCompatActivity implements View.OnClickListener{

    // Numeric KeyPad Buttons.
    public Button zeroButton;
    public Button doubleZeroButton;
    public Button oneButton;
    public Button twoButton;
    public Button threeButton;
    public Button fourButton;
    public Button fiveButton;
    public Button sixButton;
    public Button sevenButton;
    public Button eightButton;
    public Button nineButton;
    public Button dotButton;
    public Button allClearButton;
    public Button deleteButton;

    /**
     * Rate text of the chosen slab, such as "18%". recalculate() and the mode listener strip the
     * trailing "%" in place, so after a calculation it holds "18". Their endsWith check keeps a
     * second call from cutting off a digit.
     */
    public String gstPercentage;
    /**
     * Text of the checked radio button. Only the exact strings "Add GST" and "Remove GST" lead to
     * a calculation; any other text leaves the results unchanged.
     */
    public String gstMode;
    public RadioButton selectedModeButton;
    public int checkedModeId;
    /**
     * Last computed values. Each calculation that completes overwrites all five before the result
     * views are set from them.
     */
    public double originalCost;
    public double totalPrice;
    public double sgstValue;
    public double cgstValue;
    public double gstAmount;

    public TextView slab1View;
    public TextView slab2View;
    public TextView slab3View;
    public TextView slab4View;
    public TextView slab5View;
    public TextView totalValueView;
    public TextView cgstValueView;
    public TextView sgstValueView;
    public TextView gstValueView;
    public TextView editPercentageButton;
    public TextView titleOriginalCost;
    public TextView titleTotalPrice;


    /**
     * Number 1 to 5 of the highlighted slab, read by the edit dialog to pick which view and pref
     * key to change. It starts at 3 to match gstPercentage, which onCreate() takes from slab3View.
     */
    public int selectedSlab = 3;
    public RadioGroup modeRadioGroup;
    public String slabSettingText;
    /**
     * Text of the slab being edited, with its "%" still on; the dialog shows it without the last
     * character.
     */
    public String editingPercentageText = "";

    // Setting values saved in shared prefs
    public int commaSeparatorMode;

    // Shared Preferences
    public SharedPreferences prefs;
    /**
     * Editor on prefs used by the rate dialog; each put is followed by apply(), which writes in
     * the background.
     */
    public SharedPreferences.Editor prefsEditor;

    public Context context;
    public EditText originalCostField;

    public NativeAdLayout adContainer;
    public boolean isPremiumUser = false;
    /**
     * Opens the same pref_main file as prefs and is used only to read isPremiumUser.
     */
    public SharedPreferences tempPrefs;

    /**
     * Read once in initialiseUIElements(), so a change to these settings takes effect the next
     * time the screen is created.
     */
    public boolean soundEnabled, vibrateEnabled;
    /**
     * Tick sound played on keypad presses; created in initialiseUIElements() and released in
     * onDestroy().
     */
    public MediaPlayer tickPlayer;
    public Vibrator vibrator;





    /**
     * Order matters here. context must be set before initialiseUIElements(), which opens prefs
     * through it. isPremiumUser is only known after that call, so the ad check comes after it.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_calculator);

        // Initialises the Audience Network SDK before the banner below may load.
        AudienceNetworkAds.initialize(this);

        context = getApplicationContext();

        initialiseUIElements();


        // Ads are shown only to non premium users
        if (!isPremiumUser) {
            // Without a network the ad container is hidden rather than left empty. Premium users
            // skip this block, and the container keeps its layout visibility.
            if (NativeBannerAds.isNetworkAvailable(this)) {
                NativeBannerAds.loadBannerAd(this, findViewById(R.id.native_banner_ad_container));
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }

        /*
        * Setting the slab names shown in each button of the GST percentage section from pref file.
        * */
        slabSettingText = prefs.getString("set_gst_percentage_slab_1", "5%");
        // Each slab shows its saved rate, or the defaults 5%, 12%, 18%, 28% and 32% when nothing
        // was saved. The rate dialog writes to the same keys.
        slab1View.setText(slabSettingText);
        slabSettingText = prefs.getString("set_gst_percentage_slab_2", "12%");
        slab2View.setText(slabSettingText);
        slabSettingText = prefs.getString("set_gst_percentage_slab_3", "18%");
        slab3View.setText(slabSettingText);
        slabSettingText = prefs.getString("set_gst_percentage_slab_4", "28%");
        slab4View.setText(slabSettingText);
        slabSettingText = prefs.getString("set_gst_percentage_slab_5", "32%");
        slab5View.setText(slabSettingText);

        gstPercentage = slab3View.getText().toString().trim();  // By default third slab percentage will be treated as selected percentage.

        // Setting onclick events to Keypad. Click Handling is done in Override Method onClick().
        zeroButton.setOnClickListener(this);
        doubleZeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        allClearButton.setOnClickListener(this);

        // From API 21 the system keyboard is kept from opening on focus, so input comes only from
        // the on-screen keypad. Below that level the method does not exist, so the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            originalCostField.setShowSoftInputOnFocus(false);
        }

        // Checked once at creation; later focus changes do not change this background.
        if (originalCostField.isFocused()) {
            // Original cost edit Text focused and highlighted with the theme color
            originalCostField.setBackgroundColor(getResources().getColor(R.color.colorTheme));
        }


        // Needs one mode button checked in the layout. With none, getCheckedRadioButtonId()
        // returns -1, findViewById(-1) returns null and getText() throws.
        checkedModeId = modeRadioGroup.getCheckedRadioButtonId();
        selectedModeButton = (RadioButton) findViewById(checkedModeId);
        // gstMode starts as the checked button's text; the listener below keeps it in step.
        gstMode = selectedModeButton.getText().toString();

        // On a mode change the two titles swap between net and gross. The results are recomputed
        // only if a result is already shown, using the same formulas as recalculate() but without
        // its empty-field check.
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // find which radio button is selected
                        selectedModeButton = (RadioButton) group.findViewById(checkedId);
                        gstMode = selectedModeButton.getText().toString();  // gstMode is compared with "Add GST" and "Remove GST".

                        /*
                         * Title of Original Cost will have "Net Price" and title Total will have "Gross Price" when GST mode is "Add GST",
                         * And when GST mode is "Remove GST" Original Cost title will be "Gross Price" and Total will have "Net Price".
                         * */

                        if (gstMode.equals("Add GST")) {
                            // Add GST labels the entry as net and the result as gross; Remove GST
                            // does the reverse.
                            titleOriginalCost.setText(getResources().getString(R.string.frag_gst_calculator_tv_main_net_amount));
                            titleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_gross_amount));
                        } else if (gstMode.equals("Remove GST")) {
                            titleOriginalCost.setText(getResources().getString(R.string.frag_gst_calculator_tv_main_gross_amount));
                            titleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_net_amount));
                        }

                        // A blank GST and a blank total mean nothing has been calculated yet, so
                        // the mode change only relabels the titles.
                        if (!gstValueView.getText().toString().equals("") || !totalValueView.getText().toString().equals("")) {
                       /* If GST amount or Total(Gross or Net) Price calculated once, the outputs will be re calculated automatically
                         if any change occurred in radio buttons*/

                            // A saved rate that is not a number is reported as recalculate()
                            // reports it.
                            try {
                            if (gstMode.equals("Add GST")) {

                                // Commas put in by formatNumber() are removed so the text parses
                                // as a plain number; for example, "1,18,000" parses to 118000.
                                originalCost = Double.parseDouble(originalCostField.getText().toString().replaceAll(",", ""));
                                if (gstPercentage.endsWith("%")) {
                                    gstPercentage = gstPercentage.substring(0, gstPercentage.length() - 1);  // removing % symbol for perform the calculation
                                }
                                // Same Add GST formula as in recalculate(); the worked numbers are
                                // given there.
                                gstAmount = (originalCost * Double.parseDouble(gstPercentage)) / 100;
                                totalPrice = originalCost + gstAmount;
                                totalValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, totalPrice)));
                                gstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, gstAmount)));
                                titleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_gross_amount));
                                sgstValue = gstAmount / 2;
                                cgstValue = gstAmount / 2;
                                sgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, sgstValue)));
                                cgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, cgstValue)));

                            } else if (gstMode.equals("Remove GST")) {

                            originalCost = Double.parseDouble(originalCostField.getText().toString().replaceAll(",", ""));
                            if (gstPercentage.endsWith("%")) {
                                gstPercentage = gstPercentage.substring(0, gstPercentage.length() - 1); // removing % symbol for perform the calculation
                            }
                            //Gst of the price is Calculated from 100 stand rate.
                            gstAmount = originalCost - (100 / (100 + Double.parseDouble(gstPercentage)) *originalCost);
                            // The line above takes GST out of a gross entry in the same way as
                            // recalculate().
                            totalPrice = originalCost - gstAmount;
                            totalValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, totalPrice)));
                            gstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, gstAmount)));
                            titleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_net_amount));
                            sgstValue = gstAmount / 2;
                            cgstValue = gstAmount / 2;
                            sgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, sgstValue)));
                            cgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, cgstValue)));
                        }
                            } catch (Exception e) {
                                Toast.makeText(context, "Invalid GST Number", Toast.LENGTH_SHORT).show();
                            }
                    }
                }
                }
                );

        // Onclick events for Slab buttons
        slab1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset all slabs old background and text color to default
                selectedSlab = 1;
                // All five slabs are reset before this one is highlighted, so exactly one slab
                // shows as selected. selectedSlab is set before that so the edit dialog targets
                // this slab.
                resetSlabStyles();
                slab1View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected)); // set new background
                // The rate keeps its "%" here, as the toast shows it; recalculate() strips it
                // before parsing.
                gstPercentage = slab1View.getText().toString();
                slab1View.setTextColor(getResources().getColor(R.color.white));
                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                recalculate();
            }
        });

        // The other four slabs repeat the same steps with their own number, view and text.
        slab2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlab = 2;
                resetSlabStyles();
                slab2View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));
                gstPercentage = slab2View.getText().toString();
                slab2View.setTextColor(getResources().getColor(R.color.white));
                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                recalculate();
            }
        });

        slab3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlab = 3;
                resetSlabStyles();
                slab3View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));
                gstPercentage = slab3View.getText().toString();
                slab3View.setTextColor(getResources().getColor(R.color.white));
                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                recalculate();
            }
        });

        slab4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlab = 4;
                resetSlabStyles();
                slab4View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));
                gstPercentage = slab4View.getText().toString();
                slab4View.setTextColor(getResources().getColor(R.color.white));
                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                recalculate();
            }
        });

        slab5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlab = 5;
                resetSlabStyles();
                slab5View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background_selected));
                gstPercentage = slab5View.getText().toString();
                slab5View.setTextColor(getResources().getColor(R.color.white));
                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                recalculate();
            }
        });

        //Edit Button, on click pops Alert
        editPercentageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the activity rather than the application context, since a dialog needs
                // an activity window.
                AlertDialog.Builder builder = new AlertDialog.Builder(GSTCalculatorActivity.this);

                final EditText input = new EditText(context);
                // The phone input type gives a numeric pad but also admits characters such as '*'
                // and '#'. A saved rate that fails to parse is caught in recalculate(), which
                // shows the invalid-number toast.
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                input.setTextColor(getResources().getColor(R.color.black));
                builder.setMessage(getResources().getString(R.string.frag_gst_calculator_toast_edit_gst_percentage));

                // The slab to edit is the one last selected, tracked in selectedSlab, which
                // defaults to 3.
                if (selectedSlab == 1) {
                    editingPercentageText = slab1View.getText().toString();
                } else if (selectedSlab == 2) {
                    editingPercentageText = slab2View.getText().toString();
                } else if (selectedSlab == 3) {
                    editingPercentageText = slab3View.getText().toString();
                } else if (selectedSlab == 4) {
                    editingPercentageText = slab4View.getText().toString();
                } else if (selectedSlab == 5) {
                    editingPercentageText = slab5View.getText().toString();
                }

                // Drops the last character, the "%" that every saved or default rate ends with, so
                // "18%" is prefilled as 18. An empty slab text would make substring throw.
                input.setText(editingPercentageText.substring(0, editingPercentageText.length() - 1)); // Retaining the previous value of selected slab button in the Alert.
                builder.setView(input);
                // Places the cursor after the prefilled value so typing extends it.
                input.setSelection(input.getText().length());
                builder.setPositiveButton(getResources().getString(R.string.frag_gst_calculator_toast_save), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or space-only input saves nothing and leaves the rate as it was.
                        if (!input.getText().toString().trim().equalsIgnoreCase("")) {
                            if (selectedSlab == 1) {
                                slab1View.setText(input.getText().toString() + "%");
                                // Writes the same key that onCreate() reads, so the edited rate is
                                // shown again the next time the screen is created.
                                prefsEditor.putString("set_gst_percentage_slab_1", input.getText().toString() + "%").apply();
                            } else if (selectedSlab == 2) {
                                slab2View.setText(input.getText().toString() + "%");
                                prefsEditor.putString("set_gst_percentage_slab_2", input.getText().toString() + "%").apply();
                            } else if (selectedSlab == 3) {
                                slab3View.setText(input.getText().toString() + "%");
                                prefsEditor.putString("set_gst_percentage_slab_3", input.getText().toString() + "%").apply();
                            } else if (selectedSlab == 4) {
                                slab4View.setText(input.getText().toString() + "%");
                                prefsEditor.putString("set_gst_percentage_slab_4", input.getText().toString() + "%").apply();
                            } else if (selectedSlab == 5) {
                                slab5View.setText(input.getText().toString() + "%");
                                prefsEditor.putString("set_gst_percentage_slab_5", input.getText().toString() + "%").apply();
                            }

                            // The edited slab is the selected one, so its new text becomes the
                            // active rate and the results are recomputed at once. Only the text
                            // colour is set again here; the background is not touched.
                            if (selectedSlab == 1) {
                                gstPercentage = slab1View.getText().toString();
                                slab1View.setTextColor(getResources().getColor(R.color.white));
                                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                                recalculate();
                            } else if (selectedSlab == 2) {
                                gstPercentage = slab2View.getText().toString();
                                slab2View.setTextColor(getResources().getColor(R.color.white));
                                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                                recalculate();
                            } else if (selectedSlab == 3) {
                                gstPercentage = slab3View.getText().toString();
                                slab3View.setTextColor(getResources().getColor(R.color.white));
                                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                                recalculate();
                            } else if (selectedSlab == 4) {
                                gstPercentage = slab4View.getText().toString();
                                slab4View.setTextColor(getResources().getColor(R.color.white));
                                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                                recalculate();
                            } else if (selectedSlab == 5) {
                                gstPercentage = slab5View.getText().toString();
                                slab5View.setTextColor(getResources().getColor(R.color.white));
                                Toast.makeText(context, gstPercentage, Toast.LENGTH_SHORT).show();
                                recalculate();
                            }
                            dialog.dismiss();
                        }
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });


        // Every change to the amount field runs recalculate(), including the setText() calls from
        // the keypad, delete and clear, which makes this the main path from input to results.
        originalCostField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculate();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Frees the native player created in initialiseUIElements() before the activity is torn
        // down.
        tickPlayer.release();
        super.onDestroy();
    }

    /**
     * Must run after context is set, since prefs are opened through it. It also reads the settings
     * that onClick() and formatNumber() use.
     */
    @SuppressLint("WrongConstant")
    private void initialiseUIElements(){
        zeroButton = (Button) findViewById(R.id.frag_gst_btn_0);
        doubleZeroButton = (Button) findViewById(R.id.frag_gst_btn_00);
        oneButton = (Button) findViewById(R.id.frag_gst_btn_1);
        twoButton = (Button) findViewById(R.id.frag_gst_btn_2);
        threeButton= (Button) findViewById(R.id.frag_gst_btn_3);
        fourButton = (Button) findViewById(R.id.frag_gst_btn_4);
        fiveButton = (Button) findViewById(R.id.frag_gst_btn_5);
        sixButton = (Button) findViewById(R.id.frag_gst_btn_6);
        sevenButton = (Button) findViewById(R.id.frag_gst_btn_7);
        eightButton = (Button) findViewById(R.id.frag_gst_btn_8);
        nineButton = (Button) findViewById(R.id.frag_gst_btn_9);
        dotButton = (Button) findViewById(R.id.frag_gst_btn_dot);
        allClearButton = (Button) findViewById(R.id.frag_gst_btn_all_clear);
        deleteButton = (Button) findViewById(R.id.frag_gst_btn_delete);
        titleOriginalCost = (TextView)findViewById(R.id.frag_gst_tv_title_original_cost);
        titleTotalPrice = (TextView) findViewById(R.id.frag_gst_tv_title_total_price);
        originalCostField = (EditText) findViewById(R.id.frag_gst_et_value_original_cost);
        modeRadioGroup = (RadioGroup) findViewById(R.id.frag_gst_rg_exclusive_inclusive);
        slab1View = (TextView) findViewById(R.id.frag_gst_tv_gst_percentage_slab_1);
        slab2View = (TextView) findViewById(R.id.frag_gst_tv_gst_percentage_slab_2);
        slab3View = (TextView) findViewById(R.id.frag_gst_tv_gst_percentage_slab_3);
        slab4View = (TextView) findViewById(R.id.frag_gst_tv_gst_percentage_slab_4);
        slab5View = (TextView) findViewById(R.id.frag_gst_tv_gst_percentage_slab_5);
        editPercentageButton = (TextView) findViewById(R.id.frag_gst_tv_gst_percentage_edit_button);
        gstValueView = (TextView) findViewById(R.id.frag_gst_tv_value_gst_price);
        totalValueView = (TextView) findViewById(R.id.frag_gst_tv_value_total_price);
        sgstValueView = (TextView) findViewById(R.id.frag_gst_tv_value_sgst);
        cgstValueView = (TextView) findViewById(R.id.frag_gst_tv_value_cgst);
        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        // prefs and tempPrefs both open the pref_main file in private mode.
        prefs = context.getSharedPreferences("pref_main", MODE_PRIVATE);
        tempPrefs = context.getSharedPreferences("pref_main", MODE_PRIVATE);
        // Defaults to false, so without a saved flag the banner ad path in onCreate() runs.
        isPremiumUser = tempPrefs.getBoolean("isPremiumUser",false);
        prefsEditor = prefs.edit();

        soundEnabled = prefs.getBoolean("sound_value",true);
        vibrateEnabled = prefs.getBoolean("vibrate_value",true);
        // 0 groups digits by three and 1 uses the "#,##,###" pattern; formatNumber() builds the
        // integer part only for these two values.
        commaSeparatorMode = prefs.getInt("set_comma_separator", 1); // default indian mode
        // MediaPlayer.create() returns a prepared player, so onClick() can call start() on it
        // directly.
        tickPlayer = MediaPlayer.create(context, R.raw.tick);
        // Left channel volume 0 and right 0.4, so the tick plays only on the right channel.
        tickPlayer.setVolume(0f, 0.4f);
        vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Each press gives the optional tick and a 30 ms vibration, then updates the amount field.
     * Because setText() fires the text watcher, a field update leads straight into recalculate().
     */
    @Override
    public void onClick(View v) {

        // Sound and vibration follow the prefs read at creation.
        if (soundEnabled) {
            // A press while the tick is still playing stops it and rewinds it instead of starting
            // it again.
            if (tickPlayer.isPlaying()) {
                tickPlayer.pause();
                tickPlayer.seekTo(0);
            } else {
                tickPlayer.start();
            }
        }

        if (vibrateEnabled)
            vibrator.vibrate(30);

        String textHolder = "";

        // Only the zero key blanks the four result views first. The setText() that follows fires
        // recalculate(), which fills them again.
        if (v == zeroButton) {
            if (!totalValueView.getText().toString().equals("")) {
                totalValueView.setText("");
            }
            if (!gstValueView.getText().toString().equals("")) {
                gstValueView.setText("");
            }
            if (!sgstValueView.getText().toString().equals("")) {
                sgstValueView.setText("");
            }
            if (!cgstValueView.getText().toString().equals("")) {
                cgstValueView.setText("");
            }
            // Digits are taken only when the cursor is at the end of the text; with the cursor
            // anywhere else the press leaves the field as it is.
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("0");
                originalCostField.setText(textHolder);
                // setText() moves the cursor to the start, so it is put back at the end. Without
                // this, the next press would fail the end-of-text check above and be ignored.
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == doubleZeroButton) {
            // For "00", appendDigit() adds both zeros only while the text is at most 13
            // characters, commas counted.
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("00");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == oneButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("1");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == twoButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("2");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == threeButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("3");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == fourButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("4");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == fiveButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("5");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == sixButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("6");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == sevenButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("7");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == eightButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("8");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == nineButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = appendDigit("9");
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == dotButton) {
            if (originalCostField.getSelectionStart() == originalCostField.getText().length()) {
                textHolder = originalCostField.getText().toString();
                // A dot is added only if none is present and the text is at most 13 characters,
                // commas counted. Either way the text is set again, which reruns recalculate().
                if (!textHolder.contains(".") && textHolder.length() <= 13) {
                    textHolder = textHolder + ".";
                }
                originalCostField.setText(textHolder);
                originalCostField.setSelection(originalCostField.getText().length());
            }
        }

        else if (v == deleteButton) {

            // Delete on an empty field skips straight to the recalculate() call below.
            if (!originalCostField.getText().toString().equals("")) {

                String tempTextHolder = originalCostField.getText().toString();
                // Removes the last character, commas counted, so "1,234" becomes "1,23".
                textHolder = tempTextHolder.substring(0, tempTextHolder.length() - 1);

                if (textHolder.length() > 0) {
                    // The shortened text is regrouped so the commas land correctly; in mode 0,
                    // "1,23" becomes "123".
                    textHolder = formatNumber(textHolder);
                    originalCostField.setText(textHolder);
                } else if (textHolder.length() == 0) {
                    // Deleting the last character clears all four results too, because
                    // recalculate() returns early on an empty field and would leave the old values
                    // shown.
                    textHolder = "";
                    originalCostField.setText(textHolder);
                    cgstValueView.setText(textHolder);
                    sgstValueView.setText(textHolder);
                    gstValueView.setText(textHolder);
                    totalValueView.setText(textHolder);
                }
                originalCostField.setSelection(originalCostField.getText().length());
            }
            // Runs even when the field was already empty, on top of the run fired by setText(). On
            // an empty field it only shows the enter-cost toast.
            recalculate();
        }

        else if (v == allClearButton) {
            // The results are blanked here because setText("") on the field reaches recalculate(),
            // which returns on empty text without touching them.
            totalValueView.setText("");
            gstValueView.setText("");
            originalCostField.setText("");
            sgstValueView.setText("");
            cgstValueView.setText("");
        }
    }

    /**
     * Regroups a plain or comma-grouped number string. Commas are removed, a leading sign and the
     * part after a single dot are set aside, the integer part is grouped by commaSeparatorMode,
     * and the decimal part is appended unchanged. The input must not be empty, as charAt(0) would
     * throw.
     */
    public final String formatNumber(String str) {
        String tempStr;
        String newStr = "";
        String decString = "";


        // Commas are removed first so that text already grouped can be regrouped; for example,
        // "1,2345" becomes "12345".
        str = str.replaceAll(",", "");
        Character operatorCharacter = str.charAt(0);


        // A leading sign is kept in front of the number
        if (operatorCharacter == '-' || operatorCharacter == '+') {
            newStr = Character.toString(operatorCharacter);
            // Removes every sign character in the string, not only the leading one.
            str = str.replaceAll("[-\\+]", "");
        }

        // Only a split into exactly two parts keeps a decimal part; "12.5" gives "12" and ".5".
        String[] possibleSplit = str.split("\\.");


        if (possibleSplit.length == 2) {
            decString = "." + possibleSplit[1];
            str = possibleSplit[0];
        }

        // Only the integer part is grouped here; newStr may already hold the sign.
        if(commaSeparatorMode == 0){
            //Comma after every three digits
            tempStr = str;
            // A comma goes before each digit whose count of remaining digits, itself included, is
            // a multiple of three. For "1234567", j = 7, so commas come before i = 1 and i = 4,
            // giving "1,234,567".
            for (int i = 0, j = tempStr.length(); i < j; i++) {
                if ((j - i) % 3 == 0 && i != 0) {
                    newStr = newStr + ",";
                }
                newStr = newStr + tempStr.charAt(i);
            }
        }
        else if (commaSeparatorMode == 1){
            //Indian Comma Separator Convention
            DecimalFormat formatter = new DecimalFormat("#,##,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            // Mode 1 parses the integer part as a double before formatting, so leading zeros are
            // dropped, and a missing one, as in ".5", becomes 0.
            newStr = formatter.format(Double.parseDouble("0" + str));
        }
        // The decimal digits are never grouped, so "1234.567" keeps ".567".
        newStr = newStr + decString;
        return newStr;
    }

    /**
     * Reads the amount field and gstPercentage and writes GST, SGST, CGST and the total for the
     * current gstMode. Any exception, such as from text that Double.parseDouble() rejects in the
     * amount or the rate, is caught and shown as the invalid-number toast.
     */
    public void recalculate(){
        String textHolder;
        try{
            // The empty check runs before parsing, so a cleared field gives the enter-cost toast
            // instead of the invalid-number one, and the results are left as they are.
            if(originalCostField.getText().toString().equals("")){
                textHolder = getResources().getString(R.string.frag_gst_calculator_toast_enter_original_cost);
                Toast.makeText(context,textHolder,Toast.LENGTH_SHORT).show();
                return;
            }

            if(gstMode.equals("Add GST")){
                originalCost = Double.parseDouble(originalCostField.getText().toString().replaceAll(",", ""));
                // The "%" is stripped from the field itself, so the next call finds no "%" and
                // leaves "18" as it is.
                if(gstPercentage.endsWith("%")){
                    gstPercentage = gstPercentage.substring(0,gstPercentage.length()-1);  //removing % symbol for perform the calculation
                }
                // Add GST treats the entry as net: a cost of 1000 at 18 gives GST 1000 * 18 / 100
                // = 180 and a total of 1180, titled gross.
                gstAmount = (originalCost * Double.parseDouble(gstPercentage)) / 100;
                totalPrice = originalCost + gstAmount;
                // The text from AmountText.plainTwoDecimals() goes through formatNumber() so the
                // results get the same comma grouping as the amount field.
                totalValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, totalPrice)));
                gstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, gstAmount)));
                titleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_gross_amount));
                // GST is split evenly, so 180 shows as 90 SGST and 90 CGST.
                sgstValue = gstAmount/2;
                cgstValue = gstAmount/2;
                sgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, sgstValue)));
                cgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, cgstValue)));
            }else if(gstMode.equals("Remove GST")){
                originalCost = Double.parseDouble(originalCostField.getText().toString().replaceAll(",", ""));
                if(gstPercentage.endsWith("%")){
                    gstPercentage = gstPercentage.substring(0,gstPercentage.length()-1);  //removing % symbol for perform the calculation
                }
                //Gst of the price is Calculated from 100 stand rate.
                gstAmount = originalCost - (100 / (100 + Double.parseDouble(gstPercentage)) *originalCost);
                // Remove GST treats the entry as gross: a cost of 1180 at 18 gives a net of 100 /
                // 118 * 1180 = 1000. GST is then 180, and the net 1000 is shown as the total.
                totalPrice = originalCost - gstAmount;
                totalValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, totalPrice)));
                gstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, gstAmount)));
                titleTotalPrice.setText(getResources().getString(R.string.frag_gst_calculator_tv_net_amount));
                sgstValue = gstAmount/2;
                cgstValue = gstAmount/2;
                sgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, sgstValue)));
                cgstValueView.setText(formatNumber(AmountText.plainTwoDecimals(context, cgstValue)));
            }
        }catch (Exception e){
            Toast.makeText(context, "Invalid GST Number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the pressed digit(s) to the original cost text, within the length and decimal limits,
     * and returns the result formatted by formatNumber().
     *
     * @param digitValue the digit(s) of the pressed keypad button
     * @return the formatted text for the original cost field
     */
    public final String appendDigit(String digitValue) {

        String tempStr;
        String decString = "";

        // Lengths below count the commas shown in the field, so "1,23,456" counts as 8.
        String textHolder = originalCostField.getText().toString();

        // decString holds the digits after the dot and sets the two-decimal limit.
        if (textHolder.contains(".")) {
            decString = textHolder.substring(textHolder.indexOf('.') + 1);
        }

        if (textHolder.equals("")) {

            // An empty field takes the pressed digits as they are; in mode 1, "00" parses to 0 and
            // shows as "0".
            return formatNumber(digitValue);

        } else if (!textHolder.contains(".") && textHolder.length() <= 14) {
            // Whole numbers of up to 13 characters take "00"; at 14 the pair is refused and the
            // text is returned regrouped. A single digit falls through to the append at the end.
            if (textHolder.length() <= 13 && digitValue.equals("00")) {
                tempStr = textHolder + digitValue;
                return formatNumber(tempStr);
            } else if (digitValue.equals("00") && textHolder.length() >= 14) {
                return formatNumber(textHolder);
            }

        } else if (!textHolder.contains(".") && textHolder.length() == 15) { // Max Number

            // At 15 characters without a dot, no more digits are taken.
            return formatNumber(textHolder);

        } else if (!textHolder.contains(".") && textHolder.length() == 17) { // Max decimal


            return formatNumber(textHolder);

        } else if (textHolder.contains(".") && decString.length() <= 1) {

            // With a dot and no decimals yet, "00" gives two decimals, so "12." becomes "12.00".
            // With one decimal the pair is refused, and a single digit falls through to the
            // append.
            if (digitValue.equals("00") && decString.length() == 0) {
                tempStr = textHolder + digitValue;
                return formatNumber(tempStr);
            } else if (digitValue.equals("00") && decString.length() >= 1) {
                return formatNumber(textHolder);
            }


        } else if (textHolder.contains(".") && decString.length() == 2) {

            // Two decimal places is the limit, so further digits are refused.
            return formatNumber(textHolder);

        } else {

            return "";

        }
        // Appends and regroups: in mode 0, "1,234" plus "5" becomes "1,2345", which formatNumber()
        // turns into "12,345".
        tempStr = textHolder + digitValue;

        return formatNumber(tempStr);
    }

    /**
     * Returns all five slabs to the unselected background and theme-coloured text; the slab click
     * handlers then restyle the one they select.
     */
    public void resetSlabStyles() {
        slab1View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background)); //reset background
        slab2View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background)); //reset background
        slab3View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background)); //reset background
        slab4View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background)); //reset background
        slab5View.setBackground(getResources().getDrawable(R.drawable.gst_tv_gst_percentage_round_background)); //reset background
        slab1View.setTextColor(getResources().getColor(R.color.colorTheme));
        slab2View.setTextColor(getResources().getColor(R.color.colorTheme));
        slab3View.setTextColor(getResources().getColor(R.color.colorTheme));
        slab4View.setTextColor(getResources().getColor(R.color.colorTheme));
        slab5View.setTextColor(getResources().getColor(R.color.colorTheme));
    }
}

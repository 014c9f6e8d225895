/*
 * Takes a unit cost, a unit selling price and a quantity, and shows the total and per-unit profit
 * or loss with a percentage in a result card. One click handler serves the Calculate, Reset and
 * Share buttons, telling them apart by view id, and every click first vibrates for 50 ms.
 * Calculate validates, parses and writes the result views, and Share reads the inputs plus the
 * percentage text that Calculate left behind. onCreate binds every field to its layout view before
 * any click can arrive, and shows a native banner ad only to non-premium users with a network
 * connection.
 */
package com.Studio.Mytechnology.emicalculators.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import ads.nativebanner.NativeBannerAds;

import com.Studio.Mytechnology.emicalculators.R;
import com.facebook.ads.NativeAdLayout;

import java.text.DecimalFormat;

import ui.snackbar.SnackbarHelper;

public class profit_loss extends AppCompatActivity implements View.OnClickListener {
    /**
     * Private preferences file that holds the premium flag read in onCreate.
     */
    public SharedPreferences preferences;
    public TextView loos_in_persantage;
    public TextView principal_approve,cost_selling;

    public EditText edtCostAmount,edtquantityMonths,edtSellingRate;
    public CardView cardViewResult;
    public NativeAdLayout adLayout;

    /**
     * Read once in onCreate with a default of false, so a missing preference counts as not
     * premium.
     */
    public boolean isPremium=false;
    public TextView pf_loss,pf_loss_txt,principal_text;
    /**
     * Created in onCreate and used to show validation messages and to hide the soft keyboard.
     */
    public SnackbarHelper _Message;
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        // Ids other than the three buttons fall through the switch, so such a click only vibrates.
        switch (view.getId()){

            case R.id.btnplCalculate:
                double Amount,rate,Month;


                _Message.hideKeyboard(view);

                // Fields are checked in the order cost, selling, quantity, and only the first
                // empty one gets a message and focus. Because of trim, an entry of only spaces
                // counts as empty.
                if (edtCostAmount.getText().toString().trim().equals("")){
                    _Message.showMessage("Please Enter Cost ", view);
                    edtCostAmount.requestFocus();
                }  else if (edtSellingRate.getText().toString().trim().equals("")){
                    _Message.showMessage("Please Enter Selling", view);
                    edtSellingRate.requestFocus();
                } else if (edtquantityMonths.getText().toString().trim().equals("")){
                    _Message.showMessage("Please Quantity ", view);
                    edtquantityMonths.requestFocus();
                }else {
                    // The card becomes visible on the first valid calculation and stays visible
                    // until Reset hides it.
                    if(cardViewResult.getVisibility()!=View.VISIBLE)
                        cardViewResult.setVisibility(View.VISIBLE);

                    String thousandAmount=edtCostAmount.getText().toString();
                    String interestRate=edtSellingRate.getText().toString();
                    String isTenubevalue= edtquantityMonths.getText().toString();

                    // Prefixing "0" lets an entry that starts with a decimal point parse, so ".5"
                    // becomes "0.5" = 0.5, while "12" becomes "012" = 12.
                    Amount=Double.valueOf("0"+thousandAmount);
                    rate=Double.valueOf("0"+interestRate);
                    Month=Double.valueOf("0"+isTenubevalue);


                    // result is the profit per unit and Total_result scales it by quantity. Cost
                    // 100, selling 120 and quantity 5 give 20 per unit and 100 in total.
                    double result=rate-Amount;
                    double Total_result=result*Month;
                    // Only an exact zero counts as no profit or loss. Anything else goes to one of
                    // the branches below by its sign.
                    if(Total_result==0){
                        // The amounts and labels of an earlier result go, as on a first result.
                        principal_text.setText("");
                        pf_loss.setText("");
                        principal_approve.setText("");
                        cost_selling.setText("");
                        loos_in_persantage.setText("");
                        pf_loss_txt.setText(getResources().getText(R.string.no_pl));
                        pf_loss_txt.setTextColor(Color.BLACK);
                    }
                    else if (Total_result>0){
                        // DecimalFormat groups by the interval after the last separator in the
                        // pattern, so digits go in threes and 1234567.891 shows as 1,234,567.89.
                        // All three formatters use the same pattern.
                        DecimalFormat df = new DecimalFormat("##,##,###.##");
                        DecimalFormat df1 = new DecimalFormat("##,##,###.##");
                        DecimalFormat df12 = new DecimalFormat("##,##,###.##");

                        // The percentage is the total over the total cost. With the numbers above,
                        // 100 / (100 × 5) × 100 = 20, which is shown as 20%.
                        double total_principle=Total_result/(Amount*Month)*100;

                        String resultValue = df.format(Total_result);
                        principal_text.setText(Html.fromHtml(resultValue+""));
                        // Both amounts and the percentage are shown in green for a profit.
                        principal_text.setTextColor(Color.parseColor("#FF00B609"));

                        String result_values = df1.format(result);
                        pf_loss.setText(Html.fromHtml(result_values+""));
                        pf_loss.setTextColor(Color.parseColor("#FF00B609"));

                        String cost= df12.format(total_principle);
                        pf_loss_txt.setText(Html.fromHtml(cost+"%" +" </small>"));

                        // The label repeats the quantity as typed, not the parsed number, so an
                        // entry of .5 appears as ".5".
                        String month =edtquantityMonths.getText().toString();
                        principal_approve.setText(month+" "+"Quantity selling profit" );
                        cost_selling.setText(getResources().getText(R.string.selling_cost));
                        loos_in_persantage.setText(getResources().getText(R.string.Profit_in_persantage));
                        pf_loss_txt.setTextColor(Color.parseColor("#FF00B609"));
                    }
                    else if (Total_result<0.01) {
                        DecimalFormat df = new DecimalFormat("##,##,###.##");
                        DecimalFormat df1 = new DecimalFormat("##,##,###.##");
                        DecimalFormat df12 = new DecimalFormat("##,##,###.##");

                        double total_principle=(Total_result/(Amount*Month)*100);

                        String resultValue = df.format(Total_result);
                        principal_text.setText(Html.fromHtml(resultValue+""));
                        principal_text.setTextColor(Color.parseColor("#FFFE0000"));

                        String result_values = df1.format(result);
                        pf_loss.setText(Html.fromHtml(result_values+""));
                        pf_loss.setTextColor(Color.parseColor("#FFFE0000"));

                        String cost= df12.format(total_principle);
                        pf_loss_txt.setText(Html.fromHtml(cost+"%" +" </small>"));

                        String month =edtquantityMonths.getText().toString();
                        principal_approve.setText(month+" "+"Quantity selling Loss" );
                        cost_selling.setText(getResources().getText(R.string.selling_cost));
                        loos_in_persantage.setText(getResources().getText(R.string.loss_in_persantage));

                        pf_loss_txt.setTextColor(Color.parseColor("#FFFE0000"));
                    }
                }
                break;
            case R.id.btnplReset:
                // Reset hides the card and clears the inputs and three of the result views. The
                // three label views keep their text until the next Calculate overwrites them.
                if(cardViewResult.getVisibility()==View.VISIBLE)
                    cardViewResult.setVisibility(View.GONE);
                principal_text.setText("");
                edtCostAmount.setText("");
                edtSellingRate.setText("");
                edtquantityMonths.setText("");
                pf_loss_txt.setText("");
                pf_loss.setText("");
                break;

            case R.id.pl_share_button:
                _Message.hideKeyboard(view);
                try {
                    // Share needs all three inputs non-empty. Unlike Calculate it does not trim,
                    // so an entry of only spaces passes this check.
                    if(!(edtCostAmount.getText().toString().matches("") || edtSellingRate.getText().toString().matches("")
                            || edtquantityMonths.getText().toString().matches(""))){
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // The result line carries pf_loss_txt exactly as the last Calculate left
                        // it, not a value recomputed from the current inputs.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "" +
                                "\n Emi Calculator \n\n"+
                                "Input :  \n"+
                                "Cost : " +edtCostAmount.getText().toString()+
                                "\nSelling : "+edtSellingRate.getText().toString()+
                                "\nNumber Of Quantity : "+ edtquantityMonths.getText().toString()+"\n\n\n\n\n"+
                                "Result:\n\n"+
                                " Profit/Loss :  "+pf_loss_txt.getText().toString()+"\n\n"+
                                "\nEMI Calculator Download App "+" https://play.google.com/store/apps/details?id="+getPackageName());
                        startActivity(sendIntent);
                    }
                    else {
                        _Message.showMessage("Click on Calculate Button and then try again", view);
                    }
                }catch (Exception e){
                    // Any exception here, such as no installed app handling ACTION_SEND, is
                    // printed, and the click then has no further effect.
                    e.printStackTrace();
                }
                break;

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView inflates the layout, and onClick relies on
        // all of these fields being set.
        setContentView(R.layout.activity_profit_loss);
        LinearLayout emiCalculatorBottomB = findViewById(R.id.fragment_emi_calculator_banner_adView);
        LinearLayout bottomQuote = findViewById(R.id.bottom);

        // REFERENCES////////////////////////////////////////////////////////////////////////////////////////////////
        principal_approve=findViewById(R.id.dialog_tv_lbl_principal);
        cardViewResult = findViewById(R.id.card_view_result);

        CardView cardViewAds = findViewById(R.id.card_view_ads);
        _Message=new SnackbarHelper(this);
        TextView loos_in_persantage = (TextView) findViewById(R.id.loos_in_persantage);
         this.loos_in_persantage = (TextView) findViewById(R.id.loos_in_persantage);
        edtCostAmount=findViewById(R.id.edtCostAmount);
        edtSellingRate=findViewById(R.id.edtSellingRate);
        edtquantityMonths=findViewById(R.id.edtquantityMonths);
        pf_loss_txt=findViewById(R.id.pf_loss_txt);
        principal_text=findViewById(R.id.prifit_amount);
        cost_selling=findViewById(R.id.cost_selling);
        pf_loss=findViewById(R.id.pf_loss);


        // The activity itself listens to all three buttons, and onClick tells them apart by id.
        findViewById(R.id.btnplCalculate).setOnClickListener(this);
        findViewById(R.id.btnplReset).setOnClickListener(this);
        findViewById(R.id.pl_share_button).setOnClickListener(this);


// Find the Native Ad Container
        adLayout = findViewById(R.id.native_banner_ad_container);

        //Include toolbar
        Toolbar toolbar = findViewById(R.id.toolbarr);
        // getSupportActionBar returns the toolbar only after it has been installed here, so the
        // title is set after this call.
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(new SpannableStringBuilder(getResources().getString(R.string.Profit_loss)));


        // non-premium users get a native banner ad when online, otherwise the container is hidden
         preferences = getSharedPreferences("pref_main", MODE_PRIVATE);
        // Premium status is read once per creation, so a change to the preference takes effect
        // only when the screen is created again.
        isPremium = preferences.getBoolean("isPremiumUser", false);
        if (!isPremium) {
            if (NativeBannerAds.isNetworkAvailable(this)) {
                // Without a network the ad container is hidden. For premium users it keeps
                // whatever visibility the layout gives it.
                NativeBannerAds.loadBannerAd(this,findViewById(R.id.native_banner_ad_container));
            } else
                adLayout.setVisibility(View.GONE);
        }

    }
}

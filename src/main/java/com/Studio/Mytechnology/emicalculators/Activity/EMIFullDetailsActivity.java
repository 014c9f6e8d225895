/*
 * Shows a loan's figures, passed in through the launching intent, and builds a month-by-month
 * repayment schedule from them. onCreate fills the summary views, parses principal, EMI and rate
 * into doubles, then posts a task that fills rows one month at a time and hands them to the list
 * adapter. The download and share buttons both render rows through scheduleCsv, so what they
 * output depends on how far that task has got. The progress dialog opened in onCreate is closed by
 * the task or by onDestroy.
 */
package com.Studio.Mytechnology.emicalculators.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.EmiRow;
import app.emi.adapters.EmiDetailsAdapter;

import com.Studio.Mytechnology.emicalculators.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import util.text.NumberInput;

public class EMIFullDetailsActivity extends AppCompatActivity {
    public Context context;
    public  ListView listView;
    public TextView principalView,interestView,periodView,monthlyEmiView,totalInterestView,totalPaymentView,downloadButton, shareButton;

    public String principalAmount,interestAmount,monthlyEmiAmount,totalInterest,totalPayment;
    public int period;

    /**
     * monthlyRate is a percentage per month, not a fraction. remainingPrincipal starts as the loan
     * amount and loses each month's principal part at full precision.
     */
    public double monthlyRate,monthlyEmi,remainingPrincipal;


    public EmiDetailsAdapter adapter;

    public ArrayList<EmiRow> rows = new ArrayList<EmiRow>();

    /**
     * Working values of the month being computed; after the loop they hold the last month's split.
     */
    public double interestPart = 0, principalPart = 0;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_full_details);

        context = this;

        principalView = (TextView) findViewById(R.id.activity_emi_full_details_table_tv_principal_value);
        interestView = (TextView) findViewById(R.id.activity_emi_full_details_table_tv_interest_value);
        periodView = (TextView) findViewById(R.id.activity_emi_full_details_table_tv_period_value);
        monthlyEmiView = (TextView) findViewById(R.id.activity_emi_full_details_table_tv_monthly_emi_value);
        totalInterestView = (TextView) findViewById(R.id.activity_emi_full_details_table_tv_total_interest_value);
        totalPaymentView = (TextView) findViewById(R.id.activity_emi_full_details_table_tv_total_payment_value);
        downloadButton = (TextView) findViewById(R.id.activity_emi_full_details_tv_download);
        shareButton = (TextView) findViewById(R.id.activity_emi_full_details_tv_share);

        listView = (ListView) findViewById(R.id.activity_emi_full_details_list_view);

        ScrollView scrollView = (ScrollView) findViewById(R.id.activity_emi_full_details_scrollview);

        Intent intent = getIntent();
        principalAmount = intent.getStringExtra("principal_amount");
        interestAmount = intent.getStringExtra("interest_amount");
        // With no "period" extra the term is 0, the loop builds no rows and the CSV holds only its
        // header.
        period = intent.getIntExtra("period",0);
        monthlyEmiAmount = intent.getStringExtra("monthly_emi");
        totalInterest = intent.getStringExtra("total_interest");
        totalPayment = intent.getStringExtra("total_payment");


        principalView.setText(principalAmount);
        interestView.setText(interestAmount);
        periodView.setText(String.valueOf(period));
        monthlyEmiView.setText(monthlyEmiAmount);
        totalInterestView.setText(totalInterest);
        totalPaymentView.setText(totalPayment);

        // Double.parseDouble throws if the string from NumberInput is null or not numeric.
        remainingPrincipal = Double.parseDouble(NumberInput.toParsableNumber(this.context,principalAmount));
        monthlyEmi = Double.parseDouble(NumberInput.toParsableNumber(this.context,monthlyEmiAmount));
        // The annual percentage is divided by 12 to give a monthly percentage, e.g. 12 becomes 1.
        monthlyRate = Double.parseDouble(NumberInput.toParsableNumber(this.context,interestAmount)) / 12;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Calculating EMI per Months...");
        progressDialog.show();

        // build the month-by-month schedule after a short delay
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        // Each month the interest is the monthly percentage of what is still owed,
                        // and the rest of the EMI repays principal. For example, 100000 owed at 1%
                        // gives interest 1000, and an EMI of 8885 then repays 7885 and leaves a
                        // balance of 92115.
                        for (int i = 0; i < period; i++) {

                            EmiRow item = new EmiRow();
                            item.months = String.valueOf(i+1);

                            // Dividing by 100 turns the monthly percentage into a fraction of the
                            // balance.
                            interestPart = (remainingPrincipal * monthlyRate) / 100;
                            item.interest = String.valueOf(Math.round(interestPart));

                            principalPart = monthlyEmi - interestPart;
                            item.principal = String.valueOf(Math.round(principalPart));


                            remainingPrincipal -= principalPart;
                            // Rounding applies only to the displayed strings; remainingPrincipal
                            // itself stays unrounded, so rounding errors do not build up from
                            // month to month.
                            item.balance = String.valueOf(Math.round(remainingPrincipal));


                            rows.add(item);
                        }

                        // The adapter is only set after the loop has added all period rows.
                        adapter = new EmiDetailsAdapter(EMIFullDetailsActivity.this.context, rows);

                        listView.setAdapter(adapter);

                        progressDialog.dismiss();
                    }
                }, 1000);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The schedule goes into the app's own Download folder, which needs no permission.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "emi_schedule.csv");
                // try-with-resources closes the writer whether or not the write fails. On failure
                // the toast shows the exception message instead of the file path.
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(scheduleCsv());
                    Toast.makeText(context, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
                // The message holds the summary strings exactly as received, followed by the CSV
                // of the schedule.
                intent.putExtra(Intent.EXTRA_TEXT, "EMI Calculator\n\nLoan Amount : " + principalAmount + "\nInterest Rate : " + interestAmount + "%\nLoan Term : " + period + " Months"
                        + "\nEMI(Monthly Payable) : " + monthlyEmiAmount + "\nTotal Interest : " + totalInterest + "\nTotal Payable : " + totalPayment + "\n\n" + scheduleCsv());
                startActivity(Intent.createChooser(intent, getResources().getText(R.string.text_share_with)));
            }
        });


    }

    /**
     * The schedule built so far, one line a month after a header: month, principal, interest,
     * balance.
     */
    public String scheduleCsv() {
        // Columns follow this header order, so principal comes before interest even though each
        // EmiRow gets its interest filled first.
        StringBuilder csv = new StringBuilder("Month,Principal,Interest,Balance\n");
        for (EmiRow row : rows) {
            csv.append(row.months).append(',').append(row.principal).append(',').append(row.interest).append(',').append(row.balance).append('\n');
        }
        return csv.toString();
    }

    @Override
    public void onDestroy() {
        // A screen closed while the schedule is still being built takes its dialog along.
        progressDialog.dismiss();
        super.onDestroy();
    }
}

/*
 * On click, marks the activity as having shown the rate prompt and opens the app's store listing
 * through the market scheme. It falls back to the web listing when no activity handles that
 * intent. A toast and a "dont_show_again" preference write are scheduled for 1500 ms later, and
 * the dialog is dismissed at once.
 */
package app.rate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.Studio.Mytechnology.emicalculators.MainActivity;
import com.Studio.Mytechnology.emicalculators.R;

public class RateClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public RateClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Set before dismiss() below, so a RateDismissListener on this dialog sees true and skips
        // resetting the launch counters.
        activity.hasShownRatePrompt = true;
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.Studio.Mytechnology.emicalculators"));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.Studio.Mytechnology.emicalculators")));
        }

        // new Handler() uses the looper of the calling thread, here the click thread, so the
        // runnable runs on it after the dialog is already gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.context, activity.getResources().getString(R.string.custom_dialog_rate_us_toast_scroll_down), Toast.LENGTH_LONG).show();
                // apply() queues the write asynchronously instead of blocking the thread.
                activity.context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit().putBoolean("dont_show_again", true).apply();    // Disable the rate's dialog
            }
        }, 1500);

        dialog.dismiss();
    }
}

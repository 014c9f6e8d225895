/*
 * When the rate dialog is dismissed without the rate action having set hasShownRatePrompt,
 * restarts the prompt counters in "pref_main". It stores the current time as the first launch time
 * and resets the launch count to 0. It then sets the requirements to 5 launches and 3 days before
 * the prompt returns.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.Studio.Mytechnology.emicalculators.MainActivity;

public class RateDismissListener implements DialogInterface.OnDismissListener {

    public final MainActivity activity;

    public RateDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!activity.hasShownRatePrompt) {
            //open after 5 more launches and 3 more days
            Context context = activity.context;
            SharedPreferences.Editor editor = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit();
            // An epoch-millisecond timestamp, so the required days are counted from this
            // dismissal.
            editor.putLong("first_launch_time", System.currentTimeMillis());
            editor.putInt("launch_count", 0);
            editor.apply();
            // A second editor on the same file; both apply() calls queue writes to "pref_main".
            SharedPreferences.Editor requirementsEditor = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit();
            requirementsEditor.putInt("launches_required", 5);
            requirementsEditor.putInt("days_required", 3);
            requirementsEditor.apply();
        }

    }
}

/*
 * Closes the given ProVersionActivity by calling finish() on it when the view this listener is
 * attached to is clicked.
 */
package app.rate.pro;

import android.view.View;

import com.Studio.Mytechnology.emicalculators.Activity.ProVersionActivity;

public class ProVersionCloseListener implements View.OnClickListener {

    public final ProVersionActivity activity;

    public ProVersionCloseListener(ProVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

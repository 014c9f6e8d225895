/*
 * Holds a Context so it can show long Snackbar messages attached to a view and hide the soft
 * keyboard for that view's window.
 */
package ui.snackbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    /**
     * Only hideKeyboard uses this, to look up the input method service.
     */
    public Context context;

    public SnackbarHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public void showMessage(String errorMsg, View view) {
        Snackbar mSnackbar;
        mSnackbar = Snackbar.make(view, errorMsg, Snackbar.LENGTH_LONG);
        mSnackbar.show();
    }

    @SuppressLint("WrongConstant")
    public void hideKeyboard(View mView) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token selects which window loses keyboard focus; flags 0 means no
        // extra hide conditions.
        inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }
}

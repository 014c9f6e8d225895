/*
 * Applies window insets to a ViewPager and to each of its pages. The pager view handles the insets
 * first, and if it consumes them the result is returned at once. Otherwise the same pager-level
 * insets are dispatched to each child in turn. What is returned is, per side, the smallest inset
 * any child left unconsumed.
 */
package app.pager.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {

    public final ViewPager viewPager;
    /**
     * A scratch rect, overwritten on each call, that first holds the pager's insets and then the
     * running per-side minimum.
     */
    public final Rect insets;

    public PagerInsetsListener(final ViewPager viewPager) {
        this.viewPager = viewPager;
        this.insets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, windowInsets);

        if (insets.isConsumed()) {
            // If the insets are already consumed, just return the result now
            return insets;
        }

        // Copy over system window insets
        this.insets.left = insets.getSystemWindowInsetLeft();
        this.insets.top = insets.getSystemWindowInsetTop();
        this.insets.right = insets.getSystemWindowInsetRight();
        this.insets.bottom = insets.getSystemWindowInsetBottom();

        // Dispatch the insets to each child of the pager
        for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
            // Each child receives the pager-level insets rather than the previous child's result,
            // so one page consuming insets does not take them from its siblings.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), insets);
            // Update our temp insets with the minimum value for each direction
            this.insets.left = Math.min(childInsets.getSystemWindowInsetLeft(), this.insets.left);
            this.insets.top = Math.min(childInsets.getSystemWindowInsetTop(), this.insets.top);
            this.insets.right = Math.min(childInsets.getSystemWindowInsetRight(), this.insets.right);
            this.insets.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), this.insets.bottom);
        }
        // A side counts as consumed in the result if any child consumed it.
        return insets.replaceSystemWindowInsets(this.insets.left, this.insets.top, this.insets.right, this.insets.bottom);
    }
}

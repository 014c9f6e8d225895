package app.emi.core.common;

import com.Studio.Mytechnology.emicalculators.R;

public final class Styleables {

    /**
     * Attributes of BottomBarLayout, read by index: 1 the tab orientation, 2 the bar background.
     */
    public static final int[] BOTTOM_BAR_LAYOUT = R.styleable.BottomBarLayout;
}

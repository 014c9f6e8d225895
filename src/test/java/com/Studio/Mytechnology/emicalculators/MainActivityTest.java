package com.Studio.Mytechnology.emicalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheEmiCalculatorTabAndPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.bottomBar.getTabCount());
        assertEquals("Home", activity.homeTab.titleView.getText().toString());
        assertEquals("EMI Calculator", activity.emiCalcTab.titleView.getText().toString());
        assertEquals("Compare Loan", activity.compareTab.titleView.getText().toString());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.bottomBar.getCurrentTabPosition());
        assertTrue(activity.emiCalcTab.isSelected());
        assertEquals("EMI Calculator", activity.titleView.getText().toString());
    }
}

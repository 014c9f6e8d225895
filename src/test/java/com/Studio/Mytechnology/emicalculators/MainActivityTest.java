/*
 * Robolectric tests cover MainActivity's three-tab bottom bar, kept in step with its view pager,
 * and the Home page's links to other screens. They also cover window insets reaching the pages and
 * a rate prompt that back press shows once the launch counters in "pref_main" say it is due. start
 * builds a fresh activity and keeps its controller, so barPositionSurvivesRecreation can recreate
 * it. The tests read and write prefs directly to seed or check "launch_count",
 * "first_launch_time", "launches_required", "days_required" and "dont_show_again". backToPrompt
 * seeds counters that make the prompt due, starts the activity, presses back and returns the
 * dialog it expects to be showing.
 */
package com.Studio.Mytechnology.emicalculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Studio.Mytechnology.emicalculators.Activity.GSTCalculatorActivity;
import com.Studio.Mytechnology.emicalculators.Activity.ProVersionActivity;
import com.Studio.Mytechnology.emicalculators.Fragment.profit_loss;
import com.Studio.Mytechnology.emicalculators.Views.BottomBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L keeps it and products such as 4 × DAY in long
     * arithmetic, matching System.currentTimeMillis.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    SharedPreferences prefs;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE);
    }

    MainActivity start() {
        // setup runs the activity through create, start and resume; the controller is kept so a
        // test can recreate the same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Native graphics measure the titles' text, so a title cut to its icon's width wraps.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnTheEmiCalculatorTabAndPage() {
        start();
        assertEquals(3, activity.bottomBar.getTabCount());
        assertEquals("Home", activity.homeTab.titleView.getText().toString());
        assertEquals("EMI Calculator", activity.emiCalcTab.titleView.getText().toString());
        assertEquals("Compare Loan", activity.compareTab.titleView.getText().toString());
        // Pages and tabs share indices: Home 0, EMI Calculator 1, Compare Loan 2, and start opens
        // on the middle one.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.bottomBar.getCurrentTabPosition());
        assertTrue(activity.emiCalcTab.isSelected());
        assertEquals("EMI Calculator", activity.titleView.getText().toString());
        assertEquals(1, activity.homeTab.titleView.getLineCount());
        assertEquals(1, activity.emiCalcTab.titleView.getLineCount());
        assertEquals(1, activity.compareTab.titleView.getLineCount());
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        start();
        int selected = activity.getResources().getColor(R.color.mainTheme);
        int unselected = activity.getResources().getColor(R.color.lightGray);
        // A tab click must move the pager, retitle the screen and recolour both tabs; further
        // down, setting the pager item directly checks the reverse direction.
        activity.compareTab.performClick();
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Compare Loan", activity.titleView.getText().toString());
        assertEquals(selected, activity.compareTab.titleView.getCurrentTextColor());
        assertEquals(unselected, activity.emiCalcTab.titleView.getCurrentTextColor());
        assertFalse(activity.emiCalcTab.isSelected());

        activity.homeTab.performClick();
        idle();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Home", activity.titleView.getText().toString());

        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(1, activity.bottomBar.getCurrentTabPosition());
        assertTrue(activity.emiCalcTab.isSelected());
        assertFalse(activity.homeTab.isSelected());
        assertEquals("EMI Calculator", activity.titleView.getText().toString());
    }

    @Test
    public void barBackgroundTakesAColourResource() {
        Context context = RuntimeEnvironment.getApplication();
        // The colour reference must become a ColorDrawable on tabContainer; any other drawable
        // type fails the cast.
        BottomBarLayout bar = new BottomBarLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bottomBarBackground, "@color/mainTheme").build());
        assertEquals(context.getColor(R.color.mainTheme), ((ColorDrawable) bar.tabContainer.getBackground()).getColor());
    }

    @Test
    public void barPositionSurvivesRecreation() {
        start();
        activity.compareTab.performClick();
        idle();
        // recreate destroys the activity and builds a new one from its saved state, so the field
        // is reread and the restored tab must be Compare Loan at position 2.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(2, activity.bottomBar.getCurrentTabPosition());
        assertTrue(activity.compareTab.isSelected());
    }

    @Test
    public void pagesReceiveTheWindowInsets() {
        start();
        Set<View> received = new HashSet<>();
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            // Each page records itself only if it sees the top inset, 2 in Insets.of(1, 2, 3, 4),
            // and it returns the insets unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(activity.viewPager.getChildAt(i), (v, insets) -> {
                if (insets.getSystemWindowInsetTop() == 2) received.add(v);
                return insets;
            });
        }
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(androidx.core.graphics.Insets.of(1, 2, 3, 4)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.viewPager, insets);
        // Three pages must have received the insets dispatched at the pager.
        assertEquals(3, received.size());
    }

    @Test
    public void homeEntriesStartTheirScreens() {
        start();
        activity.homeTab.performClick();
        idle();
        // Entry i must start screens[i]; getNextStartedActivity removes the intent it returns, so
        // each check sees only its own click.
        int[] entries = {R.id.fragment_home_tv_gst_calculator, R.id.fragment_home_tv_profit_loss, R.id.fragment_home_tv_pro_version};
        Class<?>[] screens = {GSTCalculatorActivity.class, profit_loss.class, ProVersionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void proVersionScreenClosesAndGrantsNothing() {
        // Built on its own; closing must finish it and leave isPremiumUser unset or false.
        ProVersionActivity pro = Robolectric.buildActivity(ProVersionActivity.class).setup().get();
        pro.findViewById(R.id.activity_pro_version_tv_close).performClick();
        assertTrue(pro.isFinishing());
        assertFalse(prefs.getBoolean("isPremiumUser", false));
    }

    @Test
    public void eachStartCountsALaunch() {
        // Taken before start, so the stored first launch time must come from this run; the second
        // start raises the count but keeps that time.
        long before = System.currentTimeMillis();
        start();
        assertEquals(1, prefs.getInt("launch_count", 0));
        long first = prefs.getLong("first_launch_time", 0);
        assertTrue(first >= before);
        start();
        assertEquals(2, prefs.getInt("launch_count", 0));
        assertEquals(first, prefs.getLong("first_launch_time", 0));
    }

    void dueForPrompt() {
        // Seeds 4 launches and a first launch 4 days back; the start that follows adds one, giving
        // the count of 5 that later tests read.
        prefs.edit().putInt("launch_count", 4).putLong("first_launch_time", System.currentTimeMillis() - 4 * DAY).commit();
    }

    Dialog backToPrompt() {
        dueForPrompt();
        start();
        // When the prompt is due, back shows the dialog instead of finishing the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        return dialog;
    }

    @Test
    public void rateOpensTheStoreAndStopsThePrompt() {
        Dialog dialog = backToPrompt();
        dialog.findViewById(R.id.dialog_rate_us_tv_rateus).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.Studio.Mytechnology.emicalculators", store.getData().toString());
        assertFalse(dialog.isShowing());
        // Rating leaves the count at 5 instead of resetting it.
        assertEquals(5, prefs.getInt("launch_count", 0));
        // The toast is checked only after the looper advances 1.5 s, so it comes from work delayed
        // by no more than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(activity.getString(R.string.custom_dialog_rate_us_toast_scroll_down), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("dont_show_again", false));
    }

    @Test
    public void rateFallsBackToTheBrowserWithoutAStore() {
        Dialog dialog = backToPrompt();
        // checkActivities makes startActivity fail for intents that nothing resolves. Only the
        // browser is registered, for the http listing, so the market link cannot start and the
        // click must open that listing instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri listing = Uri.parse("http://play.google.com/store/apps/details?id=com.Studio.Mytechnology.emicalculators");
        Intent web = new Intent(Intent.ACTION_VIEW, listing);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        dialog.findViewById(R.id.dialog_rate_us_tv_rateus).performClick();
        assertEquals(listing, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void closingThePromptRestartsTheCount() {
        Dialog dialog = backToPrompt();
        long before = System.currentTimeMillis();
        // Dismissing without rating must restart the count from 0 at the current time and store
        // thresholds of 5 launches and 3 days, leaving dont_show_again false. The idle lets posted
        // work from the dismissal run first.
        dialog.dismiss();
        idle();
        // The default is -1, so a missing key cannot pass as 0.
        assertEquals(0, prefs.getInt("launch_count", -1));
        assertTrue(prefs.getLong("first_launch_time", 0) >= before);
        assertEquals(5, prefs.getInt("launches_required", 0));
        assertEquals(3, prefs.getInt("days_required", 0));
        assertFalse(prefs.getBoolean("dont_show_again", false));
    }

    @Test
    public void backFinishesWhenThePromptIsNotDue() {
        // A launch count of 3 plus this start gives 4 with 4 days gone, which is too few launches.
        // Below, 9 plus one gives 10 with only 2 days gone, which is too few days.
        prefs.edit().putInt("launch_count", 3).putLong("first_launch_time", System.currentTimeMillis() - 4 * DAY).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        prefs.edit().putInt("launch_count", 9).putLong("first_launch_time", System.currentTimeMillis() - 2 * DAY).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        dueForPrompt();
        // The prompt is due by both counts, but dont_show_again still lets back finish.
        prefs.edit().putBoolean("dont_show_again", true).commit();
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Runs the app's main screen: three fragment pages in a ViewPager, kept in step with a bottom tab
 * bar whose selection also sets the title text. onCreate counts launches in the "pref_main"
 * preferences and records the time of the first one. onBackPressed reads those same values to
 * decide between a rate-us dialog and normal back handling. Pages and tabs are added in the same
 * order, so indexes 0, 1 and 2 mean home, EMI calculator and loan compare in both, and the screen
 * opens on index 1.
 */
package com.Studio.Mytechnology.emicalculators;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.rate.RateClickListener;
import app.rate.RateDismissListener;
import app.emi.adapters.FragmentListAdapter;
import app.emi.core.common.tabs.BottomBarTab;
import app.pager.insets.PagerInsetsListener;

import com.Studio.Mytechnology.emicalculators.Fragment.EMICalculatorFragment;
import com.Studio.Mytechnology.emicalculators.Fragment.HomeFragment;
import com.Studio.Mytechnology.emicalculators.Fragment.LoanCompareFragment;
import com.Studio.Mytechnology.emicalculators.Views.BottomBarLayout;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public Context context;
    public BottomBarLayout bottomBar;
    public ViewPager viewPager;
    public BottomBarTab compareTab,emiCalcTab,homeTab;
    public TextView titleView;
    public SharedPreferences prefs;
    public boolean hasShownRatePrompt = false;


    @Override
    public void onBackPressed(){
        // This is the same preferences file that onCreate updates, so launch_count and
        // first_launch_time come from there.
        SharedPreferences sharedpreferences = this.context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);

        // The dialog shows only if the user has not opted out, the launch count has reached
        // launches_required (default 5), and days_required days (default 3) have passed since the
        // first launch. Three days adds 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. A missing
        // first_launch_time defaults to now, which with a nonzero delay keeps the test false.
        boolean showRateDialog =!sharedpreferences.getBoolean("dont_show_again", false)&& sharedpreferences.getInt("launch_count", 0)
                        >= sharedpreferences.getInt("launches_required", 5)
                        && System.currentTimeMillis() >= (sharedpreferences.getLong("first_launch_time", System.currentTimeMillis())
                        + sharedpreferences.getInt("days_required", 3) * 24 * 60 * 60 * 1000);


          if(showRateDialog) {
                final Dialog dialog = new Dialog(this.context);
                // The feature must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Tapping outside or pressing back cancels the dialog, which also dismisses it and
                // so reaches the dismiss listener set below.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.custom_rate_us);
                TextView rateus_textview = (TextView) dialog.findViewById(R.id.dialog_rate_us_tv_rateus);
                // In this branch the back press is used up by the dialog and the activity stays
                // open.
                dialog.setOnDismissListener(new RateDismissListener(this));
                rateus_textview.setOnClickListener(new RateClickListener(this, dialog));
                dialog.show();

            } else {
                // inherited back handling
                getOnBackPressedDispatcher().onBackPressed();
            }
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        bottomBar = (BottomBarLayout) findViewById(R.id.bottom_bar_horizontal);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleView = (TextView) findViewById(R.id.emi_calculator_main_tv_title);

        prefs = this.context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        prefs.getBoolean("isPremiumUser",false);




        SharedPreferences runSharedPreferences = this.context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = runSharedPreferences.edit();

        // Each onCreate counts as one launch, including when a configuration change recreates the
        // activity.
        int launch_count = runSharedPreferences.getInt("launch_count", 0);
        editor.putInt("launch_count", launch_count+1);
        // launch_count is read before the increment, so first_launch_time is written only when the
        // stored count is still 0 or below, that is, on the first launch.
        if(launch_count<=0)
            editor.putLong("first_launch_time", System.currentTimeMillis());

        // apply writes to disk in the background, but later reads through this SharedPreferences
        // instance already see the new values.
        editor.apply();




        // The page order here must match the order the tabs are added to bottomBar below, since
        // the pager index selects the tab.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new EMICalculatorFragment());
        fragmentList.add(new LoanCompareFragment());

        FragmentListAdapter adapter = new FragmentListAdapter(fragmentList, getSupportFragmentManager());

        homeTab = new BottomBarTab(this);
        homeTab.setSelectedColor(getResources().getColor(R.color.mainTheme));
        homeTab.setUnselectedColor(getResources().getColor(R.color.lightGray));
        homeTab.setTabIcon(R.drawable.ic_home_black_24dp);
        homeTab.setTabTitle(String.valueOf(getResources().getText(R.string.fragment_title_home)));

        emiCalcTab = new BottomBarTab(this);
        emiCalcTab.setSelectedColor(getResources().getColor(R.color.mainTheme));
        emiCalcTab.setUnselectedColor(getResources().getColor(R.color.lightGray));
        emiCalcTab.setTabIcon(R.drawable.ic_emi_calculator);
        emiCalcTab.setTabTitle(String.valueOf(getResources().getText(R.string.Emi_calculator)));

        compareTab = new BottomBarTab(this);
        compareTab.setSelectedColor(getResources().getColor(R.color.mainTheme));
        compareTab.setUnselectedColor(getResources().getColor(R.color.lightGray));
        compareTab.setTabIcon(R.drawable.ic_compare_loan);
        compareTab.setTabTitle(String.valueOf(getResources().getText(R.string.fragment_title_compare_loan)));

        bottomBar.addTab(homeTab);
        bottomBar.addTab(emiCalcTab);
        bottomBar.addTab(compareTab);
        // Tabs are compared by identity against the three fields, so only these instances change
        // the title.
        bottomBar.tabSelectListener = new BottomBarLayout.TabListener() {
            @Override
            public void onTabSelected(BottomBarTab tab) {
                if(tab == homeTab)
                    titleView.setText(getResources().getText(R.string.fragment_title_home));
                else if(tab == emiCalcTab)
                    titleView.setText(getResources().getText(R.string.Emi_calculator));
                else if(tab == compareTab)
                    titleView.setText(getResources().getText(R.string.fragment_title_compare_loan));
            }

            @Override
            public void onTabUnselected(BottomBarTab tab) {
            }

            @Override
            public void onTabReselected(BottomBarTab tab) {
            }
        };

        viewPager.setAdapter(adapter);
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, new PagerInsetsListener(viewPager));

        // detach the bar from its previous pager before binding it to this one
        ViewPager previousPager = bottomBar.viewPager;
        if (previousPager != null) {
            BottomBarLayout.TabPageChangeListener oldListener = bottomBar.pageChangeListener;
            if (oldListener != null) {
                previousPager.removeOnPageChangeListener(oldListener);
            }
        }
        // Any tab listener built for the old pager is dropped before a new one is made for this
        // pager.
        if (bottomBar.pagerTabListener != null) {
            bottomBar.pagerTabListener = null;
        }
        if (viewPager != null) {
            bottomBar.viewPager = viewPager;
            // An existing page listener is reused rather than replaced. Its scroll states are
            // reset to 0, ViewPager.SCROLL_STATE_IDLE, so nothing from an earlier pager carries
            // over.
            if (bottomBar.pageChangeListener == null) {
                bottomBar.pageChangeListener = new BottomBarLayout.TabPageChangeListener(bottomBar);
            }
            BottomBarLayout.TabPageChangeListener pageChangeListener = bottomBar.pageChangeListener;
            pageChangeListener.previousScrollState = 0;
            pageChangeListener.scrollState = 0;
            viewPager.addOnPageChangeListener(pageChangeListener);
            bottomBar.pagerTabListener = new BottomBarLayout.ViewPagerTabListener(viewPager);
            // Syncs the highlighted tab with whatever page the pager shows right now.
            int currentPage = viewPager.getCurrentItem();
            if (currentPage >= 0) {
                bottomBar.setCurrentTab(currentPage);
            }
        } else {
            bottomBar.viewPager = null;
        }

        // Both the bar and the pager are set to index 1, so the screen opens on the EMI calculator
        // page with its tab highlighted.
        bottomBar.setCurrentTab(1);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This only forwards to the superclass, which passes results on to the fragments hosted
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

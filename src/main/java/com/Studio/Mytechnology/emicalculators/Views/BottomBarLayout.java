/*
 * Lays out tabs in one inner container that fills this view, giving each tab an equal weighted
 * share of a row or a column. Tabs are numbered in the order they are added. A click on a tab
 * tells the listener about the new and the old tab, runs the two scale animations, moves
 * currentTab and sends any attached ViewPager to the matching page. TabPageChangeListener feeds
 * pager scrolling back into the bar by posting clicks through setCurrentTab, and
 * ViewPagerTabListener maps tab selection onto pager pages. TabPositionState carries the current
 * position across recreation.
 */
package com.Studio.Mytechnology.emicalculators.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.emi.core.common.Styleables;
import app.emi.core.common.tabs.BottomBarTab;

import com.Studio.Mytechnology.emicalculators.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Bar of tabs laid out in a row or a column, optionally following a ViewPager.
 */
public class BottomBarLayout extends LinearLayout {

    public LinearLayout tabContainer;

    /**
     * Indexed by tab position, because addTab numbers and appends each tab in the same order.
     */
    public List<BottomBarTab> tabs = new ArrayList<>();
    public LayoutParams tabLayoutParams;
    public TabListener tabSelectListener;
    public int orientation = VERTICAL;

    public int backgroundColor;


    public Boolean animateTabs = true;
    /**
     * Position of the selected tab, starting at 0. Clicks compare against it to tell a reselect
     * from a new selection.
     */
    public int currentTab = 0;

    public ViewPagerTabListener pagerTabListener;
    public TabPageChangeListener pageChangeListener;
    public ViewPager viewPager;


    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.BOTTOM_BAR_LAYOUT);
        // LinearLayout.VERTICAL equals 1, so when the attribute is missing the value-1 branch
        // below runs and the tabs form a horizontal row.
        orientation = array.getInt(R.styleable.BottomBarLayout_bottomBarOrientation, VERTICAL);

        // Falls back to opaque white when the background attribute is not set.
        backgroundColor = array.getColor(R.styleable.BottomBarLayout_bottomBarBackground,Color.parseColor("#ffffff"));
        array.recycle();

        // The outer layout is always vertical, and only tabContainer follows the attribute.
        setOrientation(VERTICAL);

        tabContainer = new LinearLayout(context);


        tabContainer.setBackgroundColor(backgroundColor);


        // attribute value 1 places the tabs side by side
        if (orientation == 1) {
            tabContainer.setOrientation(HORIZONTAL);
            // Zero width plus weight 1 splits the row equally, so four tabs each take a quarter of
            // the width.
            tabLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);

        } else {
            tabContainer.setOrientation(VERTICAL);
            tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);

        }
        addView(tabContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The weight is set after the branch so that it applies to whichever params were built.
        // Every tab shares this one params object.
        tabLayoutParams.weight = 1;

    }

    public BottomBarLayout addTab(final BottomBarTab tab) {

        // The listener captures this tab, so each click handler knows its own tab position.
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing at all: there is no selection change,
                // no animation and no pager move.
                if (tabSelectListener != null) {

                    int tabPosition = tab.getTabPosition();

                    if (tabPosition == currentTab) {

                        tabSelectListener.onTabReselected(tab);
                    } else {

                        tabSelectListener.onTabSelected(tab);
                        tab.setSelected(true);

                        if (animateTabs)   {
                            // The new tab grows to 110% while the previous one returns to full
                            // size, both over 300 ms.
                            tab.getTabContainer().animate().scaleX(1.1f).scaleY(1.1f)
                                    .setDuration(300)
                                    .setInterpolator(new AccelerateDecelerateInterpolator()).start();
                            tabs.get(currentTab).getTabContainer().animate().scaleX(1.0f).scaleY(1.0f)
                                    .setDuration(300)
                                    .setInterpolator(new AccelerateDecelerateInterpolator()).start();
                        }


                        // onTabSelected fires for the new tab before onTabUnselected fires for the
                        // old one.
                        tabSelectListener.onTabUnselected(tabs.get(currentTab));
                        tabs.get(currentTab).setSelected(false);



                        currentTab = tabPosition;

                        // After currentTab is set, so the pager's page-selected callback finds
                        // this tab current and posts no second click.
                        if(viewPager!=null){
                            viewPager.setCurrentItem(tabPosition);
                        }
                    }
                }
            }
        });

        // The position is the child count before adding, so tabs get 0, 1, 2 in the order they are
        // added, matching their index in tabs.
        tab.setTabPosition(tabContainer.getChildCount());
        tab.setLayoutParams(tabLayoutParams);
        tabContainer.addView(tab);
        tabs.add(tab);

        return this;
    }


    public interface TabListener {

        void onTabSelected(BottomBarTab tab);


        void onTabReselected(BottomBarTab tab);


        void onTabUnselected(BottomBarTab tab);
    }



    public int getCurrentTabPosition() {
        return this.currentTab;
    }

    public int getTabCount() {
        return tabs != null ? tabs.size() : 0;
    }


    /**
     * Selects a tab by posting a simulated click to a later pass of the UI thread. The click goes
     * through the same listener, animation and pager steps as a touch, so it does nothing when no
     * listener is set.
     */
    public void setCurrentTab(final int position) {

        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }


    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Held weakly so that the pager holding this listener does not keep the bar alive.
         * Callbacks that arrive after the bar is collected do nothing.
         */
        public final WeakReference<BottomBarLayout> layoutRef;
        public int scrollState;
        public int previousScrollState;

        public TabPageChangeListener(BottomBarLayout bottomBarLayout) {
            layoutRef = new WeakReference<>(bottomBarLayout);
        }

        // scroll state changed
        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        // page scrolled
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            BottomBarLayout layout = layoutRef.get();
            if (layout != null) {
                boolean updateIndicator;

                // Updates are skipped only while the pager settles after something other than a
                // drag, such as a page change made from code. A user swipe therefore moves the tab
                // both while dragging and while settling.
                updateIndicator = scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;

                // Rounding switches the tab from the halfway point onward: position 1 with offset
                // 0.6 gives 2.
                int tab = Math.round(position + positionOffset);
                if (tab >= 0 && tab < layout.getTabCount() && updateIndicator) {
                    // The current tab is not checked here, so a frame that rounds to the current
                    // tab posts a click that reaches onTabReselected.
                    layout.setCurrentTab(tab);
                }
            }
        }

        // page selected
        @Override
        public void onPageSelected(int position) {

            BottomBarLayout layout = layoutRef.get();
            // Positions that are already current and pages beyond the last tab are skipped.
            if (layout != null && layout.getCurrentTabPosition() != position && position < layout.getTabCount()) {
                layout.setCurrentTab(position);
            }
        }
    }

    /**
     * Forwards only selection to the pager, and ignores reselect and unselect.
     */
    public static class ViewPagerTabListener implements TabListener {
        public final ViewPager viewPager;


        public ViewPagerTabListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(BottomBarTab tab) {
            viewPager.setCurrentItem(tab.getTabPosition());
        }

        @Override
        public void onTabReselected(BottomBarTab tab) {

        }

        @Override
        public void onTabUnselected(BottomBarTab tab) {

        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects a state that this view saved, and expects the tabs to be added before the
        // restore, since child views at both positions are looked up.
        TabPositionState positionState = (TabPositionState) state;
        super.onRestoreInstanceState(positionState.getSuperState());

        // The selected flag moves from the current tab view to the saved one only when the two
        // positions differ.
        if (currentTab != positionState.tabPosition) {
            tabContainer.getChildAt(currentTab).setSelected(false);
            tabContainer.getChildAt(positionState.tabPosition).setSelected(true);
        }
        currentTab = positionState.tabPosition;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the tab position is added on top of the parent's saved state.
        TabPositionState state = new TabPositionState(super.onSaveInstanceState(), currentTab);
        return state;
    }

    public static class TabPositionState extends BaseSavedState {
        public int tabPosition;


        /**
         * Reads in the same order that writeToParcel writes: the parent state first, then the
         * position.
         */
        public TabPositionState(Parcel source) {
            super(source);
            tabPosition = source.readInt();
        }


        public TabPositionState(Parcelable superState, int pos) {
            super(superState);
            tabPosition = pos;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(tabPosition);
        }

        /**
         * Android rebuilds the saved state from a parcel through this CREATOR field.
         */
        public static final Parcelable.Creator<TabPositionState> CREATOR =
                new Parcelable.Creator<TabPositionState>() {

                    public TabPositionState createFromParcel(Parcel in) {
                        return new TabPositionState(in);
                    }

                    public TabPositionState[] newArray(int size) {
                        return new TabPositionState[size];
                    }
                };
    }
}

/*
 * Builds a tab view entirely in code: a vertical, centred container holding a square icon above a
 * centred title, itself centred in the frame. The two colours are stored in fields and reach the
 * views only through setSelected, so each colour setter re-runs it with the current state to
 * repaint at once. The position is only stored here, for the owner to read back.
 */
package app.emi.core.common.tabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of BottomBarLayout: an icon above a title, both in the selected or the unselected colour.
 */
public class BottomBarTab extends FrameLayout {

    public final LinearLayout tabContainer;
    public final ImageView iconView;
    public final TextView titleView;
    public int selectedColor;
    public int unselectedColor;
    public int tabPosition;

    public BottomBarTab(Context context) {
        super(context);
        // 4dp converted to pixels; the icon square below is six times this, i.e. 24dp. At density
        // 2 that is 8px padding and a 48px icon.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        tabContainer.setGravity(Gravity.CENTER);
        tabContainer.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        tabContainer.addView(iconView, new LinearLayout.LayoutParams(6 * padding, 6 * padding));
        tabContainer.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        // Re-applying the current selection state repaints icon and title in the new colour
        // without changing which tab is selected.
        setSelected(isSelected());
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        setSelected(isSelected());
    }

    public void setTabIcon(int drawableId) {
        iconView.setImageResource(drawableId);
    }

    public void setTabTitle(String title) {
        titleView.setText(title);
    }

    public void setTabPosition(int position) {
        tabPosition = position;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * The view that the bar scales when this tab is selected or left.
     */
    public LinearLayout getTabContainer() {
        return tabContainer;
    }

    /**
     * After the View keeps its selected state, one colour tints the icon through a colour filter
     * and also colours the title. Until a colour setter is called, both colour fields hold 0, and
     * that value is what gets applied.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? selectedColor : unselectedColor;
        iconView.setColorFilter(color);
        titleView.setTextColor(color);
    }
}

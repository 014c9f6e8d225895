package c.e.a.b.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Studio.Mytechnology.emicalculators.Activity.ProVersionActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class pTest {

    ProVersionActivity activity;
    TextInputLayout layout;

    p field(AttributeSet attrs, String... items) {
        activity = Robolectric.buildActivity(ProVersionActivity.class).setup().get();
        layout = new TextInputLayout(activity);
        p field = new p(layout.getContext(), attrs);
        layout.addView(field);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        LinearLayout root = new LinearLayout(activity);
        root.addView(layout);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    static int width(View view, int spec) {
        view.measure(spec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    @Test
    public void inputTypeNoneTakesNoTyping() {
        AttributeSet none = Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build();
        assertNull(field(none, "a").getKeyListener());
        assertNotNull(field(null, "a").getKeyListener());
    }

    @Test
    public void widensToItsItemsWithinTheLimit() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 19; i++) items.add("item " + i + " ".repeat(i) + "is about as wide as the others");
        items.add("a much, much longer item that lies beyond the fifteen items that are measured");
        p field = field(null, items.toArray(new String[0]));
        layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        layout.setEndIconVisible(true);
        shadowOf(Looper.getMainLooper()).idle();

        int widest = 0;
        for (int i = 0; i < 15; i++) {
            widest = Math.max(widest, width(field.getAdapter().getView(i, null, layout), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)));
        }
        Rect padding = new Rect();
        field.e.getBackground().getPadding(padding);
        int endIcon = layout.findViewById(com.google.android.material.R.id.text_input_end_icon).getMeasuredWidth();
        int normal = width(field, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int popup = widest + padding.left + padding.right + endIcon;
        assertTrue(endIcon > 0 && popup > normal);

        assertEquals(popup, width(field, MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST)));
        assertEquals(popup - 1, width(field, MeasureSpec.makeMeasureSpec(popup - 1, MeasureSpec.AT_MOST)));
        assertEquals(popup - 1, width(field, MeasureSpec.makeMeasureSpec(popup - 1, MeasureSpec.EXACTLY)));
        assertEquals(popup + 7, width(field, MeasureSpec.makeMeasureSpec(popup + 7, MeasureSpec.EXACTLY)));

        field.setMinWidth(popup + 50);
        assertEquals(popup + 50, width(field, MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST)));
    }

    @Test
    public void pickingAnItemSetsTheTextAndClosesThePopup() {
        p field = field(null, "one", "two", "three");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"red", "green", "blue"});
        field.setAdapter(adapter);
        List<Integer> clicks = new ArrayList<>();
        field.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> clicks.add(position));

        field.e.show();
        ListView list = field.e.getListView();
        assertSame(adapter, list.getAdapter());
        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("green", field.getText().toString());
        assertFalse(field.isPopupShowing());
        assertEquals(List.of(1), clicks);
        assertFalse(field.e.isShowing());
    }

    @Test
    public void showDropDownUsesThePopupUnderTouchExploration() {
        p field = field(null, "one", "two");
        field.showDropDown();
        assertTrue(field.isPopupShowing());
        assertFalse(field.e.isShowing());
        field.dismissDropDown();

        shadowOf(field.f).setTouchExplorationEnabled(true);
        field.showDropDown();
        assertTrue(field.e.isShowing());
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void ownHintIsHandedToTheLayoutAndBack() {
        AttributeSet hint = Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Size of cup").build();
        p field = field(hint, "one");
        assertEquals("Size of cup", layout.getHint().toString());
        assertEquals("Size of cup", field.getHint().toString());
        layout.setHintEnabled(false);
        assertEquals("Size of cup", field.getHint().toString());
    }
}

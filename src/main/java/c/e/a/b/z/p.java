package c.e.a.b.z;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.Studio.Mytechnology.emicalculators.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import java.util.Locale;

/**
 * Dropdown text field that, inside a TextInputLayout and under an AT_MOST width, widens itself to
 * fit its items.
 */
public class p extends AppCompatAutoCompleteTextView {

  public final Rect g = new Rect();
  public final AccessibilityManager f;
  public final ListPopupWindow e;

  public p(Context context, AttributeSet attributeSet) {
    // The context handed to super comes from MaterialThemeOverlay.wrap, so getContext() below
    // returns that context rather than the caller's.
    super(
        MaterialThemeOverlay.wrap(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0),
        attributeSet,
        R.attr.autoCompleteTextViewStyle);
    Context themedContext = getContext();
    TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet,
        com.google.android.material.R.styleable.MaterialAutoCompleteTextView, R.attr.autoCompleteTextViewStyle, R.style.Widget_AppCompat_AutoCompleteTextView);
    // An attribute at index 0 set to 0 clears the key listener, which stops typing, so text
    // changes only through selection.
    if (obtainStyledAttributes.hasValue(0) && obtainStyledAttributes.getInt(0, 0) == 0) {
      setKeyListener((KeyListener) null);
    }
    // May be null; showDropDown treats null like touch exploration being off.
    f = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
    ListPopupWindow popup = new ListPopupWindow(themedContext, (AttributeSet) null, R.attr.listPopupWindowStyle, 0);
    e = popup;
    popup.setModal(true);
    popup.setAnchorView(this);
    // Mode 2 is INPUT_METHOD_NOT_NEEDED.
    popup.setInputMethodMode(2);
    popup.setAdapter(getAdapter());
    popup.setOnItemClickListener(new o(this));
    // Recycled only after the last read of the attributes.
    obtainStyledAttributes.recycle();
  }

  /**
   * setText(text, false) exists from API 17 and skips filtering; below that, the adapter is
   * detached around the call to get the same effect.
   */
  public static void a(p view, Object selectedItem) {
    if (Build.VERSION.SDK_INT >= 17) {
      view.setText(view.convertSelectionToString(selectedItem), false);
    } else {
      // detach the adapter so setting the text does not trigger filtering
      ListAdapter adapter = view.getAdapter();
      view.setAdapter(null);
      view.setText(view.convertSelectionToString(selectedItem));
      view.setAdapter((ListAdapter & Filterable) adapter);
    }
  }

  public CharSequence getHint() {
    TextInputLayout textInputLayout = b();
    // The enclosing layout's hint is used only while the layout provides the hint; otherwise this
    // view's own hint.
    return (textInputLayout == null || !textInputLayout.isProvidingHint()) ? super.getHint() : textInputLayout.getHint();
  }

  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    TextInputLayout textInputLayout = b();
    // Locale.ENGLISH keeps the lower-casing independent of the device locale, so the manufacturer
    // match is stable.
    if (textInputLayout != null && textInputLayout.isProvidingHint() && super.getHint() == null
        && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
      setHint("");
    }
  }

  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Integer.MIN_VALUE is AT_MOST; under EXACTLY or UNSPECIFIED the width from super stands.
    if (View.MeasureSpec.getMode(widthMeasureSpec) == Integer.MIN_VALUE) {
      int measuredWidth = getMeasuredWidth();
      ListAdapter adapter = getAdapter();
      TextInputLayout textInputLayout = b();
      int popupWidth = 0;
      if (!(adapter == null || textInputLayout == null)) {
        // Mode 0 is UNSPECIFIED, so items report their natural width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), 0);
        ListPopupWindow popup = this.e;
        int lastViewType = 0;
        // measure at most 15 items, starting around the selected one
        int selected = Math.max(0, !popup.isShowing() ? -1 : popup.getSelectedItemPosition());
        int end = Math.min(adapter.getCount(), selected + 15);
        int start = Math.max(0, end - 15);
        View view = null;
        int maxItemWidth = 0;
        for (int position = start; position < end; position++) {
          int itemViewType = adapter.getItemViewType(position);
          // A view is reused as convertView only for the same view type; a new type gets null.
          if (itemViewType != lastViewType) {
            view = null;
            lastViewType = itemViewType;
          }
          view = adapter.getView(position, view, textInputLayout);
          if (view.getLayoutParams() == null) {
            // -2 is WRAP_CONTENT.
            view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
          }
          view.measure(widthSpec, heightSpec);
          maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
        }
        Drawable background = this.e.getBackground();
        if (background != null) {
          // g is reused across measures to hold the background padding.
          background.getPadding(this.g);
          Rect rect = this.g;
          maxItemWidth += rect.left + rect.right;
        }
        popupWidth = maxItemWidth + textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).getMeasuredWidth();
      }
      // Never narrower than the normal measurement nor wider than the limit: 300, 420 and limit
      // 360 give 360.
      setMeasuredDimension(Math.min(Math.max(measuredWidth, popupWidth), View.MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
    }
  }

  /**
   * Nearest TextInputLayout ancestor at any depth, or null.
   */
  public final TextInputLayout b() {
    for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof TextInputLayout) {
        return (TextInputLayout) parent;
      }
    }
    return null;
  }

  public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
    super.setAdapter(adapter);
    // Keeps the popup's adapter the same as this view's.
    this.e.setAdapter(getAdapter());
  }

  public void showDropDown() {
    AccessibilityManager accessibilityManager = this.f;
    // With touch exploration on, e is shown directly instead of the default dropdown.
    if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
      super.showDropDown();
    } else {
      this.e.show();
    }
  }
}

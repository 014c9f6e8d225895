package c.e.a.b.z;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener of p's popup: puts the picked item into the field without filtering, hands
 * the click on to the field's own listener and closes the popup.
 */
public class o implements AdapterView.OnItemClickListener {

  public final p a;

  public o(p view) {
    a = view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    p.a(a, a.getAdapter().getItem(position));
    AdapterView.OnItemClickListener listener = a.getOnItemClickListener();
    if (listener != null) {
      listener.onItemClick(parent, view, position, id);
    }
    a.e.dismiss();
  }
}

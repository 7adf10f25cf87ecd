/*
 * Binds a two-view layout, an HHAtMostListView and a class-name TextView under a LinearLayout
 * root. The inflate overloads inflate it and pass the root to bind, which returns a binding only
 * when both ids resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.HHAtMostListView;

public final class StoreClassBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HHAtMostListView listView;

  @NonNull
  public final TextView classNameText;

  /**
   * Private, so instances come only from bind with both views present.
   */
  private StoreClassBinding(@NonNull LinearLayout rootView, @NonNull HHAtMostListView listView,
      @NonNull TextView classNameText) {
    this.rootView = rootView;
    this.listView = listView;
    this.classNameText = classNameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; the parent only supplies layout parameters, and addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreClassBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    // listView is looked up first, so if both views are missing, only R.id.listView appears in the
    // error.
    missingId: {
      id = R.id.listView;
      HHAtMostListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView classNameText = rootView.findViewById(id);
      if (classNameText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new StoreClassBinding((LinearLayout) rootView, listView, classNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

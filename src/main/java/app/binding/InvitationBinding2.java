/*
 * Wraps a layout whose root is itself a ListView, so the root and the single list field are the
 * same object. inflate builds fragment_invitation and passes the result to bind. bind only checks
 * for null and casts; it does no id lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class InvitationBinding2 {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listView;

  private InvitationBinding2(@NonNull ListView rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @NonNull
  public ListView getRootView() {
    return rootView;
  }

  @NonNull
  public static InvitationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invitation, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView fails here with ClassCastException.
    ListView listView = (ListView) rootView;

    return new InvitationBinding2((ListView) rootView, listView);
  }
}

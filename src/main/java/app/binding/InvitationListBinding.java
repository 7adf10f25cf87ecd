/*
 * Binds the fragment_invitation_list layout, a LinearLayout root holding a ListView and a confirm
 * TextView. The inflate overloads hand the root to bind, which finds both views by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * Holds the views of the fragment_invitation_list layout under a LinearLayout root (可选择的邀请列表).
 */
public final class InvitationListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from R.id.lv_invitation_list.
   */
  @NonNull
  public final ListView listView;

  /**
   * Comes from R.id.tv_invitation_sure; it is a TextView used as the confirm button.
   */
  @NonNull
  public final TextView confirmButton;

  private InvitationListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invitation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up first, so if both ids are absent the error names lv_invitation_list.
      id = R.id.lv_invitation_list;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_invitation_sure;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; any other root type throws a ClassCastException.
      return new InvitationListBinding((LinearLayout) rootView, listView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

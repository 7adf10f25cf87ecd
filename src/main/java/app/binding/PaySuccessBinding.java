/*
 * Binds five views of activity_pay_success, a layout with a ScrollView root, into public final
 * fields. inflate builds the tree, and bind finds each view by id, throwing on the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.HHAtMostListView;

public final class PaySuccessBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * listView holds an HHAtMostListView found under R.id.listView. A view of another type at that
   * id would throw ClassCastException in bind.
   */
  @NonNull
  public final HHAtMostListView listView;

  @NonNull
  public final TextView tvGoHome;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvToSeeOrder;

  private PaySuccessBinding(@NonNull ScrollView rootView, @NonNull HHAtMostListView listView,
      @NonNull TextView tvGoHome, @NonNull TextView tvLine, @NonNull TextView tvPayMoney,
      @NonNull TextView tvToSeeOrder) {
    this.rootView = rootView;
    this.listView = listView;
    this.tvGoHome = tvGoHome;
    this.tvLine = tvLine;
    this.tvPayMoney = tvPayMoney;
    this.tvToSeeOrder = tvToSeeOrder;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root itself. bind needs that root, not the
    // parent, to search and cast.
    View root = inflater.inflate(R.layout.activity_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids are checked top to bottom. If listView is present but tv_go_home and tv_to_see_order
      // are absent, id holds R.id.tv_go_home at the break.
      id = R.id.listView;
      HHAtMostListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_go_home;
      TextView tvGoHome = rootView.findViewById(id);
      if (tvGoHome == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = rootView.findViewById(id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_to_see_order;
      TextView tvToSeeOrder = rootView.findViewById(id);
      if (tvToSeeOrder == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new PaySuccessBinding((ScrollView) rootView, listView, tvGoHome, tvLine, tvPayMoney,
          tvToSeeOrder);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources,
    // which would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

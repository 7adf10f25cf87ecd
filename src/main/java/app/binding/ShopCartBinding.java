/*
 * Gives typed access to the ten views of the shopping-cart layout under a LinearLayout root. These
 * are four LinearLayouts, an HHAtMostListView and five TextViews, among them a total-price text
 * and a bottom action text. Both inflate overloads inflate the cart layout and delegate to bind.
 * bind resolves every id in declaration order and returns the binding only when none is missing.
 * Callers drive the cart screen through these final public fields; the binding holds no state
 * beyond the view references.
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

public final class ShopCartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout chooseAllLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Typed as HHAtMostListView, so the view under lv_check_list must be of that class.
   */
  @NonNull
  public final HHAtMostListView checkListView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final TextView chooseAllText;

  /**
   * Bound to tv_check_list_choose_all_img yet typed as TextView, so that id must resolve to a
   * TextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView chooseAllIcon;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so only bind creates instances, and only after all ten lookups succeed.
   */
  private ShopCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout chooseAllLayout, @NonNull LinearLayout noDataLayout,
      @NonNull LinearLayout topLayout, @NonNull HHAtMostListView checkListView,
      @NonNull TextView bottomButton, @NonNull TextView chooseAllText,
      @NonNull TextView chooseAllIcon, @NonNull TextView totalPriceText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chooseAllLayout = chooseAllLayout;
    this.noDataLayout = noDataLayout;
    this.topLayout = topLayout;
    this.checkListView = checkListView;
    this.bottomButton = bottomButton;
    this.chooseAllText = chooseAllText;
    this.chooseAllIcon = chooseAllIcon;
    this.totalPriceText = totalPriceText;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when given, only provides layout parameters.
    // attachToParent true then calls addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCartBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    // Ten lookups run in order from ll_check_list_bottom to tv_status. With two of them absent,
    // say ll_top and tv_status, only ll_top is reported, because the first null breaks out.
    missingId: {
      id = R.id.ll_check_list_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_check_list_choose_all;
      LinearLayout chooseAllLayout = rootView.findViewById(id);
      if (chooseAllLayout == null) {
        break missingId;
      }

      id = R.id.ll_check_list_nodata;
      LinearLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.lv_check_list;
      HHAtMostListView checkListView = rootView.findViewById(id);
      if (checkListView == null) {
        break missingId;
      }

      // From here on every lookup expects a TextView; a view of another class under one of these
      // ids throws ClassCastException instead of the missing-view error.
      id = R.id.tv_check_list_bottom_btn;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.tv_check_list_choose_all;
      TextView chooseAllText = rootView.findViewById(id);
      if (chooseAllText == null) {
        break missingId;
      }

      id = R.id.tv_check_list_choose_all_img;
      TextView chooseAllIcon = rootView.findViewById(id);
      if (chooseAllIcon == null) {
        break missingId;
      }

      id = R.id.tv_check_list_total_price;
      TextView totalPriceText = rootView.findViewById(id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other top element throws
      // ClassCastException.
      return new ShopCartBinding((LinearLayout) rootView, bottomLayout, chooseAllLayout,
          noDataLayout, topLayout, checkListView, bottomButton, chooseAllText, chooseAllIcon,
          totalPriceText, statusText);
    }
    // id still holds the id of the lookup that returned null, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

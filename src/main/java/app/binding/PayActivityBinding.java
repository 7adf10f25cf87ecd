/*
 * Binds the seven views of the activity_pay layout under a LinearLayout root into public final
 * fields. inflate builds the tree and passes the root to bind. bind looks each id up in order,
 * throws on the first miss, and otherwise builds the instance in one constructor call.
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

public final class PayActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPay;

  /**
   * llRedPackage is bound to R.id.ll_red_packge, so the id name differs from the field name.
   */
  @NonNull
  public final LinearLayout llRedPackage;

  @NonNull
  public final TextView tvPayAli;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayWechat;

  @NonNull
  public final TextView tvRedBallPrice;

  @NonNull
  public final TextView tvTotalPrice;

  private PayActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPay,
      @NonNull LinearLayout llRedPackage, @NonNull TextView tvPayAli,
      @NonNull TextView tvPayPrice, @NonNull TextView tvPayWechat,
      @NonNull TextView tvRedBallPrice, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.llPay = llPay;
    this.llRedPackage = llRedPackage;
    this.tvPayAli = tvPayAli;
    this.tvPayPrice = tvPayPrice;
    this.tvPayWechat = tvPayWechat;
    this.tvRedBallPrice = tvRedBallPrice;
    this.tvTotalPrice = tvTotalPrice;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent shape the root's layout params, while the
    // returned view stays the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order here fixes which id is named when several are missing. With ll_pay and
      // tv_total_price both absent, the message names ll_pay.
      id = R.id.ll_pay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_red_packge;
      LinearLayout llRedPackage = rootView.findViewById(id);
      if (llRedPackage == null) {
        break missingId;
      }

      id = R.id.tv_pay_ali;
      TextView tvPayAli = rootView.findViewById(id);
      if (tvPayAli == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = rootView.findViewById(id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_wechat;
      TextView tvPayWechat = rootView.findViewById(id);
      if (tvPayWechat == null) {
        break missingId;
      }

      id = R.id.tv_red_ball_price;
      TextView tvRedBallPrice = rootView.findViewById(id);
      if (tvRedBallPrice == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type throws ClassCastException only
      // after all seven children were found.
      return new PayActivityBinding((LinearLayout) rootView, llPay, llRedPackage, tvPayAli,
          tvPayPrice, tvPayWechat, tvRedBallPrice, tvTotalPrice);
    }
    // Resolves the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

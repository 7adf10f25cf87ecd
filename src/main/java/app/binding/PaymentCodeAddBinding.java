/*
 * Binds the fragment_user_account_add_third_pay layout, a ScrollView root with a default-account
 * check box, inputs for account, real name and verification code, a payment image, and text
 * controls for sending the code and for submitting. inflate passes the root to bind, which looks
 * up the seven views in field order. It throws a NullPointerException naming the first id it
 * cannot find, and reaches the private constructor only after all seven are found. Unlike the
 * other bindings, the root is exposed through getRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * Holds the views of the fragment_user_account_add_third_pay layout under a ScrollView root (添加收款码账户).
 */
public final class PaymentCodeAddBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Comes from R.id.cb_fuaatp_is_default. Each field comes from the fuaatp id listed in bind, and
   * those names differ from the field names, for example submitText from tv_fuaatp_submit and
   * paymentImage from iv_fuaatp_payment_img.
   */
  @NonNull
  public final CheckBox defaultCheckBox;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final EditText realNameEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final ImageView paymentImage;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView submitText;

  private PaymentCodeAddBinding(@NonNull ScrollView rootView, @NonNull CheckBox defaultCheckBox, @NonNull EditText accountEdit, @NonNull EditText realNameEdit, @NonNull EditText verifyCodeEdit, @NonNull ImageView paymentImage, @NonNull TextView sendCodeText, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.defaultCheckBox = defaultCheckBox;
    this.accountEdit = accountEdit;
    this.realNameEdit = realNameEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.paymentImage = paymentImage;
    this.sendCodeText = sendCodeText;
    this.submitText = submitText;
  }

  /**
   * Returns the ScrollView passed to bind; it is this binding's own method, not View.getRootView,
   * so it does not walk up the view hierarchy.
   */
  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static PaymentCodeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCodeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies that parent's layout parameters; passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_account_add_third_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCodeAddBinding bind(@NonNull View rootView) {
    // id is kept current before each lookup so the error path below can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.cb_fuaatp_is_default;
      CheckBox defaultCheckBox = rootView.findViewById(id);
      if (defaultCheckBox == null) {
        break missingId;
      }

      id = R.id.et_fuaatp_account;
      EditText accountEdit = rootView.findViewById(id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.et_fuaatp_real_name;
      EditText realNameEdit = rootView.findViewById(id);
      if (realNameEdit == null) {
        break missingId;
      }

      id = R.id.et_fuaatp_verify_code;
      EditText verifyCodeEdit = rootView.findViewById(id);
      if (verifyCodeEdit == null) {
        break missingId;
      }

      id = R.id.iv_fuaatp_payment_img;
      ImageView paymentImage = rootView.findViewById(id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.tv_fuaatp_send_verify_code;
      TextView sendCodeText = rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.tv_fuaatp_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; with any other root type, a ClassCastException is
      // thrown instead of the missing-view error.
      return new PaymentCodeAddBinding((ScrollView) rootView, defaultCheckBox, accountEdit, realNameEdit, verifyCodeEdit, paymentImage, sendCodeText, submitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the change-pay-password layout: inflate builds it and passes the root to bind, which looks
 * up the login password, the new pay password and its repeat, the verification code field, and the
 * send-code and submit buttons. The six views end up in public final fields; a missing one stops
 * bind with a NullPointerException that names its resource.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * Holds the views of the activity_setting_modify_pay_pwd layout under a LinearLayout root (修改支付密码).
 */
public final class ActivitySettingModifyPayPwdBinding {
  /**
   * Returned by getRoot; bind's cast means the layout's root has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSmppLoginPwd;

  @NonNull
  public final EditText etSmppPayPwd;

  @NonNull
  public final EditText etSmppSurePayPwd;

  @NonNull
  public final EditText etSmppVerifyCode;

  @NonNull
  public final TextView tvSmppSendVerifyCode;

  @NonNull
  public final TextView tvSmppSubmit;

  private ActivitySettingModifyPayPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etSmppLoginPwd, @NonNull EditText etSmppPayPwd, @NonNull EditText etSmppSurePayPwd, @NonNull EditText etSmppVerifyCode, @NonNull TextView tvSmppSendVerifyCode, @NonNull TextView tvSmppSubmit) {
    this.rootView = rootView;
    this.etSmppLoginPwd = etSmppLoginPwd;
    this.etSmppPayPwd = etSmppPayPwd;
    this.etSmppSurePayPwd = etSmppSurePayPwd;
    this.etSmppVerifyCode = etSmppVerifyCode;
    this.tvSmppSendVerifyCode = tvSmppSendVerifyCode;
    this.tvSmppSubmit = tvSmppSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingModifyPayPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller has to place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingModifyPayPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here instead of by the inflater, which would return the parent, so bind
    // always receives the inflated root itself; with attachToParent true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_setting_modify_pay_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingModifyPayPwdBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first; a null result leaves the block through break with that id
    // still set, and the lines after the block turn it into a message.
    missingId: {
      id = R.id.et_smpp_login_pwd;
      EditText etSmppLoginPwd = rootView.findViewById(id);
      if (etSmppLoginPwd == null) {
        break missingId;
      }

      id = R.id.et_smpp_pay_pwd;
      EditText etSmppPayPwd = rootView.findViewById(id);
      if (etSmppPayPwd == null) {
        break missingId;
      }

      id = R.id.et_smpp_sure_pay_pwd;
      EditText etSmppSurePayPwd = rootView.findViewById(id);
      if (etSmppSurePayPwd == null) {
        break missingId;
      }

      id = R.id.et_smpp_verify_code;
      EditText etSmppVerifyCode = rootView.findViewById(id);
      if (etSmppVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_smpp_send_verify_code;
      TextView tvSmppSendVerifyCode = rootView.findViewById(id);
      if (tvSmppSendVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_smpp_submit;
      TextView tvSmppSubmit = rootView.findViewById(id);
      if (tvSmppSubmit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivitySettingModifyPayPwdBinding((LinearLayout) rootView, etSmppLoginPwd, etSmppPayPwd, etSmppSurePayPwd, etSmppVerifyCode, tvSmppSendVerifyCode, tvSmppSubmit);
    }
    // getResourceName gives the full name of the missing id, in the package:type/name form, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the nine views of activity_register, rooted at a LinearLayout, into public final fields.
 * inflate makes the view tree and hands its root to bind. bind searches for each id in turn and
 * either builds the binding from all nine results or throws a NullPointerException naming the
 * first id it could not find. A returned instance therefore never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class RegisterBinding {
  /**
   * Private, so the root is reached only through getRootView, which returns the same LinearLayout
   * that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRegisterAgreement;

  @NonNull
  public final EditText etRegisterLoginPwd;

  @NonNull
  public final EditText etRegisterSureLoginPwd;

  @NonNull
  public final EditText etRegisterTel;

  @NonNull
  public final EditText etRegisterVerifyCode;

  @NonNull
  public final TextView tvRegisterAgreement;

  @NonNull
  public final TextView tvRegisterLogin;

  @NonNull
  public final TextView tvRegisterSendVerifyCode;

  @NonNull
  public final TextView tvRegisterSure;

  /**
   * Reachable only from bind, after all nine lookups passed.
   */
  private RegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbRegisterAgreement,
      @NonNull EditText etRegisterLoginPwd, @NonNull EditText etRegisterSureLoginPwd,
      @NonNull EditText etRegisterTel, @NonNull EditText etRegisterVerifyCode,
      @NonNull TextView tvRegisterAgreement, @NonNull TextView tvRegisterLogin,
      @NonNull TextView tvRegisterSendVerifyCode, @NonNull TextView tvRegisterSure) {
    this.rootView = rootView;
    this.cbRegisterAgreement = cbRegisterAgreement;
    this.etRegisterLoginPwd = etRegisterLoginPwd;
    this.etRegisterSureLoginPwd = etRegisterSureLoginPwd;
    this.etRegisterTel = etRegisterTel;
    this.etRegisterVerifyCode = etRegisterVerifyCode;
    this.tvRegisterAgreement = tvRegisterAgreement;
    this.tvRegisterLogin = tvRegisterLogin;
    this.tvRegisterSendVerifyCode = tvRegisterSendVerifyCode;
    this.tvRegisterSure = tvRegisterSure;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the new root rather than the parent. A given parent is
    // still used for the root's layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides the reported id. If the CheckBox is present but et_register_tel and
      // tv_register_sure are both missing, the message names et_register_tel.
      id = R.id.cb_register_agreement;
      // A view found under this id that is not a CheckBox throws ClassCastException at this
      // assignment.
      CheckBox cbRegisterAgreement = rootView.findViewById(id);
      if (cbRegisterAgreement == null) {
        break missingId;
      }

      id = R.id.et_register_login_pwd;
      EditText etRegisterLoginPwd = rootView.findViewById(id);
      if (etRegisterLoginPwd == null) {
        break missingId;
      }

      id = R.id.et_register_sure_login_pwd;
      EditText etRegisterSureLoginPwd = rootView.findViewById(id);
      if (etRegisterSureLoginPwd == null) {
        break missingId;
      }

      id = R.id.et_register_tel;
      EditText etRegisterTel = rootView.findViewById(id);
      if (etRegisterTel == null) {
        break missingId;
      }

      id = R.id.et_register_verify_code;
      EditText etRegisterVerifyCode = rootView.findViewById(id);
      if (etRegisterVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_register_agreement;
      TextView tvRegisterAgreement = rootView.findViewById(id);
      if (tvRegisterAgreement == null) {
        break missingId;
      }

      id = R.id.tv_register_login;
      TextView tvRegisterLogin = rootView.findViewById(id);
      if (tvRegisterLogin == null) {
        break missingId;
      }

      id = R.id.tv_register_send_verify_code;
      TextView tvRegisterSendVerifyCode = rootView.findViewById(id);
      if (tvRegisterSendVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_register_sure;
      TextView tvRegisterSure = rootView.findViewById(id);
      if (tvRegisterSure == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups, so a different root type fails only once
      // every child is found.
      return new RegisterBinding((LinearLayout) rootView, cbRegisterAgreement, etRegisterLoginPwd,
          etRegisterSureLoginPwd, etRegisterTel, etRegisterVerifyCode, tvRegisterAgreement,
          tvRegisterLogin, tvRegisterSendVerifyCode, tvRegisterSure);
    }
    // Turns the int id left by the break into a resource name, such as
    // <package>:id/tv_register_sure, for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the change-login-password layout: inflate builds it, and bind finds the old, new and
 * repeated new password fields and the submit button by id and keeps them in public final fields.
 * If any of the four is absent, bind throws a NullPointerException naming the missing resource.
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
 * Holds the views of the activity_setting_modify_login_pwd layout under a LinearLayout root (修改登录密码).
 */
public final class ActivitySettingModifyLoginPwdBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a layout with another root type fails
   * with a ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSmlpNewPwd;

  @NonNull
  public final EditText etSmlpOldPwd;

  @NonNull
  public final EditText etSmlpSureNewPwd;

  @NonNull
  public final TextView tvSmlpSubmit;

  private ActivitySettingModifyLoginPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etSmlpNewPwd, @NonNull EditText etSmlpOldPwd, @NonNull EditText etSmlpSureNewPwd, @NonNull TextView tvSmlpSubmit) {
    this.rootView = rootView;
    this.etSmlpNewPwd = etSmlpNewPwd;
    this.etSmlpOldPwd = etSmlpOldPwd;
    this.etSmlpSureNewPwd = etSmlpSureNewPwd;
    this.tvSmlpSubmit = tvSmlpSubmit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingModifyLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingModifyLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching is done by hand so
    // bind gets the inflated root itself, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_setting_modify_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingModifyLoginPwdBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out on a null result leaves the failed id in
    // it for the message below.
    missingId: {
      id = R.id.et_smlp_new_pwd;
      EditText etSmlpNewPwd = rootView.findViewById(id);
      if (etSmlpNewPwd == null) {
        break missingId;
      }

      id = R.id.et_smlp_old_pwd;
      EditText etSmlpOldPwd = rootView.findViewById(id);
      if (etSmlpOldPwd == null) {
        break missingId;
      }

      id = R.id.et_smlp_sure_new_pwd;
      EditText etSmlpSureNewPwd = rootView.findViewById(id);
      if (etSmlpSureNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_smlp_submit;
      TextView tvSmlpSubmit = rootView.findViewById(id);
      if (tvSmlpSubmit == null) {
        break missingId;
      }

      // Runs only after all four lookups have found their views, which the constructor then
      // stores.
      return new ActivitySettingModifyLoginPwdBinding((LinearLayout) rootView, etSmlpNewPwd, etSmlpOldPwd, etSmlpSureNewPwd, tvSmlpSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the settings layout: inflate builds the layout and hands its root to bind,
 * which looks up each required child by id and keeps it in a public final field. A screen then
 * reaches the account, cache, password, feedback, about and logout rows without its own lookups. A
 * lookup that finds nothing ends the binding with a NullPointerException naming the missing id.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * Holds the views of the activity_setting layout under a LinearLayout root (设置).
 */
public final class ActivitySettingBinding {
  /**
   * Given out by getRoot; bind casts the view it receives to LinearLayout, so a layout with any
   * other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSettingAccountSecurity;

  @NonNull
  public final LinearLayout llSettingClearCache;

  @NonNull
  public final TextView tvSettingAboutUs;

  @NonNull
  public final TextView tvSettingAccount;

  @NonNull
  public final TextView tvSettingCacheSize;

  @NonNull
  public final TextView tvSettingExitLogin;

  @NonNull
  public final TextView tvSettingFeedback;

  @NonNull
  public final TextView tvSettingModifyLoginPwd;

  @NonNull
  public final TextView tvSettingModifyPayPwd;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSettingAccountSecurity, @NonNull LinearLayout llSettingClearCache, @NonNull TextView tvSettingAboutUs, @NonNull TextView tvSettingAccount, @NonNull TextView tvSettingCacheSize, @NonNull TextView tvSettingExitLogin, @NonNull TextView tvSettingFeedback, @NonNull TextView tvSettingModifyLoginPwd, @NonNull TextView tvSettingModifyPayPwd) {
    this.rootView = rootView;
    this.llSettingAccountSecurity = llSettingAccountSecurity;
    this.llSettingClearCache = llSettingClearCache;
    this.tvSettingAboutUs = tvSettingAboutUs;
    this.tvSettingAccount = tvSettingAccount;
    this.tvSettingCacheSize = tvSettingCacheSize;
    this.tvSettingExitLogin = tvSettingExitLogin;
    this.tvSettingFeedback = tvSettingFeedback;
    this.tvSettingModifyLoginPwd = tvSettingModifyLoginPwd;
    this.tvSettingModifyPayPwd = tvSettingModifyPayPwd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters against, so the root's
    // own layout attributes are not applied until it is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so the root gets layout parameters of the parent's type, but
    // attaches it by hand; attaching in the inflater would return the parent, while bind needs the
    // layout's own root. With attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of the
    // block, id still holds the id of the missing view and the code below can name it.
    missingId: {
      id = R.id.ll_setting_account_security;
      LinearLayout llSettingAccountSecurity = rootView.findViewById(id);
      if (llSettingAccountSecurity == null) {
        break missingId;
      }

      id = R.id.ll_setting_clear_cache;
      LinearLayout llSettingClearCache = rootView.findViewById(id);
      if (llSettingClearCache == null) {
        break missingId;
      }

      id = R.id.tv_setting_about_us;
      TextView tvSettingAboutUs = rootView.findViewById(id);
      if (tvSettingAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_setting_account;
      TextView tvSettingAccount = rootView.findViewById(id);
      if (tvSettingAccount == null) {
        break missingId;
      }

      id = R.id.tv_setting_cache_size;
      TextView tvSettingCacheSize = rootView.findViewById(id);
      if (tvSettingCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_setting_exit_login;
      TextView tvSettingExitLogin = rootView.findViewById(id);
      if (tvSettingExitLogin == null) {
        break missingId;
      }

      id = R.id.tv_setting_feedback;
      TextView tvSettingFeedback = rootView.findViewById(id);
      if (tvSettingFeedback == null) {
        break missingId;
      }

      id = R.id.tv_setting_modify_login_pwd;
      TextView tvSettingModifyLoginPwd = rootView.findViewById(id);
      if (tvSettingModifyLoginPwd == null) {
        break missingId;
      }

      id = R.id.tv_setting_modify_pay_pwd;
      TextView tvSettingModifyPayPwd = rootView.findViewById(id);
      if (tvSettingModifyPayPwd == null) {
        break missingId;
      }

      // Reached only when all nine lookups have found their views.
      return new ActivitySettingBinding((LinearLayout) rootView, llSettingAccountSecurity, llSettingClearCache, tvSettingAboutUs, tvSettingAccount, tvSettingCacheSize, tvSettingExitLogin, tvSettingFeedback, tvSettingModifyLoginPwd, tvSettingModifyPayPwd);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

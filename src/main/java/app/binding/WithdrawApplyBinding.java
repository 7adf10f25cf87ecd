/*
 * Binds ten views of activity_withdraw_apply, rooted at a ScrollView, into public final fields.
 * Instances come only from bind, called either directly or after inflate builds the tree. bind
 * looks up each id in a fixed order, gives up at the first one that is absent and throws naming
 * it. On success it casts the root and passes every view to the private constructor. No field is
 * modified after construction, so a binding stays tied to the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class WithdrawApplyBinding {
  /**
   * Exposed only through getRootView. It is the exact view bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etWithdrawApplyAmount;

  @NonNull
  public final ImageView ivWithdrawApplyAccountType;

  @NonNull
  public final LinearLayout llWithdrawApplyChooseAccount;

  @NonNull
  public final TextView tvWithdrawApplyActualArrival;

  @NonNull
  public final TextView tvWithdrawApplyModifyPwd;

  @NonNull
  public final TextView tvWithdrawApplyRate;

  @NonNull
  public final TextView tvWithdrawApplyUserAccount;

  @NonNull
  public final TextView tvWithdrawApplyUserFees;

  @NonNull
  public final TextView tvWithdrawApplyWithdraw;

  /**
   * tvWithdrawTips does not follow the tvWithdrawApply prefix; its id is R.id.tv_withdraw_tips.
   */
  @NonNull
  public final TextView tvWithdrawTips;

  /**
   * Stores the ten views as given. bind has already checked each for null.
   */
  private WithdrawApplyBinding(@NonNull ScrollView rootView,
      @NonNull EditText etWithdrawApplyAmount, @NonNull ImageView ivWithdrawApplyAccountType,
      @NonNull LinearLayout llWithdrawApplyChooseAccount,
      @NonNull TextView tvWithdrawApplyActualArrival, @NonNull TextView tvWithdrawApplyModifyPwd,
      @NonNull TextView tvWithdrawApplyRate, @NonNull TextView tvWithdrawApplyUserAccount,
      @NonNull TextView tvWithdrawApplyUserFees, @NonNull TextView tvWithdrawApplyWithdraw,
      @NonNull TextView tvWithdrawTips) {
    this.rootView = rootView;
    this.etWithdrawApplyAmount = etWithdrawApplyAmount;
    this.ivWithdrawApplyAccountType = ivWithdrawApplyAccountType;
    this.llWithdrawApplyChooseAccount = llWithdrawApplyChooseAccount;
    this.tvWithdrawApplyActualArrival = tvWithdrawApplyActualArrival;
    this.tvWithdrawApplyModifyPwd = tvWithdrawApplyModifyPwd;
    this.tvWithdrawApplyRate = tvWithdrawApplyRate;
    this.tvWithdrawApplyUserAccount = tvWithdrawApplyUserAccount;
    this.tvWithdrawApplyUserFees = tvWithdrawApplyUserFees;
    this.tvWithdrawApplyWithdraw = tvWithdrawApplyWithdraw;
    this.tvWithdrawTips = tvWithdrawTips;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static WithdrawApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root loses its XML layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the root that bind expects to
    // cast. Attaching, when asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawApplyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run in field order. With et_withdraw_apply_amount present and both
      // tv_withdraw_apply_rate and tv_withdraw_tips missing, the error names
      // tv_withdraw_apply_rate.
      id = R.id.et_withdraw_apply_amount;
      // findViewById searches this root and its descendants. The result is cast to EditText, so a
      // view of another type at this id throws ClassCastException instead of reaching the null
      // check.
      EditText etWithdrawApplyAmount = rootView.findViewById(id);
      if (etWithdrawApplyAmount == null) {
        break missingId;
      }

      id = R.id.iv_withdraw_apply_account_type;
      ImageView ivWithdrawApplyAccountType = rootView.findViewById(id);
      if (ivWithdrawApplyAccountType == null) {
        break missingId;
      }

      id = R.id.ll_withdraw_apply_choose_account;
      LinearLayout llWithdrawApplyChooseAccount = rootView.findViewById(id);
      if (llWithdrawApplyChooseAccount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_apply_actual_arrival;
      TextView tvWithdrawApplyActualArrival = rootView.findViewById(id);
      if (tvWithdrawApplyActualArrival == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_apply_modify_pwd;
      TextView tvWithdrawApplyModifyPwd = rootView.findViewById(id);
      if (tvWithdrawApplyModifyPwd == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_apply_rate;
      TextView tvWithdrawApplyRate = rootView.findViewById(id);
      if (tvWithdrawApplyRate == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_apply_user_account;
      TextView tvWithdrawApplyUserAccount = rootView.findViewById(id);
      if (tvWithdrawApplyUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_apply_user_fees;
      TextView tvWithdrawApplyUserFees = rootView.findViewById(id);
      if (tvWithdrawApplyUserFees == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_apply_withdraw;
      TextView tvWithdrawApplyWithdraw = rootView.findViewById(id);
      if (tvWithdrawApplyWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_tips;
      TextView tvWithdrawTips = rootView.findViewById(id);
      if (tvWithdrawTips == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The ScrollView cast of the root can still fail
      // here if the root is not a ScrollView.
      return new WithdrawApplyBinding((ScrollView) rootView, etWithdrawApplyAmount,
          ivWithdrawApplyAccountType, llWithdrawApplyChooseAccount, tvWithdrawApplyActualArrival,
          tvWithdrawApplyModifyPwd, tvWithdrawApplyRate, tvWithdrawApplyUserAccount,
          tvWithdrawApplyUserFees, tvWithdrawApplyWithdraw, tvWithdrawTips);
    }
    // The break leaves id at the lookup that failed, so this name always identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

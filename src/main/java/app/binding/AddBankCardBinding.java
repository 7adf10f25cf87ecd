/*
 * Binds the add-bank-card form layout, whose root is a ScrollView, to eight typed fields: a
 * default-card checkbox, four text inputs and three clickable texts. The inflate overloads inflate
 * the layout and delegate to bind, which resolves every id in a fixed order against the given
 * root. bind returns a binding only when all eight views exist; otherwise it throws before any
 * instance is created. Callers read the public final fields directly and use getRoot as the
 * content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class AddBankCardBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox defaultCheckBox;

  @NonNull
  public final EditText cardAccountEdit;

  @NonNull
  public final EditText cardMasterEdit;

  @NonNull
  public final EditText openBankEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final TextView chooseBankText;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView submitText;

  /**
   * Private, so every instance comes from bind with all eight views already checked non-null.
   */
  private AddBankCardBinding(@NonNull ScrollView rootView, @NonNull CheckBox defaultCheckBox,
      @NonNull EditText cardAccountEdit, @NonNull EditText cardMasterEdit,
      @NonNull EditText openBankEdit, @NonNull EditText verifyCodeEdit,
      @NonNull TextView chooseBankText, @NonNull TextView sendCodeText,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.defaultCheckBox = defaultCheckBox;
    this.cardAccountEdit = cardAccountEdit;
    this.cardMasterEdit = cardMasterEdit;
    this.openBankEdit = openBankEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.chooseBankText = chooseBankText;
    this.sendCodeText = sendCodeText;
    this.submitText = submitText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and attachToParent false,
    // so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the root pick up layout parameters from that
    // container while the attach decision stays with the flag. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_account_add_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBankCardBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if both
    // cb_fuaabc_is_default and tv_fuaabc_submit are absent, only the checkbox id is reported.
    missingId: {
      id = R.id.cb_fuaabc_is_default;
      CheckBox defaultCheckBox = rootView.findViewById(id);
      if (defaultCheckBox == null) {
        break missingId;
      }

      id = R.id.et_fuaabc_card_account;
      EditText cardAccountEdit = rootView.findViewById(id);
      if (cardAccountEdit == null) {
        break missingId;
      }

      id = R.id.et_fuaabc_card_master;
      EditText cardMasterEdit = rootView.findViewById(id);
      if (cardMasterEdit == null) {
        break missingId;
      }

      id = R.id.et_fuaabc_open_bank;
      EditText openBankEdit = rootView.findViewById(id);
      if (openBankEdit == null) {
        break missingId;
      }

      id = R.id.et_fuaabc_verify_code;
      EditText verifyCodeEdit = rootView.findViewById(id);
      if (verifyCodeEdit == null) {
        break missingId;
      }

      id = R.id.tv_fuaabc_choose_bank;
      TextView chooseBankText = rootView.findViewById(id);
      if (chooseBankText == null) {
        break missingId;
      }

      id = R.id.tv_fuaabc_send_verify_code;
      TextView sendCodeText = rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.tv_fuaabc_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ScrollView; any other type throws
      // ClassCastException instead of the missing-view error.
      return new AddBankCardBinding((ScrollView) rootView, defaultCheckBox, cardAccountEdit,
          cardMasterEdit, openBankEdit, verifyCodeEdit, chooseBankText, sendCodeText, submitText);
    }
    // id holds the value set just before the failed lookup, because each step assigns id before
    // calling findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

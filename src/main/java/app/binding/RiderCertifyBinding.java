/*
 * Exposes the rider certification form under a ScrollView root. It holds five text inputs, five
 * images, an agreement checkbox and text, a submit text, and a radio group with two rider-type
 * buttons. The inflate overloads inflate the form and hand the root to bind. bind resolves the
 * fifteen ids in order and returns a binding only when every view exists, throwing on the first
 * absent one. The fields are final and public, so screen code reads input and sets listeners
 * through them directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class RiderCertifyBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText idCardEdit;

  @NonNull
  public final EditText memoEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText telEdit;

  @NonNull
  public final ImageView backIdImage;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView frontIdImage;

  @NonNull
  public final ImageView handExampleImage;

  @NonNull
  public final ImageView holdIdImage;

  /**
   * The two radio buttons are looked up from the root, not from riderTypeGroup, so bind does not
   * check that they sit inside that group.
   */
  @NonNull
  public final RadioButton fullTimeRadio;

  @NonNull
  public final RadioButton partTimeRadio;

  /**
   * Held separately from its buttons; checked state can be read here or on each RadioButton.
   */
  @NonNull
  public final RadioGroup riderTypeGroup;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView submitText;

  /**
   * Private, so instances exist only after bind has found all fifteen views.
   */
  private RiderCertifyBinding(@NonNull ScrollView rootView, @NonNull CheckBox agreeCheckBox,
      @NonNull EditText idCardEdit, @NonNull EditText memoEdit, @NonNull EditText nameEdit,
      @NonNull EditText telEdit, @NonNull ImageView backIdImage, @NonNull ImageView cancelImage,
      @NonNull ImageView frontIdImage, @NonNull ImageView handExampleImage,
      @NonNull ImageView holdIdImage, @NonNull RadioButton fullTimeRadio,
      @NonNull RadioButton partTimeRadio, @NonNull RadioGroup riderTypeGroup,
      @NonNull TextView agreementText, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.idCardEdit = idCardEdit;
    this.memoEdit = memoEdit;
    this.nameEdit = nameEdit;
    this.telEdit = telEdit;
    this.backIdImage = backIdImage;
    this.cancelImage = cancelImage;
    this.frontIdImage = frontIdImage;
    this.handExampleImage = handExampleImage;
    this.holdIdImage = holdIdImage;
    this.fullTimeRadio = fullTimeRadio;
    this.partTimeRadio = partTimeRadio;
    this.riderTypeGroup = riderTypeGroup;
    this.agreementText = agreementText;
    this.submitText = submitText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderCertifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; the parent only shapes layout parameters. A true
    // flag then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rider_certify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderCertifyBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    // The order of lookups fixes which id is reported when several are missing. For example, if
    // both iv_certify_cancel and tv_certify_submit are absent, the error names iv_certify_cancel,
    // since the search stops there.
    missingId: {
      id = R.id.cb_certify_agreement;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.et_certify_id_card;
      EditText idCardEdit = rootView.findViewById(id);
      if (idCardEdit == null) {
        break missingId;
      }

      id = R.id.et_certify_memo;
      EditText memoEdit = rootView.findViewById(id);
      if (memoEdit == null) {
        break missingId;
      }

      id = R.id.et_certify_name;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.et_certify_tel;
      EditText telEdit = rootView.findViewById(id);
      if (telEdit == null) {
        break missingId;
      }

      // Five ImageView lookups follow; a view under any of these ids that is not an ImageView
      // throws ClassCastException on assignment instead of reaching the null check.
      id = R.id.iv_certify_back_id_card;
      ImageView backIdImage = rootView.findViewById(id);
      if (backIdImage == null) {
        break missingId;
      }

      id = R.id.iv_certify_cancel;
      ImageView cancelImage = rootView.findViewById(id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.iv_certify_front_id_card;
      ImageView frontIdImage = rootView.findViewById(id);
      if (frontIdImage == null) {
        break missingId;
      }

      id = R.id.iv_certify_hand_example;
      ImageView handExampleImage = rootView.findViewById(id);
      if (handExampleImage == null) {
        break missingId;
      }

      id = R.id.iv_certify_hold_id_card;
      ImageView holdIdImage = rootView.findViewById(id);
      if (holdIdImage == null) {
        break missingId;
      }

      id = R.id.rb_certify_full_time;
      RadioButton fullTimeRadio = rootView.findViewById(id);
      if (fullTimeRadio == null) {
        break missingId;
      }

      id = R.id.rb_certify_part_time;
      RadioButton partTimeRadio = rootView.findViewById(id);
      if (partTimeRadio == null) {
        break missingId;
      }

      id = R.id.rg_certify_rider_type;
      RadioGroup riderTypeGroup = rootView.findViewById(id);
      if (riderTypeGroup == null) {
        break missingId;
      }

      id = R.id.tv_certify_agreement;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_certify_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // Casting the root to ScrollView requires the layout's top element to be one; another type
      // throws ClassCastException here.
      return new RiderCertifyBinding((ScrollView) rootView, agreeCheckBox, idCardEdit, memoEdit,
          nameEdit, telEdit, backIdImage, cancelImage, frontIdImage, handExampleImage, holdIdImage,
          fullTimeRadio, partTimeRadio, riderTypeGroup, agreementText, submitText);
    }
    // Because id was assigned just before the failing lookup, the resource name in the message is
    // that of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to the sixteen views of the delivery-publishing form under a LinearLayout root.
 * The views cover start and end contact inputs, a fee field, a remarks field, an image gallery, a
 * map view and several clickable texts. The inflate overloads inflate the form layout and pass its
 * root to bind. bind finds each view by id in a fixed sequence and constructs the binding only
 * when all sixteen are present. Fields are public and final, so callers wire listeners and read
 * input through them after binding; the binding itself registers nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.MapView;
import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.image.GalleryUploadImageView;

public final class PublicDistributionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText endDetailEdit;

  @NonNull
  public final EditText endNameEdit;

  @NonNull
  public final EditText endTelEdit;

  @NonNull
  public final EditText feeEdit;

  @NonNull
  public final EditText remarksEdit;

  @NonNull
  public final EditText startDetailEdit;

  @NonNull
  public final EditText startNameEdit;

  @NonNull
  public final EditText startTelEdit;

  /**
   * Typed as GalleryUploadImageView; the lookup into this field throws ClassCastException if the
   * view with gv_public_imageview is of another class.
   */
  @NonNull
  public final GalleryUploadImageView imageGallery;

  /**
   * The map view is held like any other child; this class does nothing with it beyond the lookup.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView addressEndText;

  @NonNull
  public final TextView addressStartText;

  @NonNull
  public final TextView importEndText;

  @NonNull
  public final TextView importStartText;

  /**
   * Bound to tv_public_public, whereas submitText is bound to tv_public_sure, so the field names
   * do not follow the id names.
   */
  @NonNull
  public final TextView publicText;

  @NonNull
  public final TextView submitText;

  /**
   * Private, so only bind can build an instance, and only after every argument was found non-null.
   */
  private PublicDistributionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText endDetailEdit, @NonNull EditText endNameEdit,
      @NonNull EditText endTelEdit, @NonNull EditText feeEdit, @NonNull EditText remarksEdit,
      @NonNull EditText startDetailEdit, @NonNull EditText startNameEdit,
      @NonNull EditText startTelEdit, @NonNull GalleryUploadImageView imageGallery,
      @NonNull MapView mapView, @NonNull TextView addressEndText,
      @NonNull TextView addressStartText, @NonNull TextView importEndText,
      @NonNull TextView importStartText, @NonNull TextView publicText,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.endDetailEdit = endDetailEdit;
    this.endNameEdit = endNameEdit;
    this.endTelEdit = endTelEdit;
    this.feeEdit = feeEdit;
    this.remarksEdit = remarksEdit;
    this.startDetailEdit = startDetailEdit;
    this.startNameEdit = startNameEdit;
    this.startTelEdit = startTelEdit;
    this.imageGallery = imageGallery;
    this.mapView = mapView;
    this.addressEndText = addressEndText;
    this.addressStartText = addressStartText;
    this.importEndText = importEndText;
    this.importStartText = importStartText;
    this.publicText = publicText;
    this.submitText = submitText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, leaving the root detached and its layout_
    // attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attach is always false; the flag below
    // decides attachment. attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_public_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicDistributionBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    // The sixteen lookups run from et_public_end_detail down to tv_public_sure and stop at the
    // first null. If mv_public_map is missing, for example, the nine lookups before it have
    // already succeeded and the map id is reported.
    missingId: {
      id = R.id.et_public_end_detail;
      EditText endDetailEdit = rootView.findViewById(id);
      if (endDetailEdit == null) {
        break missingId;
      }

      id = R.id.et_public_end_name;
      EditText endNameEdit = rootView.findViewById(id);
      if (endNameEdit == null) {
        break missingId;
      }

      id = R.id.et_public_end_tel;
      EditText endTelEdit = rootView.findViewById(id);
      if (endTelEdit == null) {
        break missingId;
      }

      id = R.id.et_public_fee;
      EditText feeEdit = rootView.findViewById(id);
      if (feeEdit == null) {
        break missingId;
      }

      id = R.id.et_public_remarks;
      EditText remarksEdit = rootView.findViewById(id);
      if (remarksEdit == null) {
        break missingId;
      }

      id = R.id.et_public_start_detail;
      EditText startDetailEdit = rootView.findViewById(id);
      if (startDetailEdit == null) {
        break missingId;
      }

      id = R.id.et_public_start_name;
      EditText startNameEdit = rootView.findViewById(id);
      if (startNameEdit == null) {
        break missingId;
      }

      id = R.id.et_public_start_tel;
      EditText startTelEdit = rootView.findViewById(id);
      if (startTelEdit == null) {
        break missingId;
      }

      // findViewById returns the view under the target type, so a view of the wrong class under
      // this id fails on assignment rather than at the null check.
      id = R.id.gv_public_imageview;
      GalleryUploadImageView imageGallery = rootView.findViewById(id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.mv_public_map;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_public_address_end;
      TextView addressEndText = rootView.findViewById(id);
      if (addressEndText == null) {
        break missingId;
      }

      id = R.id.tv_public_address_start;
      TextView addressStartText = rootView.findViewById(id);
      if (addressStartText == null) {
        break missingId;
      }

      id = R.id.tv_public_import_end;
      TextView importEndText = rootView.findViewById(id);
      if (importEndText == null) {
        break missingId;
      }

      id = R.id.tv_public_import_start;
      TextView importStartText = rootView.findViewById(id);
      if (importStartText == null) {
        break missingId;
      }

      id = R.id.tv_public_public;
      TextView publicText = rootView.findViewById(id);
      if (publicText == null) {
        break missingId;
      }

      id = R.id.tv_public_sure;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The cast fixes the layout's root to LinearLayout; another root type throws
      // ClassCastException after all sixteen lookups have passed.
      return new PublicDistributionBinding((LinearLayout) rootView, endDetailEdit, endNameEdit,
          endTelEdit, feeEdit, remarksEdit, startDetailEdit, startNameEdit, startTelEdit,
          imageGallery, mapView, addressEndText, addressStartText, importEndText, importStartText,
          publicText, submitText);
    }
    // The failing lookup's id is still held here, because each step assigns it before searching;
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up the feedback screen's views once and keeps them in public fields. inflate builds the
 * layout and hands the root to bind. bind finds each view by ID in a fixed order and fails on the
 * first one that is absent, naming it. The root must be a LinearLayout.
 */
package lib.app.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

import com.zenvirix.view.image.GalleryUploadImageView;

/**
 * Holds the views of the activity_user_setting_feedback layout under a LinearLayout root (意见反馈).
 */
public final class FeedbackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final EditText telEdit;

  @NonNull
  public final GalleryUploadImageView imageGalleryView;

  @NonNull
  public final RadioButton firstTypeRadio;

  @NonNull
  public final RadioButton secondTypeRadio;

  @NonNull
  public final RadioButton thirdTypeRadio;

  @NonNull
  public final RadioButton fourthTypeRadio;

  @NonNull
  public final RadioGroup typeGroup;

  @NonNull
  public final TextView submitText;

  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText contentEdit, @NonNull EditText telEdit, @NonNull GalleryUploadImageView imageGalleryView, @NonNull RadioButton firstTypeRadio, @NonNull RadioButton secondTypeRadio, @NonNull RadioButton thirdTypeRadio, @NonNull RadioButton fourthTypeRadio, @NonNull RadioGroup typeGroup, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.telEdit = telEdit;
    this.imageGalleryView = imageGalleryView;
    this.firstTypeRadio = firstTypeRadio;
    this.secondTypeRadio = secondTypeRadio;
    this.thirdTypeRadio = thirdTypeRadio;
    this.fourthTypeRadio = fourthTypeRadio;
    this.typeGroup = typeGroup;
    this.submitText = submitText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params from it; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_user_setting_feedback, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so a break leaves id on the first missing view,
    // and the code after the block reports that view.
    missingId: {
      id = R.id.et_feed_back_content;
      EditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.et_feed_back_tel;
      EditText telEdit = rootView.findViewById(id);
      if (telEdit == null) {
        break missingId;
      }

      id = R.id.gallery_feed_back_img;
      GalleryUploadImageView imageGalleryView = rootView.findViewById(id);
      if (imageGalleryView == null) {
        break missingId;
      }

      id = R.id.rb_feed_back_type_one;
      RadioButton firstTypeRadio = rootView.findViewById(id);
      if (firstTypeRadio == null) {
        break missingId;
      }

      id = R.id.rb_feed_back_type_two;
      RadioButton secondTypeRadio = rootView.findViewById(id);
      if (secondTypeRadio == null) {
        break missingId;
      }

      id = R.id.rb_feed_back_type_three;
      RadioButton thirdTypeRadio = rootView.findViewById(id);
      if (thirdTypeRadio == null) {
        break missingId;
      }

      id = R.id.rb_feed_back_type_four;
      RadioButton fourthTypeRadio = rootView.findViewById(id);
      if (fourthTypeRadio == null) {
        break missingId;
      }

      id = R.id.rg_feed_back_type;
      RadioGroup typeGroup = rootView.findViewById(id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // All nine views exist here; the cast makes any root other than a LinearLayout fail.
      return new FeedbackBinding((LinearLayout) rootView, contentEdit, telEdit, imageGalleryView, firstTypeRadio, secondTypeRadio, thirdTypeRadio, fourthTypeRadio, typeGroup, submitText);
    }
    // getResourceName turns the number into the ID's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

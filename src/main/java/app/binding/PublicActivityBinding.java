/*
 * Binds twelve views of the activity_public_activity layout, rooted at a ScrollView, into public
 * final fields. inflate creates the tree from the layout and passes its root to bind. bind looks
 * up each id in a fixed order, stops at the first that is absent, and reports that id by name in a
 * NullPointerException. Only when every lookup succeeds does bind cast the root to ScrollView and
 * call the private constructor, so each field of a returned instance refers to a view in that
 * tree.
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

public final class PublicActivityBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * etActivityTitle is looked up under R.id.et_activity_tittle, so the layout id and the field are
   * spelled differently.
   */
  @NonNull
  public final EditText etActivityTitle;

  @NonNull
  public final ImageView ivActivityChoose;

  @NonNull
  public final ImageView ivActivityImg;

  @NonNull
  public final ImageView ivActivityVideo;

  @NonNull
  public final LinearLayout llActivityEnd;

  @NonNull
  public final LinearLayout llActivityStart;

  @NonNull
  public final LinearLayout llActivityStatue;

  @NonNull
  public final TextView tvActivityEnd;

  @NonNull
  public final TextView tvActivityReason;

  @NonNull
  public final TextView tvActivityStart;

  @NonNull
  public final TextView tvActivityStatue;

  @NonNull
  public final TextView tvActivitySubmit;

  /**
   * Stores the references only. Because the constructor is private, bind is the only way to get an
   * instance.
   */
  private PublicActivityBinding(@NonNull ScrollView rootView, @NonNull EditText etActivityTitle,
      @NonNull ImageView ivActivityChoose, @NonNull ImageView ivActivityImg,
      @NonNull ImageView ivActivityVideo, @NonNull LinearLayout llActivityEnd,
      @NonNull LinearLayout llActivityStart, @NonNull LinearLayout llActivityStatue,
      @NonNull TextView tvActivityEnd, @NonNull TextView tvActivityReason,
      @NonNull TextView tvActivityStart, @NonNull TextView tvActivityStatue,
      @NonNull TextView tvActivitySubmit) {
    this.rootView = rootView;
    this.etActivityTitle = etActivityTitle;
    this.ivActivityChoose = ivActivityChoose;
    this.ivActivityImg = ivActivityImg;
    this.ivActivityVideo = ivActivityVideo;
    this.llActivityEnd = llActivityEnd;
    this.llActivityStart = llActivityStart;
    this.llActivityStatue = llActivityStatue;
    this.tvActivityEnd = tvActivityEnd;
    this.tvActivityReason = tvActivityReason;
    this.tvActivityStart = tvActivityStart;
    this.tvActivityStatue = tvActivityStatue;
    this.tvActivitySubmit = tvActivitySubmit;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static PublicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are dropped and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_public_activity, parent, false);
    // attachToParent true requires a non-null parent. addView runs after inflation, so the value
    // handed to bind is always the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // With both et_activity_tittle and tv_activity_submit missing, the first check breaks with
      // id set to et_activity_tittle, and the submit view is never searched.
      id = R.id.et_activity_tittle;
      // The assignment casts the found view to EditText. If that id names another widget type, the
      // failure is a ClassCastException here, not the missing-view error.
      EditText etActivityTitle = rootView.findViewById(id);
      if (etActivityTitle == null) {
        break missingId;
      }

      id = R.id.iv_activity_choose;
      ImageView ivActivityChoose = rootView.findViewById(id);
      if (ivActivityChoose == null) {
        break missingId;
      }

      id = R.id.iv_activity_img;
      ImageView ivActivityImg = rootView.findViewById(id);
      if (ivActivityImg == null) {
        break missingId;
      }

      id = R.id.iv_activity_video;
      ImageView ivActivityVideo = rootView.findViewById(id);
      if (ivActivityVideo == null) {
        break missingId;
      }

      id = R.id.ll_activity_end;
      LinearLayout llActivityEnd = rootView.findViewById(id);
      if (llActivityEnd == null) {
        break missingId;
      }

      id = R.id.ll_activity_start;
      LinearLayout llActivityStart = rootView.findViewById(id);
      if (llActivityStart == null) {
        break missingId;
      }

      id = R.id.ll_activity_statue;
      LinearLayout llActivityStatue = rootView.findViewById(id);
      if (llActivityStatue == null) {
        break missingId;
      }

      id = R.id.tv_activity_end;
      TextView tvActivityEnd = rootView.findViewById(id);
      if (tvActivityEnd == null) {
        break missingId;
      }

      id = R.id.tv_activity_reason;
      TextView tvActivityReason = rootView.findViewById(id);
      if (tvActivityReason == null) {
        break missingId;
      }

      id = R.id.tv_activity_start;
      TextView tvActivityStart = rootView.findViewById(id);
      if (tvActivityStart == null) {
        break missingId;
      }

      id = R.id.tv_activity_statue;
      TextView tvActivityStatue = rootView.findViewById(id);
      if (tvActivityStatue == null) {
        break missingId;
      }

      id = R.id.tv_activity_submit;
      TextView tvActivitySubmit = rootView.findViewById(id);
      if (tvActivitySubmit == null) {
        break missingId;
      }

      // Every one of the twelve locals is non-null at this point, because each check above breaks
      // out on null.
      return new PublicActivityBinding((ScrollView) rootView, etActivityTitle, ivActivityChoose,
          ivActivityImg, ivActivityVideo, llActivityEnd, llActivityStart, llActivityStatue,
          tvActivityEnd, tvActivityReason, tvActivityStart, tvActivityStatue, tvActivitySubmit);
    }
    // The break lands here with id still set to the failed lookup, so the name always matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

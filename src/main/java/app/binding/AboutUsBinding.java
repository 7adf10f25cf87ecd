/*
 * Gives typed access to the four child views of the about-us settings layout and to its
 * LinearLayout root. Either inflate overload inflates that layout and hands the root to bind; bind
 * can also be called on a root inflated elsewhere. bind looks up each child by id and builds the
 * instance only when all of them are found. All fields are final and set once, so a binding always
 * refers to the same view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

public final class AboutUsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView aboutUsText;

  private AboutUsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout versionLayout,
      @NonNull TextView shareText, @NonNull TextView versionText, @NonNull TextView aboutUsText) {
    this.rootView = rootView;
    this.versionLayout = versionLayout;
    this.shareText = shareText;
    this.versionText = versionText;
    this.aboutUsText = aboutUsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout parameters. When
    // attachToParent is true, addView attaches the root, which needs a non-null parent or a
    // NullPointerException follows.
    View root = inflater.inflate(R.layout.activity_setting_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_about_version;
      LinearLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.tv_about_share;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_about_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tv_sau_about_us;
      TextView aboutUsText = rootView.findViewById(id);
      if (aboutUsText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new AboutUsBinding((LinearLayout) rootView, versionLayout, shareText, versionText,
          aboutUsText);
    }
    // This is reached only through a break, so id still names the lookup that returned null;
    // getResourceName turns it into the "package:type/name" text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

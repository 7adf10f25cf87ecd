/*
 * Binds the search-result screen, a LinearLayout root holding a search input, a clear icon, a
 * search text, a radio group and a ViewPager. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the five ids in order and builds the binding only when all are
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

public final class SearchResultBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RadioGroup groupRadio;

  /**
   * Bound to tv_delete but typed as ImageView, so the view under that id must be an ImageView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final ViewPager pager;

  /**
   * Private, so a binding is created only by bind after all five views were found.
   */
  private SearchResultBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit,
      @NonNull RadioGroup groupRadio, @NonNull ImageView deleteImage, @NonNull TextView searchText,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.groupRadio = groupRadio;
    this.deleteImage = deleteImage;
    this.searchText = searchText;
    this.pager = pager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attachToParent false, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that addView below handles attachment; a true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Every required view must exist; the first missing one is reported by its resource name.
    int id;
    // The search stops at the first null. For example, if both rg_group and vp_pager are missing,
    // only rg_group is reported.
    missingId: {
      id = R.id.et_search_content;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.rg_group;
      RadioGroup groupRadio = rootView.findViewById(id);
      if (groupRadio == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      ImageView deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise this cast throws ClassCastException.
      return new SearchResultBinding((LinearLayout) rootView, searchEdit, groupRadio, deleteImage,
          searchText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

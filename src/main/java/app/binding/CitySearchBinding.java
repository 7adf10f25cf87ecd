/*
 * Binds the activity_city_search layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind looks up the list, the index view and the overlay view by ID and
 * stores them as final fields next to the root FrameLayout. The lookups run in a fixed order and
 * stop at the first ID that is not found, and that resource name is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.indexlistview.HHIndexListView;

public final class CitySearchBinding {

  /**
   * Root of the bound tree. bind casts the view it is given to FrameLayout, so the layout's top
   * element must be a FrameLayout or a subclass of it.
   */
  private final FrameLayout rootView;

  /**
   * list_city_result
   */
  public final ListView listCityResult;

  /**
   * listview_index
   */
  public final HHIndexListView listviewIndex;

  /**
   * v_city_search_occlusion
   */
  public final View vCitySearchOcclusion;

  private CitySearchBinding(FrameLayout rootView, ListView listCityResult,
      HHIndexListView listviewIndex, View vCitySearchOcclusion) {
    this.rootView = rootView;
    this.listCityResult = listCityResult;
    this.listviewIndex = listviewIndex;
    this.vCitySearchOcclusion = vCitySearchOcclusion;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CitySearchBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated without layout params from
    // a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  public static CitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind receives the
    // layout's own root rather than the parent. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CitySearchBinding bind(View rootView) {
    // Holds the last ID tried, so after any break it names the first view that could not be found.
    int id;
    missingId: {
      id = R.id.list_city_result;
      ListView listCityResult = (ListView) rootView.findViewById(id);
      if (listCityResult == null) {
        break missingId;
      }

      id = R.id.listview_index;
      HHIndexListView listviewIndex = (HHIndexListView) rootView.findViewById(id);
      if (listviewIndex == null) {
        break missingId;
      }

      id = R.id.v_city_search_occlusion;
      View vCitySearchOcclusion = rootView.findViewById(id);
      if (vCitySearchOcclusion == null) {
        break missingId;
      }

      return new CitySearchBinding((FrameLayout) rootView, listCityResult, listviewIndex,
          vCitySearchOcclusion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

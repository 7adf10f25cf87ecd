/*
 * Shows a store's gallery images in a grid, with an empty placeholder when there are none; tapping
 * an image opens a picture browser at that image, with all images loaded. newInstance stores the
 * list in the arguments, and initContentView reads it back, inflates the layout, toggles the
 * placeholder and wires the adapter and click handler.
 */
package app.store.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.StoreGalleyInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.customview.HHAtMostGridView;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.base.BaseLoadFragment;
import app.store.adapter.StoreEnvironAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreGalleryFragment extends BaseLoadFragment {
    private HHAtMostGridView gridView;
    private View emptyView;
    private List<StoreGalleyInfo> galleries;

    public static StoreGalleryFragment newInstance(List<StoreGalleyInfo> galleyList) {
        StoreGalleryFragment fragment = new StoreGalleryFragment();
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        bundle.putParcelableArrayList("galleyList", (ArrayList<? extends Parcelable>) galleyList);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupGridListener() {
        StoreEnvironAdapter adapter = new StoreEnvironAdapter(getSafeContext(),
                galleries);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The browser list is rebuilt on each tap from galleries, using the same image URL
                // for the big, source and thumb images.
                ArrayList fileInfList = new ArrayList<>();
                for (int i = 0; i < galleries.size(); i++) {
                    GalleryUploadImageInfo galleryImage = new GalleryUploadImageInfo();
                    galleryImage.setBigImage(galleries.get(i).getGalleryImg());
                    galleryImage.setSourceImage(galleries.get(i).getGalleryImg());
                    galleryImage.setThumbImage(galleries.get(i).getGalleryImg());
                    fileInfList.add(galleryImage);
                }
                // arg2 is the tapped index, so tapping the third cell opens the browser at index
                // 2.
                ImageUtils.openPictureBrowser(getSafeContext(), arg2, fileInfList);
            }
        });
    }

    private View inflateView() {
        // Inflated with no parent; initContentView adds it to the content layout.
        View view = LayoutInflater.from(getSafeContext()).inflate(R.layout.fragment_store_info_environ, null);
        gridView = findViewCompat(view, R.id.gridView);
        emptyView = findViewCompat(view, R.id.view_empty);
        return view;
    }

    @Override
    protected void initContentView() {
        galleries = getArguments().getParcelableArrayList("galleyList");
        // Removes whatever the base class put in the load container before adding this content.
        getLoadManager().getContainer().removeAllViews();
        getContentLayout().addView(inflateView());
        // A null or empty list shows the placeholder, but the grid adapter is still set up
        // afterwards.
        if (galleries == null || galleries.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        setupGridListener();
    }
}

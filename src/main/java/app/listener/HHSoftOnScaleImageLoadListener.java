package app.listener;

import android.widget.ImageView;

import com.zenvirix.view.image.GalleryUploadImageInfo;

import java.util.List;

/**
 * The picture grid of one row of a list: position is the row, the other arguments come from the
 * row's grid.
 */
public interface HHSoftOnScaleImageLoadListener {
    /**
     * This and onLoadBigImage carry no row position, so they cannot tell rows apart.
     */
    void onScaleImageLoad(int num, int width, String path);

    void onBrowseImage(int position, int itemPosition, List<GalleryUploadImageInfo> imageInfos);

    void onImageListChange(int position, List<GalleryUploadImageInfo> imageInfos);

    /**
     * Only the row is passed; which picture to delete is not.
     */
    void onDeleteImage(int position);

    void onLoadBigImage(String bigImagePath, ImageView imageView);

    void onImageClick(int position, String imagePath);

    void onChooseImage(int position, int canChooseNum);

    void onLoadImage(int position, String imagePath, ImageView imageView);
}

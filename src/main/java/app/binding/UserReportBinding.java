/*
 * Binds the activity_user_report layout, whose root is a ScrollView. bind finds an EditText, a
 * GalleryUploadImageView, a LinearLayout and two TextViews by ID, and getRoot returns the scroll
 * root. Lookups run in a fixed order, and the first missing ID aborts the whole bind, so a partly
 * filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.image.GalleryUploadImageView;

/**
 * 个人中心举报
 */
public final class UserReportBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText contentInput;

    @NonNull
    public final GalleryUploadImageView imageGallery;

    /**
     * A LinearLayout within the scrolled content, separate from typeText, which is looked up under
     * its own ID.
     */
    @NonNull
    public final LinearLayout typeLayout;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView typeText;

    private UserReportBinding(@NonNull ScrollView rootView, @NonNull EditText contentInput,
      @NonNull GalleryUploadImageView imageGallery, @NonNull LinearLayout typeLayout,
      @NonNull TextView submitButton, @NonNull TextView typeText) {
        this.rootView = rootView;
        this.contentInput = contentInput;
        this.imageGallery = imageGallery;
        this.typeLayout = typeLayout;
        this.submitButton = submitButton;
        this.typeText = typeText;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the root is added below only for a true
        // attachToParent, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserReportBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming that view, and no
        // later view is searched.
        missingId: {
            id = R.id.et_report_content;
            EditText contentInput = rootView.findViewById(id);
            if (contentInput == null) {
                break missingId;
            }

            id = R.id.gv_report_img;
            GalleryUploadImageView imageGallery = rootView.findViewById(id);
            if (imageGallery == null) {
                break missingId;
            }

            id = R.id.ll_report_type;
            LinearLayout typeLayout = rootView.findViewById(id);
            if (typeLayout == null) {
                break missingId;
            }

            id = R.id.tv_report_sure;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.tv_report_type;
            TextView typeText = rootView.findViewById(id);
            if (typeText == null) {
                break missingId;
            }

            // Arguments follow the constructor order. Three of the views are TextViews or
            // LinearLayout, so a swap between same-typed views would still compile.
            return new UserReportBinding((ScrollView) rootView, contentInput, imageGallery,
                typeLayout, submitButton, typeText);
        }
        // getResourceName gives the "package:id/name" form of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

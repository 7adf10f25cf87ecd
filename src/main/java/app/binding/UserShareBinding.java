/*
 * Binds the activity_user_share layout. bind finds three ImageViews and two TextViews by ID and
 * stores them in final fields, and getRoot returns the FrameLayout root. A bind call either
 * returns all five views non-null or throws, so callers can load images and attach listeners
 * directly through the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * 个人中心分享
 */
public final class UserShareBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * backImage, backgroundImage and codeImage are all ImageViews, so only their IDs distinguish
     * them; a mixed-up ID in the layout would not fail any cast.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView codeImage;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final TextView shareText;

    private UserShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView backgroundImage, @NonNull ImageView codeImage, @NonNull TextView saveText,
      @NonNull TextView shareText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.backgroundImage = backgroundImage;
        this.codeImage = codeImage;
        this.saveText = saveText;
        this.shareText = shareText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false so the parent only lends layout parameters; attaching is done below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserShareBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the break leaves it holding the first absent view
        // in source order and skips the rest.
        missingId: {
            id = R.id.iv_back;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.iv_code;
            ImageView codeImage = rootView.findViewById(id);
            if (codeImage == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView saveText = rootView.findViewById(id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView shareText = rootView.findViewById(id);
            if (shareText == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // lookups succeeded.
            return new UserShareBinding((FrameLayout) rootView, backImage, backgroundImage,
                codeImage, saveText, shareText);
        }
        // Converts the int ID to its "package:id/name" name so the exception points at the layout
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

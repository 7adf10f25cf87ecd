/*
 * Holds typed references to the views of the activity_apply_refund layout: a LinearLayout root
 * with two EditTexts, a GalleryUploadImageView and two TextViews. Both inflate overloads build the
 * view tree and then pass it to bind. bind resolves every child by id and is the only caller of
 * the private constructor. Callers either inflate a fresh tree or bind one that already exists,
 * then read the public final fields, each of which is set once an instance exists. If the layout
 * lacks any of the five ids, bind throws instead of returning a partly filled object.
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

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.image.GalleryUploadImageView;

public final class ActivityApplyRefundBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etRefundInstructions;

    @NonNull
    public final GalleryUploadImageView guivPhoto;

    @NonNull
    public final TextView tvRefundType;

    @NonNull
    public final TextView tvSubmit;

    /**
     * Private, so an instance can only come from bind after all five lookups have succeeded.
     */
    private ActivityApplyRefundBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
            @NonNull EditText etRefundInstructions, @NonNull GalleryUploadImageView guivPhoto,
            @NonNull TextView tvRefundType, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.etRefundInstructions = etRefundInstructions;
        this.guivPhoto = guivPhoto;
        this.tvRefundType = tvRefundType;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Returns the root that bind received and cast; this is the view the caller places on screen.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container until one is
     * given to it later.
     */
    @NonNull
    public static ActivityApplyRefundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root's layout params are built for it;
     * attaching is done separately by addView. When attachToParent is true, parent must be
     * non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityApplyRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_apply_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplyRefundBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_refund_instructions;
            EditText etRefundInstructions = rootView.findViewById(id);
            if (etRefundInstructions == null) {
                break missingId;
            }

            id = R.id.guiv_photo;
            GalleryUploadImageView guivPhoto = rootView.findViewById(id);
            if (guivPhoto == null) {
                break missingId;
            }

            id = R.id.tv_refund_type;
            TextView tvRefundType = rootView.findViewById(id);
            if (tvRefundType == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the given view is not a LinearLayout, so bind needs the layout's own root.
            return new ActivityApplyRefundBinding((LinearLayout) rootView, etPhone,
                    etRefundInstructions, guivPhoto, tvRefundType, tvSubmit);
        }
        // id still holds the value set before the failed lookup, so the message names the first
        // missing view; if et_phone is found but et_refund_instructions is not, the full resource
        // name of et_refund_instructions appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

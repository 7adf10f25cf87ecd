/*
 * Gives typed access to the activity_user_apply_shop layout: a ScrollView root containing five
 * EditTexts, a GalleryUploadImageView, an ImageView, four LinearLayouts and six TextViews. Either
 * inflate overload builds the tree and calls bind, or bind is used on a tree inflated elsewhere.
 * bind checks the seventeen children in a fixed order and, only if all are present, passes them to
 * the private constructor. The public final fields then keep those references for the object's
 * life. A missing view stops binding with an exception naming the first absent id.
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
import com.zenvirix.view.image.GalleryUploadImageView;

public final class ActivityUserApplyShopBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText etShopAddress;

    @NonNull
    public final EditText etShopContacts;

    @NonNull
    public final EditText etShopExplain;

    @NonNull
    public final EditText etShopName;

    @NonNull
    public final EditText etShopTel;

    /**
     * The custom gallery view, found by id guiv_view like any other child; bind checks only that
     * it exists and has a compatible type.
     */
    @NonNull
    public final GalleryUploadImageView guivView;

    @NonNull
    public final ImageView ivShopLogo;

    @NonNull
    public final LinearLayout llShopCity;

    @NonNull
    public final LinearLayout llShopLocation;

    @NonNull
    public final LinearLayout llShopStatue;

    @NonNull
    public final LinearLayout llShopType;

    @NonNull
    public final TextView tvShopCity;

    @NonNull
    public final TextView tvShopLocation;

    @NonNull
    public final TextView tvShopReason;

    @NonNull
    public final TextView tvShopStatue;

    @NonNull
    public final TextView tvShopSure;

    @NonNull
    public final TextView tvShopType;

    /**
     * Private; bind passes the seventeen checked views after the root, in the same order as the
     * fields. Adding a view means changing the fields, this constructor and bind together.
     */
    private ActivityUserApplyShopBinding(@NonNull ScrollView rootView,
            @NonNull EditText etShopAddress, @NonNull EditText etShopContacts,
            @NonNull EditText etShopExplain, @NonNull EditText etShopName,
            @NonNull EditText etShopTel, @NonNull GalleryUploadImageView guivView,
            @NonNull ImageView ivShopLogo, @NonNull LinearLayout llShopCity,
            @NonNull LinearLayout llShopLocation, @NonNull LinearLayout llShopStatue,
            @NonNull LinearLayout llShopType, @NonNull TextView tvShopCity,
            @NonNull TextView tvShopLocation, @NonNull TextView tvShopReason,
            @NonNull TextView tvShopStatue, @NonNull TextView tvShopSure,
            @NonNull TextView tvShopType) {
        this.rootView = rootView;
        this.etShopAddress = etShopAddress;
        this.etShopContacts = etShopContacts;
        this.etShopExplain = etShopExplain;
        this.etShopName = etShopName;
        this.etShopTel = etShopTel;
        this.guivView = guivView;
        this.ivShopLogo = ivShopLogo;
        this.llShopCity = llShopCity;
        this.llShopLocation = llShopLocation;
        this.llShopStatue = llShopStatue;
        this.llShopType = llShopType;
        this.tvShopCity = tvShopCity;
        this.tvShopLocation = tvShopLocation;
        this.tvShopReason = tvShopReason;
        this.tvShopStatue = tvShopStatue;
        this.tvShopSure = tvShopSure;
        this.tvShopType = tvShopType;
    }

    /**
     * Returns the ScrollView cast in bind; every other field refers to a view inside it.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserApplyShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to create the root's layout params; attaching is done
     * afterwards with addView, which requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityUserApplyShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_apply_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With seventeen lookups, id changes before each findViewById call so that a break always
     * carries the id that failed; only the first failure is reported, even if several views are
     * missing.
     */
    @NonNull
    public static ActivityUserApplyShopBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.et_shop_address;
            EditText etShopAddress = rootView.findViewById(id);
            if (etShopAddress == null) {
                break missingId;
            }

            id = R.id.et_shop_contacts;
            EditText etShopContacts = rootView.findViewById(id);
            if (etShopContacts == null) {
                break missingId;
            }

            id = R.id.et_shop_explain;
            EditText etShopExplain = rootView.findViewById(id);
            if (etShopExplain == null) {
                break missingId;
            }

            id = R.id.et_shop_name;
            EditText etShopName = rootView.findViewById(id);
            if (etShopName == null) {
                break missingId;
            }

            id = R.id.et_shop_tel;
            EditText etShopTel = rootView.findViewById(id);
            if (etShopTel == null) {
                break missingId;
            }

            // The lookups move from the EditTexts to the image views here.
            id = R.id.guiv_view;
            GalleryUploadImageView guivView = rootView.findViewById(id);
            if (guivView == null) {
                break missingId;
            }

            id = R.id.iv_shop_logo;
            ImageView ivShopLogo = rootView.findViewById(id);
            if (ivShopLogo == null) {
                break missingId;
            }

            // The four LinearLayouts are checked before the six TextViews.
            id = R.id.ll_shop_city;
            LinearLayout llShopCity = rootView.findViewById(id);
            if (llShopCity == null) {
                break missingId;
            }

            id = R.id.ll_shop_location;
            LinearLayout llShopLocation = rootView.findViewById(id);
            if (llShopLocation == null) {
                break missingId;
            }

            id = R.id.ll_shop_statue;
            LinearLayout llShopStatue = rootView.findViewById(id);
            if (llShopStatue == null) {
                break missingId;
            }

            id = R.id.ll_shop_type;
            LinearLayout llShopType = rootView.findViewById(id);
            if (llShopType == null) {
                break missingId;
            }

            // The final six lookups cover the TextViews.
            id = R.id.tv_shop_city;
            TextView tvShopCity = rootView.findViewById(id);
            if (tvShopCity == null) {
                break missingId;
            }

            id = R.id.tv_shop_location;
            TextView tvShopLocation = rootView.findViewById(id);
            if (tvShopLocation == null) {
                break missingId;
            }

            id = R.id.tv_shop_reason;
            TextView tvShopReason = rootView.findViewById(id);
            if (tvShopReason == null) {
                break missingId;
            }

            id = R.id.tv_shop_statue;
            TextView tvShopStatue = rootView.findViewById(id);
            if (tvShopStatue == null) {
                break missingId;
            }

            id = R.id.tv_shop_sure;
            TextView tvShopSure = rootView.findViewById(id);
            if (tvShopSure == null) {
                break missingId;
            }

            id = R.id.tv_shop_type;
            TextView tvShopType = rootView.findViewById(id);
            if (tvShopType == null) {
                break missingId;
            }

            // All seventeen lookups have succeeded by this point; the cast throws
            // ClassCastException if rootView is not a ScrollView.
            return new ActivityUserApplyShopBinding((ScrollView) rootView, etShopAddress,
                    etShopContacts, etShopExplain, etShopName, etShopTel, guivView, ivShopLogo,
                    llShopCity, llShopLocation, llShopStatue, llShopType, tvShopCity, tvShopLocation,
                    tvShopReason, tvShopStatue, tvShopSure, tvShopType);
        }
        // For example, if every view up to ll_shop_type exists but tv_shop_city does not, id holds
        // R.id.tv_shop_city and the message gives that full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

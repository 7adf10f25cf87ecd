/*
 * Holds the views of the activity_user_add_address layout, whose root is a ScrollView containing
 * three EditTexts, a LinearLayout and three TextViews. The inflate overloads build the tree and
 * hand it to bind, which verifies the seven children in order before calling the private
 * constructor. The resulting public fields are fixed references that callers read directly. A
 * layout without one of the ids causes bind to throw with that id's name, so no partly bound
 * object ever exists.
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

public final class ActivityUserAddAddressBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText etAddressName;

    @NonNull
    public final EditText etAddressTel;

    /**
     * Filled from the EditText with id ev_address_details, which uses the ev prefix unlike the
     * other two EditTexts.
     */
    @NonNull
    public final EditText evAddressDetails;

    @NonNull
    public final LinearLayout llAddressLocation;

    @NonNull
    public final TextView tvAddressLocation;

    @NonNull
    public final TextView tvAddressSave;

    @NonNull
    public final TextView tvAddressStatic;

    /**
     * Private; bind supplies the seven views in field order.
     */
    private ActivityUserAddAddressBinding(@NonNull ScrollView rootView,
            @NonNull EditText etAddressName, @NonNull EditText etAddressTel,
            @NonNull EditText evAddressDetails, @NonNull LinearLayout llAddressLocation,
            @NonNull TextView tvAddressLocation, @NonNull TextView tvAddressSave,
            @NonNull TextView tvAddressStatic) {
        this.rootView = rootView;
        this.etAddressName = etAddressName;
        this.etAddressTel = etAddressTel;
        this.evAddressDetails = evAddressDetails;
        this.llAddressLocation = llAddressLocation;
        this.tvAddressLocation = tvAddressLocation;
        this.tvAddressSave = tvAddressSave;
        this.tvAddressStatic = tvAddressStatic;
    }

    /**
     * Typed as ScrollView to match the root that bind casts.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView dereferences
     * it.
     */
    @NonNull
    public static ActivityUserAddAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_add_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ScrollView at the top of this layout, since lookups start there and the
     * final cast expects that type.
     */
    @NonNull
    public static ActivityUserAddAddressBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.et_address_name;
            EditText etAddressName = rootView.findViewById(id);
            if (etAddressName == null) {
                break missingId;
            }

            id = R.id.et_address_tel;
            EditText etAddressTel = rootView.findViewById(id);
            if (etAddressTel == null) {
                break missingId;
            }

            id = R.id.ev_address_details;
            EditText evAddressDetails = rootView.findViewById(id);
            if (evAddressDetails == null) {
                break missingId;
            }

            // This one is a LinearLayout and not a text view, so the layout must declare
            // ll_address_location on a LinearLayout or a subclass of it.
            id = R.id.ll_address_location;
            LinearLayout llAddressLocation = rootView.findViewById(id);
            if (llAddressLocation == null) {
                break missingId;
            }

            id = R.id.tv_address_location;
            TextView tvAddressLocation = rootView.findViewById(id);
            if (tvAddressLocation == null) {
                break missingId;
            }

            id = R.id.tv_address_save;
            TextView tvAddressSave = rootView.findViewById(id);
            if (tvAddressSave == null) {
                break missingId;
            }

            id = R.id.tv_address_static;
            TextView tvAddressStatic = rootView.findViewById(id);
            if (tvAddressStatic == null) {
                break missingId;
            }

            // All seven views exist by now; a root of any type other than ScrollView makes this
            // cast throw ClassCastException.
            return new ActivityUserAddAddressBinding((ScrollView) rootView, etAddressName,
                    etAddressTel, evAddressDetails, llAddressLocation, tvAddressLocation,
                    tvAddressSave, tvAddressStatic);
        }
        // If, for instance, tv_address_save is the first view not found, id holds its value and
        // the message shows its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

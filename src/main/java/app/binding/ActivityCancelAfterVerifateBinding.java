/*
 * Exposes the views of the activity_cancel_after_verifate layout, whose root is a ScrollView
 * rather than a LinearLayout. The root holds an ImageView, a RecyclerView and six TextViews. The
 * inflate overloads produce the tree and pass it to bind, which checks the eight children in a
 * fixed order and then builds the object through the private constructor. Callers read the public
 * fields and the ScrollView returned by getRoot, and all of them stay the same for the object's
 * lifetime. A missing child stops construction with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;

public final class ActivityCancelAfterVerifateBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView ivUserProtrait;

    /**
     * Filled from the view with id rView, so the field name and the layout id differ.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCheckTime;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvOrderTime;

    @NonNull
    public final TextView tvSubmitHeXiao;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private; arguments arrive in the same order as the fields, and bind is the only caller.
     */
    private ActivityCancelAfterVerifateBinding(@NonNull ScrollView rootView,
            @NonNull ImageView ivUserProtrait, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvCheckTime, @NonNull TextView tvOrderId,
            @NonNull TextView tvOrderTime, @NonNull TextView tvSubmitHeXiao,
            @NonNull TextView tvTotalPrice, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivUserProtrait = ivUserProtrait;
        this.recyclerView = recyclerView;
        this.tvCheckTime = tvCheckTime;
        this.tvOrderId = tvOrderId;
        this.tvOrderTime = tvOrderTime;
        this.tvSubmitHeXiao = tvSubmitHeXiao;
        this.tvTotalPrice = tvTotalPrice;
        this.tvUserName = tvUserName;
    }

    /**
     * Typed as ScrollView because this layout's root is one; a caller expecting a LinearLayout
     * here gets a compile error rather than a runtime one.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCancelAfterVerifateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is optional for inflation but required when attachToParent is true, since addView is
     * then called on it.
     */
    @NonNull
    public static ActivityCancelAfterVerifateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cancel_after_verifate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to ScrollView needs the layout's actual root; passing an inner child would fail on
     * lookup or on the cast.
     */
    @NonNull
    public static ActivityCancelAfterVerifateBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.iv_user_protrait;
            ImageView ivUserProtrait = rootView.findViewById(id);
            if (ivUserProtrait == null) {
                break missingId;
            }

            id = R.id.rView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_check_time;
            TextView tvCheckTime = rootView.findViewById(id);
            if (tvCheckTime == null) {
                break missingId;
            }

            id = R.id.tv_order_id;
            TextView tvOrderId = rootView.findViewById(id);
            if (tvOrderId == null) {
                break missingId;
            }

            id = R.id.tv_order_time;
            TextView tvOrderTime = rootView.findViewById(id);
            if (tvOrderTime == null) {
                break missingId;
            }

            id = R.id.tv_submit_he_xiao;
            TextView tvSubmitHeXiao = rootView.findViewById(id);
            if (tvSubmitHeXiao == null) {
                break missingId;
            }

            id = R.id.tv_total_price;
            TextView tvTotalPrice = rootView.findViewById(id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // All eight children exist at this point; the cast throws ClassCastException if
            // rootView is not a ScrollView.
            return new ActivityCancelAfterVerifateBinding((ScrollView) rootView, ivUserProtrait,
                    recyclerView, tvCheckTime, tvOrderId, tvOrderTime, tvSubmitHeXiao, tvTotalPrice,
                    tvUserName);
        }
        // If, for example, the first four lookups succeed and tv_order_time is absent, id holds
        // that value and the message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_user_account_add layout: a LinearLayout root holding a RadioGroup, three
 * RadioButtons and a ViewPager. Inflation goes through one of two inflate overloads into bind.
 * bind locates every child by id and constructs the object, and its public final fields then serve
 * as the typed handles for those views. If an id is absent from the layout, bind throws with that
 * id's name instead of building the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

public final class ActivityUserAccountAddBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton rbUaaAlipay;

    @NonNull
    public final RadioButton rbUaaBankCard;

    @NonNull
    public final RadioButton rbUaaWechat;

    @NonNull
    public final RadioGroup rgUaa;

    @NonNull
    public final ViewPager vpUaa;

    /**
     * Private, so each instance is created by bind with views that were all found.
     */
    private ActivityUserAccountAddBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton rbUaaAlipay, @NonNull RadioButton rbUaaBankCard,
            @NonNull RadioButton rbUaaWechat, @NonNull RadioGroup rgUaa,
            @NonNull ViewPager vpUaa) {
        this.rootView = rootView;
        this.rbUaaAlipay = rbUaaAlipay;
        this.rbUaaBankCard = rbUaaBankCard;
        this.rbUaaWechat = rbUaaWechat;
        this.rgUaa = rgUaa;
        this.vpUaa = vpUaa;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the parent only shapes the root's layout params; with true it must
     * be non-null, because the root is then added to it by addView.
     */
    @NonNull
    public static ActivityUserAccountAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_account_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the whole tree under rootView, so the radio buttons are found whether
     * or not they sit directly inside rgUaa.
     */
    @NonNull
    public static ActivityUserAccountAddBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.rb_uaa_alipay;
            RadioButton rbUaaAlipay = rootView.findViewById(id);
            if (rbUaaAlipay == null) {
                break missingId;
            }

            id = R.id.rb_uaa_bank_card;
            RadioButton rbUaaBankCard = rootView.findViewById(id);
            if (rbUaaBankCard == null) {
                break missingId;
            }

            id = R.id.rb_uaa_wechat;
            RadioButton rbUaaWechat = rootView.findViewById(id);
            if (rbUaaWechat == null) {
                break missingId;
            }

            id = R.id.rg_uaa;
            RadioGroup rgUaa = rootView.findViewById(id);
            if (rgUaa == null) {
                break missingId;
            }

            id = R.id.vp_uaa;
            ViewPager vpUaa = rootView.findViewById(id);
            if (vpUaa == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a LinearLayout makes
            // the cast throw ClassCastException.
            return new ActivityUserAccountAddBinding((LinearLayout) rootView, rbUaaAlipay,
                    rbUaaBankCard, rbUaaWechat, rgUaa, vpUaa);
        }
        // The message carries the resource name for the id of the lookup that failed, so only the
        // first missing view of the five is reported even if several are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

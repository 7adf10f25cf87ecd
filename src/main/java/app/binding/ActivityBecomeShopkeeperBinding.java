/*
 * Binds the activity_become_shopkeeper layout: a LinearLayout root holding three TextViews and an
 * X5WebView. Control goes from an inflate overload to bind, or straight to bind for a tree
 * inflated elsewhere. bind looks up the four children by id and passes them to the private
 * constructor. The resulting object is read-only, with each public field fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.X5WebView;

public final class ActivityBecomeShopkeeperBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvNoPass;

    @NonNull
    public final TextView tvNoPassReason;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final X5WebView webView;

    /**
     * Private; bind is the single entry point and supplies views it has already checked.
     */
    private ActivityBecomeShopkeeperBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvNoPass, @NonNull TextView tvNoPassReason, @NonNull TextView tvSure,
            @NonNull X5WebView webView) {
        this.rootView = rootView;
        this.tvNoPass = tvNoPass;
        this.tvNoPassReason = tvNoPassReason;
        this.tvSure = tvSure;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBecomeShopkeeperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached, and addView runs afterwards only when asked.
     * Passing true with a null parent fails with a NullPointerException.
     */
    @NonNull
    public static ActivityBecomeShopkeeperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_become_shopkeeper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view, but it must be the root of this layout, since it is cast to LinearLayout
     * once all children are found.
     */
    @NonNull
    public static ActivityBecomeShopkeeperBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.tv_no_pass;
            TextView tvNoPass = rootView.findViewById(id);
            if (tvNoPass == null) {
                break missingId;
            }

            id = R.id.tv_no_pass_reason;
            TextView tvNoPassReason = rootView.findViewById(id);
            if (tvNoPassReason == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = rootView.findViewById(id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.webview;
            X5WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // All four lookups have succeeded at this point; the ClassCastException from the cast
            // is the only other failure left.
            return new ActivityBecomeShopkeeperBinding((LinearLayout) rootView, tvNoPass,
                    tvNoPassReason, tvSure, webView);
        }
        // Resolves the id of the first view not found, such as tv_sure when the two views before
        // it exist, into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

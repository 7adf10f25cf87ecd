/*
 * Wraps the activity_become_big_shopkeeper layout, whose LinearLayout root holds a ScrollView, a
 * TextView and an X5WebView. The inflate overloads create the tree and hand it to bind, which
 * resolves each child by id and builds the only instances. Once built, the three public fields and
 * getRoot give direct access without further lookups. If any child is missing, a
 * NullPointerException names it instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.view.X5WebView;

public final class ActivityBecomeBigShopkeeperBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final X5WebView webView;

    /**
     * Private, so the only path to an instance is through bind's checks.
     */
    private ActivityBecomeBigShopkeeperBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView scrollView, @NonNull TextView tvContent,
            @NonNull X5WebView webView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.tvContent = tvContent;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBecomeBigShopkeeperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Supply a non-null parent whenever attachToParent is true, because parent.addView is called
     * on it directly. A parent given with false still lets the inflater size the root's layout
     * params for that container.
     */
    @NonNull
    public static ActivityBecomeBigShopkeeperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_become_big_shopkeeper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBecomeBigShopkeeperBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.scrollview;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.wegview;
            X5WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after the three children are found, so a
            // missing child is reported before a wrong root type would be.
            return new ActivityBecomeBigShopkeeperBinding((LinearLayout) rootView, scrollView,
                    tvContent, webView);
        }
        // Turns the numeric id of the failed lookup into its resource name, so the exception text
        // names the view to add to the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

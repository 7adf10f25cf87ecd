/*
 * Binds the activity_user_activity layout, a LinearLayout root holding a RadioGroup and a
 * ViewPager. An inflate overload creates the tree and calls bind. bind finds both children by id
 * and passes them to the private constructor, so callers get an object with both fields set or an
 * exception that names the missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calvora.onlineshopkeeper.R;

public final class ActivityUserActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup rgGroup;

    @NonNull
    public final ViewPager vpPager;

    /**
     * Private, so bind is the only way to obtain an instance.
     */
    private ActivityUserActivityBinding(@NonNull LinearLayout rootView,
            @NonNull RadioGroup rgGroup, @NonNull ViewPager vpPager) {
        this.rootView = rootView;
        this.rgGroup = rgGroup;
        this.vpPager = vpPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent with addView, so parent must be
     * non-null in that case.
     */
    @NonNull
    public static ActivityUserActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The group is looked up before the pager, so if both are missing the message names rg_group.
     */
    @NonNull
    public static ActivityUserActivityBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.rg_group;
            RadioGroup rgGroup = rootView.findViewById(id);
            if (rgGroup == null) {
                break missingId;
            }

            id = R.id.vp_pager;
            ViewPager vpPager = rootView.findViewById(id);
            if (vpPager == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root, and it runs only after both lookups have
            // succeeded.
            return new ActivityUserActivityBinding((LinearLayout) rootView, rgGroup, vpPager);
        }
        // Converts the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

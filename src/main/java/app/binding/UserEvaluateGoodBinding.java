/*
 * Wraps activity_user_evaluate_good, a FrameLayout root holding one ListView, in a holder that
 * bind builds either after inflate or from an existing root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvora.onlineshopkeeper.R;

public final class UserEvaluateGoodBinding {
    public final ListView listView;
    private final FrameLayout rootLayout;

    private UserEvaluateGoodBinding(FrameLayout rootLayout, ListView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public static UserEvaluateGoodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserEvaluateGoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
        final View v = inflater.inflate(R.layout.activity_user_evaluate_good, parent, false);
        if (extend) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * With a single lookup, the only possible failure is a missing listView ID, and the labeled
     * block still routes it to the shared exception path.
     */
    public static UserEvaluateGoodBinding bind(View rootView) {
        // id holds the last looked-up view, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.listView;
            ListView listView = rootView.findViewById(id);
            if (listView != null) {
                // Casting rootView to FrameLayout throws ClassCastException if the root has
                // another type, even when listView was found.
                return new UserEvaluateGoodBinding((FrameLayout) rootView, listView);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

/*
 * Binds the activity_user_turn_friend layout. bind finds an EditText, a ListView and a TextView by
 * ID, and getRoot returns the LinearLayout root. bind either returns all three views non-null or
 * throws. Any link between the search field, the search text and the list is made by the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * 搜索
 */
public final class UserTurnFriendBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView searchText;

    private UserTurnFriendBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull ListView listView, @NonNull TextView searchText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.listView = listView;
        this.searchText = searchText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserTurnFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserTurnFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; the root is added to it below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_turn_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserTurnFriendBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its ID in id before searching, so a break reports the first absent
        // view in source order and skips the rest.
        missingId: {
            id = R.id.et_search;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            // The list is a child found by ID under a LinearLayout root, unlike InvitationBinding,
            // where the root itself is the list.
            id = R.id.lv_list;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView searchText = rootView.findViewById(id);
            if (searchText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new UserTurnFriendBinding((LinearLayout) rootView, searchInput, listView,
                searchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

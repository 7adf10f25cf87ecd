/*
 * Wraps the activity_invitation layout, whose root is itself the ListView; inflate builds it and
 * bind casts it, so no child lookups are made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * 邀请
 */
public final class InvitationBinding {
    @NonNull
    private final ListView rootView;

    @NonNull
    public final ListView listView;

    private InvitationBinding(@NonNull ListView rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static InvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InvitationBinding bind(@NonNull View rootView) {
        // Fails at once with the parameter name, before the cast below is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the list, so rootView and listView hold the same object; a root of any other
        // type throws ClassCastException here.
        ListView lv_invitation = (ListView)rootView;

        return new InvitationBinding((ListView) rootView, lv_invitation);
    }
}

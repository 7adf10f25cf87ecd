/*
 * Binds the activity_login layout. bind finds a CheckBox, two EditTexts and four TextViews by ID
 * and stores them in final fields, and getRoot returns the FrameLayout root. bind either returns
 * with every field non-null or throws, so callers can read inputs and attach listeners without
 * null checks. Nothing here reacts to input; all behaviour is added by the caller through the
 * public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * 登录
 */
public final class LoginBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox agreementCheck;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText telInput;

    @NonNull
    public final TextView forgetPasswordText;

    @NonNull
    public final TextView registerText;

    /**
     * Declared as a TextView, so the layout entry must be a TextView or a subclass, or the
     * assignment in bind throws ClassCastException; click handling is attached by the caller.
     */
    @NonNull
    public final TextView loginButton;

    @NonNull
    public final TextView agreementText;

    private LoginBinding(@NonNull FrameLayout rootView, @NonNull CheckBox agreementCheck,
      @NonNull EditText passwordInput, @NonNull EditText telInput,
      @NonNull TextView forgetPasswordText, @NonNull TextView registerText,
      @NonNull TextView loginButton, @NonNull TextView agreementText) {
        this.rootView = rootView;
        this.agreementCheck = agreementCheck;
        this.passwordInput = passwordInput;
        this.telInput = telInput;
        this.forgetPasswordText = forgetPasswordText;
        this.registerText = registerText;
        this.loginButton = loginButton;
        this.agreementText = agreementText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout parameters; the
        // root is added afterwards, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so when one returns null the break carries that ID out of
        // the block and the remaining lookups are skipped.
        missingId: {
            // Looked up first, so if the checkbox and any later view are both absent, the error
            // names the checkbox.
            id = R.id.cb_register_agreement;
            CheckBox agreementCheck = rootView.findViewById(id);
            if (agreementCheck == null) {
                break missingId;
            }

            id = R.id.et_login_pwd;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.et_login_tel;
            EditText telInput = rootView.findViewById(id);
            if (telInput == null) {
                break missingId;
            }

            id = R.id.tv_login_forget_pwd;
            TextView forgetPasswordText = rootView.findViewById(id);
            if (forgetPasswordText == null) {
                break missingId;
            }

            id = R.id.tv_login_register;
            TextView registerText = rootView.findViewById(id);
            if (registerText == null) {
                break missingId;
            }

            id = R.id.tv_login_sure;
            TextView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.tv_register_agreement;
            TextView agreementText = rootView.findViewById(id);
            if (agreementText == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException, even when all
            // seven views were found.
            return new LoginBinding((FrameLayout) rootView, agreementCheck, passwordInput, telInput,
                forgetPasswordText, registerText, loginButton, agreementText);
        }
        // getResourceName gives the "package:id/name" form of the missing ID, so the exception
        // points at the layout entry rather than an int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

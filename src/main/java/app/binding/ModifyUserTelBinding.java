/*
 * Binds the activity_modify_user_tel layout. bind finds three EditTexts and two TextViews by ID,
 * and getRoot returns the LinearLayout root. A bind call either yields every view non-null or
 * throws, so code using the fields never has to null-check them. The binding holds views only and
 * adds no listeners or validation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvora.onlineshopkeeper.R;

/**
 * 修改用户电话
 */
public final class ModifyUserTelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText telInput;

    @NonNull
    public final EditText verifyCodeInput;

    @NonNull
    public final TextView sendVerifyCodeText;

    @NonNull
    public final TextView submitText;

    private ModifyUserTelBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordInput,
      @NonNull EditText telInput, @NonNull EditText verifyCodeInput,
      @NonNull TextView sendVerifyCodeText, @NonNull TextView submitText) {
        this.rootView = rootView;
        this.passwordInput = passwordInput;
        this.telInput = telInput;
        this.verifyCodeInput = verifyCodeInput;
        this.sendVerifyCodeText = sendVerifyCodeText;
        this.submitText = submitText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModifyUserTelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModifyUserTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the parent only lends layout parameters,
        // and attaching is done below, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.activity_modify_user_tel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModifyUserTelBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in source order and each stores its ID in id first, so a break leaves id
        // holding the first view that is absent.
        missingId: {
            id = R.id.et_mut_login_pwd;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.et_mut_tel;
            EditText telInput = rootView.findViewById(id);
            if (telInput == null) {
                break missingId;
            }

            id = R.id.et_mut_verify_code;
            EditText verifyCodeInput = rootView.findViewById(id);
            if (verifyCodeInput == null) {
                break missingId;
            }

            // Searched after the three inputs, so if an input and this view are both absent, the
            // error names the input.
            id = R.id.tv_mut_send_verify_code;
            TextView sendVerifyCodeText = rootView.findViewById(id);
            if (sendVerifyCodeText == null) {
                break missingId;
            }

            id = R.id.tv_mut_submit;
            TextView submitText = rootView.findViewById(id);
            if (submitText == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout throws ClassCastException at this cast.
            return new ModifyUserTelBinding((LinearLayout) rootView, passwordInput, telInput,
                verifyCodeInput, sendVerifyCodeText, submitText);
        }
        // Converts the int ID into its "package:id/name" resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

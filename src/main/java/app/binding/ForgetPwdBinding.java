/*
 * Binds the six views of activity_forget_pwd, four EditText inputs and two TextViews, to final
 * fields of a holder rooted at a LinearLayout. The inflate overloads inflate the layout and hand
 * the root to bind, and bind can also be called directly with a root inflated elsewhere. bind
 * checks every ID in order and throws, naming the first missing one, so a returned object never
 * holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;

public final class ForgetPwdBinding {
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final EditText telInput;
    public final EditText verifyCodeInput;
    public final TextView sendCodeButton;
    public final TextView confirmButton;
    private final LinearLayout rootLayout;

    private ForgetPwdBinding(LinearLayout rootLayout, EditText newPasswordInput,
        EditText confirmPasswordInput, EditText telInput, EditText verifyCodeInput,
        TextView sendCodeButton, TextView confirmButton) {
        this.rootLayout = rootLayout;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.telInput = telInput;
        this.verifyCodeInput = verifyCodeInput;
        this.sendCodeButton = sendCodeButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static ForgetPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false and the add is done by hand. With extend false, the caller gets a
     * detached root that it must place itself; with extend true, parent cannot be null.
     */
    public static ForgetPwdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean extend) {
        final View v = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
        if (extend) {
            parent.addView(v);
        }
        return bind(v);
    }

    /**
     * The lookup order is new password, confirm password, tel, verify code, the send-code view,
     * then the confirm view. That order decides which ID the exception names when several are
     * missing.
     */
    public static ForgetPwdBinding bind(View rootView) {
        // id holds the last looked-up view, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.et_forget_pwd_new_pwd;
            EditText newPasswordInput = rootView.findViewById(id);
            if (newPasswordInput != null) {
                id = R.id.et_forget_pwd_sure_new_pwd;
                EditText confirmPasswordInput = rootView.findViewById(id);
                if (confirmPasswordInput != null) {
                    id = R.id.et_forget_pwd_tel;
                    EditText telInput = rootView.findViewById(id);
                    if (telInput != null) {
                        id = R.id.et_forget_pwd_verify_code;
                        EditText verifyCodeInput = rootView.findViewById(id);
                        if (verifyCodeInput != null) {
                            id = R.id.tv_forget_pwd_send_verify_code;
                            TextView sendCodeButton = rootView.findViewById(id);
                            if (sendCodeButton != null) {
                                id = R.id.tv_forget_pwd_sure;
                                TextView confirmButton = rootView.findViewById(id);
                                if (confirmButton != null) {
                                    // rootView must itself be a LinearLayout, since the
                                    // constructor takes that type.
                                    return new ForgetPwdBinding((LinearLayout) rootView, newPasswordInput, confirmPasswordInput, telInput, verifyCodeInput, sendCodeButton, confirmButton);
                                }
                            }
                        }
                    }
                }
            }
            // Control arrives here after the first null lookup, and id still holds that view's ID.
            break missingId;
        }
        // Converts id to its resource name for the message. The thrown type is
        // NullPointerException even though no dereference failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

/*
 * Comment input dialog built around a CommentView and shared through one static instance. Callers
 * chain getInstance(), withArguments with a bundle holding "hint", withCallback, then show.
 * onCreateView reads the hint, focuses the input and wires the listeners, so arguments must be set
 * before showing. A non-empty comment reaches the callback as a Bundle under "content". Tapping
 * the top area, or any dismiss, hides the keyboard and clears the input.
 */
package com.calvora.onlineshopkeeper.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.CommonUtils;
import com.zenvirix.hhsoftsdkkit.utils.ToastUtils;

public class CommentDialogFragment extends DialogFragment {
    @SuppressLint("StaticFieldLeak")
    private static CommentDialogFragment instance;
    private View bottomTopView;
    private CommentView commentView;
    private CommentCallback callback;

    private void updateHint(String hint) {
        if (commentView != null) {
            commentView.setContentHint(hint);
        }
    }

    // 设置监听器
    private void setupListeners() {
        // A tap on the area above the input closes the dialog, hiding the keyboard first.
        bottomTopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(getContext(), commentView.getContentEditView());
                dismiss();
            }
        });
        commentView.setMomentsCommentViewListener(new CommentView.CommentListener() {

            @Override
            public void onCommentSubmitted(String content) {
                // CommentView already trims the text and stops empty input before this listener
                // runs.
                if (TextUtils.isEmpty(content)) {
                    // 请输入评论内容
                    ToastUtils.getInstance().showToast(getContext(), R.string.please_input_comment);
                } else {
                    // With no callback set, the comment is ignored and the dialog stays open.
                    if (callback != null) {
                        Bundle result = new Bundle();
                        result.putString("content", content);
                        callback.onCommentResult(result);
                    }
                }
            }
        });
    }

    // 初始化输入框
    private void setupInput() {
        // getArguments() must be non-null here, which withArguments ensures; a missing "hint"
        // falls back to CommentView's generic reply hint.
        updateHint(getArguments().getString("hint"));
        commentView.getContentEditView().setFocusable(true);
        commentView.getContentEditView().setFocusableInTouchMode(true);
        commentView.getContentEditView().requestFocus();
    }

    /**
     * Creates the shared instance on the first call and returns the same one on every later call.
     */
    public static CommentDialogFragment getInstance() {
        if (instance == null) {
            synchronized (CommentDialogFragment.class) {
                if (instance == null) {
                    instance = new CommentDialogFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the bundle on the shared instance and returns this, which is that same instance when
     * called on getInstance()'s result.
     */
    public CommentDialogFragment withArguments(Bundle bundle) {
        if (instance != null) {
            instance.setArguments(bundle);
        }
        return this;
    }

    public CommentDialogFragment withCallback(CommentCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void dismiss() {
        // commentView is null once onDestroyView has run, so the keyboard and input are only
        // touched while the view exists.
        if (commentView != null) {
            CommonUtils.hideKeyboard(getContext(), commentView.getContentEditView());
            commentView.clearInput();
        }
        if (instance != null) {
            super.dismiss();
        }
    }

    /**
     * 回调接口
     */
    public interface CommentCallback {
        void onCommentResult(Bundle result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflating. A transparent background leaves the drawing to
        // the layout, and ADJUST_RESIZE shrinks the window so the input stays above the soft
        // keyboard.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), R.layout.view_comment_dialog, null);
        bottomTopView = view.findViewById(R.id.view_comment_bottom_top);
        commentView = (CommentView) view.findViewById(R.id.mcv_comment_dialog);
        // Both calls rely on the views found just above.
        setupInput();
        setupListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped because the static instance outlives them; a later onCreateView
        // finds fresh ones.
        bottomTopView = null;
        commentView = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The dialog is added through a new transaction, which this overload of show commits.
        super.show(manager.beginTransaction(), tag);
    }
}

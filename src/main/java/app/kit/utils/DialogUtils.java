/*
 * Builds the app's common dialogs. The two-button confirm and the one-button tip go through the
 * HHSoftDialog builder with shared title and button strings. The comment input is shown as the
 * CommentDialogFragment returned by getInstance, and dismissCommentDialog later closes it through
 * that same call.
 */
package app.kit.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.view.CommentDialogFragment;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialog;

/**
 * 常用弹窗：确认框、提示框和评论输入框
 */
public class DialogUtils {
    /**
     * 确认框，带"取消"和"确定"两个按钮，点击任一按钮都会回调listener
     */
    public static HHSoftDialog showConfirmDialog(Context context, String message, HHSoftDialog.OnActionListener listener) {
        // Returns what the builder's show() gives back after showing the dialog.
        return new HHSoftDialog.Builder(context)
                .setTitleRes(R.string.zenvirix_dialog_tip)
                .setMessage(message)
                .setNegativeTextRes(R.string.zenvirix_cancel)
                .setPositiveTextRes(R.string.zenvirix_sure)
                .setActionListener(listener)
                .show();
    }

    /**
     * 提示框，只有"确定"按钮，必须点击按钮关闭
     */
    public static HHSoftDialog showTipDialog(Context context, String message, HHSoftDialog.OnActionListener listener) {
        return new HHSoftDialog.Builder(context)
                .setTitleRes(R.string.zenvirix_dialog_tip)
                .setMessage(message)
                .setPositiveTextRes(R.string.zenvirix_sure)
                .setCancelable(false)
                .setActionListener(listener)
                .show();
    }

    /**
     * 评论输入框
     */
    public static void showCommentDialog(FragmentManager manager, CommentDialogFragment.CommentCallback callback) {
        // Delegates with an empty nickname, so both overloads go through the same bundle and tag.
        showCommentDialog(manager, "", callback);
    }

    /**
     * 回复某人的评论输入框，输入框提示回复的昵称
     *
     * @param nickName 被回复人的昵称，为空时显示默认提示
     */
    public static void showCommentDialog(FragmentManager manager, String nickName, CommentDialogFragment.CommentCallback callback) {
        Bundle bundle = new Bundle();
        // The nickname reaches the fragment only as the "hint" string argument.
        bundle.putString("hint", nickName);
        // Shown under the tag "comment" on the given FragmentManager.
        CommentDialogFragment.getInstance().withArguments(bundle).withCallback(callback).show(manager, "comment");
    }

    /**
     * 关闭评论输入框（评论提交成功后调用）
     */
    public static void dismissCommentDialog() {
        // Closes whatever fragment getInstance returns, so it affects the dialog on screen only
        // when that is the instance shown above.
        CommentDialogFragment.getInstance().dismiss();
    }
}

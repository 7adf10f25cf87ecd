/*
 * Comment input row, an EditText plus a send button inflated from XML into this LinearLayout. The
 * host sets a CommentListener and a hint. Tapping send hides the keyboard, trims the text and
 * passes non-empty text to the listener, while empty text shows a toast. clearInput resets the
 * text and hint after a dialog closes.
 */
package com.calvora.onlineshopkeeper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.utils.CommonUtils;
import com.zenvirix.hhsoftsdkkit.utils.ToastUtils;

public class CommentView extends LinearLayout implements View.OnClickListener {

    public interface CommentListener {
        void onCommentSubmitted(String content);
    }

    private EditText contentEditText;
    private CommentListener listener;
    private TextView sendButton;

    /**
     * Only the XML-inflation constructor exists. initViews must run before bindListeners, which
     * uses the views it finds.
     */
    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindListeners();
    }

    private void bindListeners() {

        sendButton.setOnClickListener(this);

        contentEditText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves touch handling to the EditText, so focus and cursor
                // placement keep working.
                event.getAction();
                return false;
            }
        });
    }

    private void initViews() {
        // attachToRoot true adds the inflated children directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.incude_article_details_comment_content_borrom, this, true);
        contentEditText = (EditText) findViewById(R.id.ed_comment_send);
        sendButton = (TextView) findViewById(R.id.tv_comment_send);
    }

    public void clearInput() {
        contentEditText.setText("");
        // Resets the hint to the generic prompt, replacing any reply-to-name hint until
        // setContentHint is called again.
        contentEditText.setHint(R.string.please_input_comment);
    }

    public EditText getContentEditView() {
        return contentEditText;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.tv_comment_send == i) {
            // 点击发送评论按钮
            CommonUtils.hideKeyboard(getContext(), contentEditText);
            // The keyboard is hidden even when no listener is set or the text turns out empty.
            if (listener == null) {
                return;
            }
            // Trimming makes whitespace-only input such as "   " count as empty.
            final String content = contentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // 请输入评论内容
                ToastUtils.getInstance().showToast(getContext(), R.string.please_input_comment);
                return;
            }
            listener.onCommentSubmitted(content);
        }
    }

    public void setContentHint(String name) {
        // A null or empty name gives the generic reply hint; otherwise the name is formatted into
        // input_comment_name.
        if (TextUtils.isEmpty(name)) {
            contentEditText.setHint(R.string.article_details_comment_reply);
        } else {
            contentEditText.setHint(String.format(getContext().getString(R.string.input_comment_name), name));
        }
    }

    public void setMomentsCommentViewListener(CommentListener listener) {
        this.listener = listener;
    }
}

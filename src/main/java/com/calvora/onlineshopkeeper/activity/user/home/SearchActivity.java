/*
 * Lets the user pick or type a keyword and opens SearchResultActivity with it. The current user's
 * saved keywords are read on a worker thread. That thread then posts message 1 to the base class
 * handler, and onHandleMessage draws the keywords as tags on the main thread. reload() fetches the
 * hot keywords from ShopApi and draws them as a second group of tags. Tapping a tag or the search
 * button saves the keyword to history on a separate thread. It then calls startSearch, which opens
 * the result screen and closes this one.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.HotSearchInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.ShopApi;
import app.base.BaseLoadActivity2;
import app.database.SearchHistoryManager;
import app.kit.utils.DialogUtils;

import java.util.List;

/**
 * Handler message codes used here are 1, meaning history is loaded and should be drawn, and 2,
 * meaning history was cleared in storage.
 */
public class SearchActivity extends BaseLoadActivity2 implements View.OnClickListener {
    private EditText searchInput;
    private TextView searchButton;
    private ImageView clearButton;

    /**
     * Null until the worker thread in loadSearchHistory assigns it. showHistoryTags reads it and
     * message 2 empties it.
     */
    private List<String> historyKeywords;
    /**
     * Taken from the session token inside loadSearchHistory's worker thread, and used as the key
     * whenever keywords are saved or cleared.
     */
    private String userId;

    private FlexboxLayout historyContainer;
    private FlexboxLayout hotContainer;

    /**
     * Takes a pooled message from the handler, sets only its what code and sends it, so
     * onHandleMessage receives it on the handler's thread.
     */
    private void sendMessageWhat(int what) {
        Message message = createMessage();
        message.what = what;
        sendMessage(message);
    }

    private void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * Does nothing for a null or empty list. Each keyword becomes a rounded grey tag sized from a
     * 5dp unit: 15dp horizontal and 5dp vertical padding, with a 10dp gap to the right and below.
     */
    private void showHistoryTags() {
        if (historyKeywords != null && historyKeywords.size() > 0) {
            int margin = DensityUtils.dip2px(getActivityContext(), 5);
            FlexboxLayout.LayoutParams itemParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(0, 0, margin * 2, margin * 2);

            for (int i = 0; i < historyKeywords.size(); i++) {
                String name = historyKeywords.get(i);
                TextView labelTV = new TextView(getActivityContext());
                labelTV.setTextSize(15);
                labelTV.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.text_black));
                labelTV.setPadding(margin * 3, margin, margin * 3, margin);
                labelTV.setGravity(Gravity.CENTER);
                labelTV.setBackgroundResource(R.drawable.shape_bg_grey_90);
                int finalI = i;
                // finalI is an effectively final copy of the loop index for the lambda. The
                // keyword is looked up in the list again at tap time.
                labelTV.setOnClickListener(v -> startSearch(historyKeywords.get(finalI)));
                labelTV.setText(name);
                historyContainer.addView(labelTV, itemParams);
            }
        }
    }

    /**
     * Uses the same tag style as the history group. A tap saves the keyword on a new thread and
     * starts the search right away, without waiting for the save to finish.
     */
    private void showHotTags(List<HotSearchInfo> list) {
        if (list != null && list.size() > 0) {
            int margin = DensityUtils.dip2px(getActivityContext(), 5);
            FlexboxLayout.LayoutParams itemParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(0, 0, margin * 2, margin * 2);

            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).getSearchContent();
                TextView labelTV = new TextView(getActivityContext());
                labelTV.setTextSize(15);
                labelTV.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.text_black));
                labelTV.setPadding(margin * 3, margin, margin * 3, margin);
                labelTV.setGravity(Gravity.CENTER);
                labelTV.setBackgroundResource(R.drawable.shape_bg_grey_90);
                labelTV.setOnClickListener(v -> {
                    new Thread(() -> {
                        SearchHistoryManager.getInstance(getActivityContext()).saveKeyword(userId, name);
                    }).start();
                    startSearch(name);
                });
                labelTV.setText(name);
                hotContainer.addView(labelTV, itemParams);
            }
        }
    }

    /**
     * 清空搜索记录
     */
    private void clearHistory() {
        // The stored history is deleted off the main thread, and message 2 then empties the
        // in-memory list. The container is hidden at once, without waiting for the delete.
        new Thread(() -> {
            SearchHistoryManager.getInstance(getActivityContext()).clearHistory(userId);
            sendMessageWhat(2);
        }).start();
        historyContainer.setVisibility(View.GONE);
    }

    private Message createMessage() {
        return handler.obtainMessage();
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // The token and the history are both read before message 1 is posted, so showHistoryTags
        // sees userId and historyKeywords already set.
        new Thread(() -> {
            userId = UserSessionUtils.getUserToken(getActivityContext());
            historyKeywords = SearchHistoryManager.getInstance(getActivityContext()).getHistory(userId);
            sendMessageWhat(1);
        }).start();
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // For the keyboard's search action, input that is empty or only whitespace shows a toast.
        // Anything else is routed through the search button, so both paths share onClick.
        // Returning true consumes the action, while other actions return false and keep their
        // default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    ProgressManager.getInstance().showToast(getActivityContext(),
                            R.string.search_input_record);
                } else {
                    searchButton.performClick();
                }
                return true;
            } else {
                return false;
            }
        });
    }

    private void initViews() {
        // Inflated with no parent and then added to the base class frame container.
        View root = View.inflate(getActivityContext(), R.layout.activity_search, null);
        searchInput = root.findViewById(R.id.et_search);
        searchButton = root.findViewById(R.id.tv_search);
        clearButton = root.findViewById(R.id.iv_cancel_delete);
        historyContainer = root.findViewById(R.id.fl_search_history);
        hotContainer = root.findViewById(R.id.fl_search_hot);
        getFrameContainer().addView(root);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Any progress dialog is dismissed on every message, whatever its code.
        ProgressManager.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 1:
                showHistoryTags();
                break;
            case 2:
                historyKeywords.clear();
                break;
            default:
                break;
        }
    }


    /**
     * Shows the chosen keyword in the box with the cursor at its end. It then opens the result
     * screen with the keyword as "key_words" and finishes, so going back skips this screen.
     */
    private void startSearch(String keyword) {
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        startActivity(new Intent(getActivityContext(), SearchResultActivity.class)
                .putExtra("key_words", keyword));
        finish();
    }

    @Override
    protected void reload() {
        String hotSearchListTag = "hotsearchlist";
        // Code 100 draws the hot tags and marks the load a success. Code 101 is also a success,
        // with no tags drawn. Any other code, or a request error, marks the load failed.
        addCall(hotSearchListTag, ShopApi.getHotSearchList((tag, response) -> {
            switch (response.code) {
                case 100:
                    showHotTags((List<HotSearchInfo>) response.object);
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                case 101:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.SUCCESS);
                    break;
                default:
                    getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
                    break;
            }
        }, (tag, e) -> {
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.FAILED);
        }));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_cancel_delete) {
            // Only the positive button clears history; the dialog is dismissed for either choice.
            DialogUtils.showConfirmDialog(getActivityContext(),
                    getString(R.string.clean_history_hint), (dialog, which) -> {
                        dialog.dismiss();
                        if (which == HHSoftDialogActionEnum.POSITIVE) {
                            clearHistory();
                        }
                    });

        } else if (i == R.id.tv_search) {
            // The raw text is not trimmed, and a null or empty value becomes "". On this path an
            // empty keyword is saved and searched, because only the keyboard action rejects blank
            // input.
            String key = searchInput.getText().toString();
            if (TextUtils.isEmpty(key)) {
                key = "";
            }
            String finalKey = key;
            new Thread(() -> {
                SearchHistoryManager.getInstance(getActivityContext()).saveKeyword(userId, finalKey);
            }).start();
            startSearch(key);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before listeners are bound and before the history thread posts message
        // 1.
        initViews();
        bindListeners();
        loadSearchHistory();
        getTitleBarManager().getTitleTextView().setText(R.string.search);
        // Tapping the no-data view puts the screen back into the loading state. The last line
        // enters the loading state for the first time.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA, v ->
                getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING));
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }
}

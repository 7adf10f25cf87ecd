/*
 * Shows one article above its comment list: the header (title, source and date, HTML body in a web
 * view, comment total) sits over the list, and a bottom bar offers commenting, praising and
 * sharing. Each page request fetches the article detail, hands its comment list to the base list,
 * and refreshes the header and bottom bar from the returned model. Praise, comment and delete
 * actions call the home content or shop APIs behind a progress dialog. Praise changes the model or
 * a row in place, while adding or deleting a comment reloads. The header and bottom bar must be
 * built before the first response, since initInfoData writes into both.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.user.center.UserArticleCommentListActivity;
import com.calvora.onlineshopkeeper.activity.user.center.UserReportActivity;
import com.calvora.onlineshopkeeper.model.user.ArticleInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.calvora.onlineshopkeeper.utils.ShareUtils;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;
import com.zenvirix.hhsoftsdkkit.third.HHSoftShareInfo;
import com.zenvirix.hhsoftsdkkit.utils.DateUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.hhsoftsdkkit.utils.dialog.HHSoftDialogActionEnum;
import com.zenvirix.imp.ItemClickListener;
import com.zenvirix.view.X5WebView;

import app.base.BaseListActivity;
import app.kit.utils.DialogUtils;
import app.kit.utils.NetErrorHandler;
import app.kit.utils.NumberUtils;
import app.api.HomeContentApi;
import app.api.ShopApi;
import app.list.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleInfoActivity extends BaseListActivity<ArticleInfo> {
    /**
     * 显示标题
     */
    private TextView tittle;
    /**
     * 显示日期
     */
    private TextView date;
    /**
     * 显示文章内容
     */
    private X5WebView webView;
    /**
     * 显示评论个数
     */
    private TextView allComment;
    /**
     * 底部评论个数
     */
    private TextView bottomCommentCount;
    /**
     * 底部评论按钮
     */
    private TextView bottomComment;
    /**
     * 底部点赞按钮（同时显示点赞个数）
     */
    private TextView bottomPrise;
    /**
     * 底部分享按钮
     */
    private TextView bottomShare;

    /**
     * Comment list adapter, set in createAdapter and kept so updatePraise can call
     * notifyDataSetChanged after changing a comment row's praise state in place.
     */
    private CommentAdapter adapter4;
    /**
     * 文章id
     */
    private String articleId = "";
    /**
     * 文章model
     */
    private ArticleInfo model;


    @Override
    protected void requestData(final LoadCallback callback) {
        // Requests the article detail for the current page with a page size of 15 from
        // getTotalCount. Code 100 carries the article model, 101 hands null to the callback, and
        // any other code or a network failure hands an empty list.
        addCall("articleModel", HomeContentApi.getArticleDetail(getPage()+"",getTotalCount()+"",articleId, (call, response) -> {
            switch (response.code) {
                case 100:
                    // The model is stored before initInfoData, which reads every header and
                    // bottom-bar value from it, so each page response also refreshes the header.
                    ArticleInfoActivity.this.model= (ArticleInfo) response.object;
                    initInfoData();
                    // 没有评论时放入一个占位项
                    if(this.model.getCommentList().size()==0 && NumberUtils.toInt(this.model.getCommentNum(), 0)==0){
                       // Added only when the returned list is empty and the comment count is also
                       // 0; the placeholder carries nothing but comment ID "-1".
                       ArticleInfo ai = new ArticleInfo();
                        ai.setCommentID("-1");
                        this.model.getCommentList().add(ai);
                    }
                    // The comment list, possibly holding just the placeholder, becomes the page
                    // data for the base list.
                    callback.onLoaded(this.model.getCommentList());
                    break;
                case 101:
                    callback.onLoaded(null);
                    break;
                default:
                    callback.onLoaded(new ArrayList());
                    break;
            }
        }, (call, t) -> callback.onLoaded(new ArrayList())));
    }


    /**
     * 留言
     */
    private void addComment(String articleId, int part, String type, String content) {
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        // Posts the content for the article held in the articleId field, with fixed arguments "0",
        // "0" and an empty string.
        addCall("addarticlecomment", ShopApi.addArticleComment(this.articleId, "0", "0", "", content, (call, response) -> {
            // The dialog closes and the server message shows for every response; only code 100
            // reloads the list so the new comment appears, and only then is the comment input
            // dialog closed.
            ProgressManager.getInstance().dismissProgressDialog();
            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
            if (response.code == 100) {
                reload();
                DialogUtils.dismissCommentDialog();
            }
        }, (call, t) -> NetErrorHandler.handleError(getActivityContext(), call)));
    }

    /**
     * 删除评论
     */
    private void deleteComment(String id) {
        // Asks for confirmation first; any button dismisses the dialog, and the delete request is
        // sent only for the positive action.
        DialogUtils.showConfirmDialog(getActivityContext(),//
                getActivityContext().getString(R.string.sure_delete_comment), (dialog, which) -> {
                    dialog.dismiss();
                    if (HHSoftDialogActionEnum.POSITIVE == which) {
                        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
                        addCall("delarticlecomment", ShopApi.deleteArticleComment(id, (call, response) -> {
                            ProgressManager.getInstance().dismissProgressDialog();
                            ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
                            if (response.code == 100) {
                                // Reloading refetches the article too, so the header and
                                // bottom-bar counts follow the deletion.
                                reload();
                            }
                        }, (call, t) -> {
                            NetErrorHandler.handleError(getActivityContext(), call);
                        }));

                    }

                });
    }

    /**
     * 处理加载网页加载不适应屏幕
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport tag fits the page to the device width and disables zoom, and the style caps
        // images at 100% width with auto height so wide images shrink to the screen.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 初始化底部控制条
     */
    private void initbottominfo() {
        // The bar is added to the activity's linear container after the list, at full width with
        // bottom gravity.
        View v = View.inflate(getActivityContext(), R.layout.include_articleinfo_details_bottom, null);
        bottomComment = (TextView) v.findViewById(R.id.tv_bottom_comment);
        bottomCommentCount = (TextView) v.findViewById(R.id.tv_bottom_comment_num);
        bottomPrise = (TextView) v.findViewById(R.id.tv_bottom_prise);
        bottomShare = (TextView) v.findViewById(R.id.tv_bottom_share);
        // The comment dialog returns a bundle whose "content" string is posted through addComment.
        bottomComment.setOnClickListener(v1 -> DialogUtils.showCommentDialog(((FragmentActivity) getActivityContext()).getSupportFragmentManager(),//
                bundle -> addComment("", -1, "1", bundle.getString("content"))));
        bottomPrise.setOnClickListener(v12 -> {
            // Current "0" sends "1" to praise, anything else sends "0" to cancel; position -1 and
            // type "1" tell updatePraise to update the article, not a comment row.
            String isPraise = model.getIsPraise().equals("0") ? "1" : "0";
            updatePraise(-1, articleId, "1", isPraise);
        });
        bottomShare.setOnClickListener(v13 -> {
            // Share title, description and link come from the loaded model, with a newly created
            // temporary path for the local image.
            HHSoftShareInfo info = new HHSoftShareInfo();
            info.setActivity(ArticleInfoActivity.this);
            info.setLocalImagePath(ImageUtils.createTempImagePath());
            info.setShareTitle(model.getShartTitle());
            info.setShareDesc(model.getShartConent());
            info.setLinkUrl(model.getShareUrl());
            ShareUtils.showShareDialog(getActivityContext(), getLinearContainer(), info);

        });
        LinearLayout.LayoutParams twoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        twoParams.gravity = Gravity.BOTTOM;
        getLinearContainer().addView(v, twoParams);

    }

    /**
     * 初始化详情信息
     */
    private View initInfodata() {
        // onCreate adds this view as the list header before loading starts, so the views found
        // here are ready when initInfoData runs.
        View v = View.inflate(getActivityContext(), R.layout.activity_articleinfo_details, null);
        tittle = (TextView) findViewCompat(v, R.id.tv_article_tittle);
        date = (TextView) findViewCompat(v, R.id.tv_article_date);
        webView = (X5WebView) findViewCompat(v, R.id.webview);
        allComment = (TextView) findViewCompat(v, R.id.tv_article_all_comment);
        return v;
    }

    /**
     * 设置详情信息
     */
    private void initInfoData() {
        tittle.setText(model.getArticleTitle());
        // Source, three spaces, then addTime read as a long timestamp (default 0) and formatted
        // "yyyy/MM/dd HH:mm", followed by the article_details_public string.
        date.setText(model.getArticleSource() + "   " + DateUtils
                .formatDate(NumberUtils.toLong(model.getAddTime(), 0L), "yyyy/MM/dd HH:mm")
                + getActivityContext().getString(R.string.article_details_public));
        // The body goes through getHtmlData and loads with a null base URL as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, getHtmlData(model.getArticleContent()), "text/html",
                "utf-8", null);
        // Counts the comment list as received; requestData adds its placeholder after this call,
        // so an article with no comments shows 0 here.
        allComment.setText(String.format(getActivityContext().getString(R.string.article_details_all_comment), model.getCommentList().size() + ""));
        // The bottom bar uses the server's comment count instead, abbreviated by getTenThousand.
        bottomCommentCount.setText(getTenThousand(model.getCommentNum()));
        bottomPrise.setText(getTenThousand(model.getPraiseNum()));
        // Any isPraise value other than "0" shows the praised icon.
        if ("0".equals(model.getIsPraise())) {
            bottomPrise.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.drawable.main_article_bottom_no_prise, 0, 0);
        } else {
            bottomPrise.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    R.drawable.main_article_bottom_prise, 0, 0);
        }

    }

    /**
     * 取到万位的个数
     */
    private static String getTenThousand(String i) {
        // Values below 1000 come back unchanged. Larger ones use integer division, which
        // truncates: "1000" gives "1k", "1500" gives 1500/1000 = 1, so "1k".
        if (NumberUtils.toInt(i, 0) < 1000) {
            return i;
        } else {
            if (NumberUtils.toInt(i, 0) == 1000) {
                return NumberUtils.toInt((Integer.parseInt(i) / 1000) + "", 0) + "k";
            }
            if (NumberUtils.toInt(i, 0) > 1000 && NumberUtils.toInt(i, 0) < 10000) {
                return NumberUtils.toInt((Integer.parseInt(i) / 1000) + "", 1) + "k";
            }
            // "10000" gives "1w"; above that, "25000" gives 25000/10000 = 2, so "2w".
            if (NumberUtils.toInt(i, 0) == 10000) {
                return NumberUtils.toInt((Integer.parseInt(i) / 10000) + "", 0) + "w";
            } else {
                return NumberUtils.toInt((Integer.parseInt(i) / 10000) + "", 1) + "w";
            }
        }
    }

    /**
     * 点赞或取消点赞（文章或评论）
     */
    private void updatePraise(int position, String commentId, String type, String isPraise) {
        // Type "1" updates the article model and bottom bar; type "2" updates the comment at
        // position and refreshes the adapter. Local state changes only on code 100, so a failed
        // request leaves the shown praise as it was.
        ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
        addCall("addOrdelPraiseRecord",
                HomeContentApi.addOrDelPraise( commentId, type, isPraise, (call, response) -> {
                    ProgressManager.getInstance().dismissProgressDialog();
                    ProgressManager.getInstance().showToast(getActivityContext(), response.msg);
                    if (100 == response.code) {
                        if ("1".equals(type)) {
                            if ("1".equals(isPraise)) {
                                ArticleInfoActivity.this.model.setIsPraise("1");
                                // Praising adds one, so "9" becomes "10", and the bar text is
                                // abbreviated again.
                                ArticleInfoActivity.this.model.setPraiseNum((NumberUtils.toInt(ArticleInfoActivity.this.model.getPraiseNum(), 0) + 1) + "");
                                bottomPrise.setText(getTenThousand(ArticleInfoActivity.this.model.getPraiseNum()));
                                bottomPrise.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                        R.drawable.main_article_bottom_prise, 0, 0);
                            } else {
                                ArticleInfoActivity.this.model.setIsPraise("0");
                                // Cancelling never drops below zero: "5" becomes "4", while "0"
                                // stays "0".
                                if (1 > NumberUtils.toInt(ArticleInfoActivity.this.model.getPraiseNum(), 0)) {
                                    ArticleInfoActivity.this.model.setPraiseNum("0");
                                } else {
                                    ArticleInfoActivity.this.model.setPraiseNum((NumberUtils.toInt(ArticleInfoActivity.this.model.getPraiseNum(), 0) - 1) + "");
                                }

                                bottomPrise.setText(getTenThousand(ArticleInfoActivity.this.model.getPraiseNum()));
                                bottomPrise.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                        R.drawable.main_article_bottom_no_prise, 0, 0);

                            }

                        } else if ("2".equals(type)) {
                            if ("1".equals(isPraise)) {
                                // position is the row index passed from the adapter click and
                                // indexes getDataList directly.
                                getDataList().get(position).setIsPraise("1");
                                getDataList().get(position).setPraiseNum((NumberUtils.toInt(getDataList().get(position).getPraiseNum(), 0) + 1) + "");
                            } else {
                                getDataList().get(position).setIsPraise("0");
                                if (1 > NumberUtils.toInt(getDataList().get(position).getPraiseNum(), 0)) {
                                    getDataList().get(position).setPraiseNum("0");
                                } else {
                                    getDataList().get(position).setPraiseNum((NumberUtils.toInt(getDataList().get(position).getPraiseNum(), 0) - 1) + "");
                                }

                            }
                            // Redraws the rows after the in-place change to the comment item.
                            adapter4.notifyDataSetChanged();
                        }

                    }
                }, (call, t) -> {
                    NetErrorHandler.handleError(getActivityContext(), call);
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "articleID" extra, set by ArticleListActivity, supplies the ID used by the detail,
        // comment and praise requests.
        articleId = getIntent().getStringExtra("articleID");
        getTitleBarManager().getTitleTextView().setText(getString(R.string.article_info));
        // Header and bottom bar are built before the LOADING state is set, because initInfoData
        // writes into their views.
        getListView().addHeaderView(initInfodata());
        initbottominfo();
        getListView().setBackgroundColor(getResources().getColor(R.color.white));
        // Tapping the no-data view switches back to the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,v->{
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected BaseAdapter createAdapter(List<ArticleInfo> list) {
        // Dispatches clicks inside a comment row by the clicked view's ID: praise toggle, reply
        // list, or report or delete.
        adapter4 = new CommentAdapter(getActivityContext(), list, new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                switch (view.getId()) {
                    case R.id.tv_comment_prise:
                        // Same toggle as the article praise: "0" becomes "1", otherwise "0"; type
                        // "2" marks a comment.
                        String isPraise1 = getDataList().get(position).getIsPraise().equals("0") ? "1" : "0";
                        updatePraise(position, getDataList().get(position).getCommentID(), "2", isPraise1);
                        break;
                    case R.id.tv_comment_reply:
                        // Opens the reply list with the article ID, the comment ID and that
                        // comment's reply count.
                        startActivity(new Intent(getActivityContext(), UserArticleCommentListActivity.class).putExtra("articleID", articleId)
                                .putExtra("commentId",getDataList().get(position).getCommentID())
                                .putExtra("commentNum",getDataList().get(position).getChildCommentNum()));

                        break;
                    case R.id.tv_comment_report:
                        // A comment whose user token equals the signed-in user's token gets the
                        // delete flow; any other opens the report screen with markType "1" and the
                        // comment ID.
                        if (getDataList().get(position).getUserToken().equals(UserSessionUtils.getUserToken(getActivityContext()))) {
                            deleteComment(getDataList().get(position).getCommentID());
                        } else {
                            startActivity(new Intent(getActivityContext(), UserReportActivity.class).putExtra("markType", "1").putExtra("keyId", getDataList().get(position).getCommentID()));
                        }

                        break;
                }
            }
        });
        return adapter4;
    }

    /**
     * Taps on a whole row do nothing; actions come only through the adapter's item click callback.
     */
    @Override
    protected void onItemClicked(int position) {
    }

    @Override
    protected int getTotalCount() {
        // Page size, sent alongside the page number with each detail request.
        return 15;
    }
}

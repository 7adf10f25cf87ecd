/*
 * Shows a paged list of articles from the home content API, 15 per page, and opens the tapped
 * article's detail screen, sending signed-out users to login. The base list activity drives paging
 * through requestData and builds rows through createAdapter.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.activity.rider.LoginActivity;
import com.calvora.onlineshopkeeper.model.user.ArticleInfo;
import com.calvora.onlineshopkeeper.utils.UserSessionUtils;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadCallback;

import app.base.BaseListActivity;
import app.api.HomeContentApi;
import app.list.adapter.ArticleCenterAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseListActivity<ArticleInfo> {

    @Override
    protected void requestData(final LoadCallback callback) {
        // Code 100 passes the returned object as the page, 101 gives an empty list, and any other
        // code or a network failure gives null.
        addCall("articleList", HomeContentApi.getArticleList(getPage()+"",getTotalCount()+"", (call, response) -> {
            switch (response.code) {
                case 100:
                    callback.onLoaded(response.object);
                    break;
                case 101:
                    callback.onLoaded(new ArrayList());
                    break;
                default:
                    callback.onLoaded(null);
                    break;
            }
        }, (call, t) -> {
            callback.onLoaded(null);
        }));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarManager().getTitleTextView().setText(getResources().getString(R.string.article_center));
        // Tapping the no-data view switches back to the loading state.
        getLoadViewManager().setStatusClickListener(HHSoftLoadStatus.NODATA,v->{
            getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
        });
        getLoadViewManager().changeLoadState(HHSoftLoadStatus.LOADING);
    }

    @Override
    protected BaseAdapter createAdapter(List<ArticleInfo> list) {
        return new ArticleCenterAdapter(getActivityContext(), list);
    }

    @Override
    protected void onItemClicked(int position) {
        // Signed-out users go to the login screen instead. Signed-in users open
        // ArticleInfoActivity with the article ID under "articleID", the key it reads in onCreate.
        if (!UserSessionUtils.isLoggedIn(getActivityContext())) {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivityContext(), ArticleInfoActivity.class).putExtra("articleID", getDataList().get(position).getArticleID()));
        }
    }

    @Override
    protected int getTotalCount() {
        // Page size sent with each list request.
        return 15;
    }
}

/*
 * Shows the full activity list inside this page's content area. The page inflates a container and
 * places an ActivityListFragment, created with "1", into fl_play_list.
 */
package com.calvora.onlineshopkeeper.activity.user.home;

import android.os.Bundle;
import android.view.View;

import com.calvora.onlineshopkeeper.R;

import app.base.BaseLoadActivity;
import app.home.fragment.ActivityListFragment;

/**
 * 活动：首页活动的完整列表，分页加载，可播放视频、点赞、评论和分享
 */
public class PlayListActivity extends BaseLoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoadManager().getTitleTextView().setText(R.string.label_play_list);
		getContentLayout().addView(View.inflate(getActivityContext(), R.layout.activity_play_list, null));
		// 重建时由FragmentManager恢复列表，不再重复添加
		if (savedInstanceState == null) {
			// Runs after the layout holding fl_play_list has been added, so the container exists
			// for the transaction.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_play_list, ActivityListFragment.newInstance("1"))
					.commit();
		}
	}
}

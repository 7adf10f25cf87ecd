/*
 * Backs a RecyclerView that shows each article's brief title in one TextView and forwards taps on
 * that text to an ItemClickListener with the row position. The list is kept by reference, not
 * copied, so getItemCount follows changes the caller makes to it. A null listener is allowed and
 * makes taps do nothing.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.ArticleInfo;
import com.zenvirix.imp.ItemClickListener;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleListViewHolder> {
	ItemClickListener clickListener;
	private Context context;
	private List<ArticleInfo> articles;

	public ArticleListAdapter(Context context, List<ArticleInfo> articles, ItemClickListener clickListener) {
		this.context = context;
		this.articles = articles;
		this.clickListener = clickListener;
	}

	@Override
	public int getItemCount() {
		return articles.size();
	}

	@Override
	public void onBindViewHolder(ArticleListViewHolder holder, int position) {
		holder.contentText.setText(articles.get(position).getBrieflyTitle());
		// A fresh listener captures the position of this bind, so a recycled holder reports the
		// position it was last bound to.
		ArticleClickListener itemClickListener = new ArticleClickListener(position);
		holder.contentText.setOnClickListener(itemClickListener);
	}

	@Override
	public ArticleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null root ignores the layout params declared on the item's root
		// element, so the row gets the RecyclerView's default params.
		return new ArticleListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article_list, null));
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows list order rather than the article.
		return position;
	}

	/**
	 * Keeps the position fixed at bind time and checks clickListener on each click, not when the
	 * listener is created.
	 */
	private class ArticleClickListener implements View.OnClickListener {
		int position;

		private ArticleClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (clickListener != null) {
				clickListener.onItemClick(position, view);
			}
		}
	}

	class ArticleListViewHolder extends RecyclerView.ViewHolder {
		TextView contentText;

		public ArticleListViewHolder(View itemView) {
			super(itemView);
			contentText = itemView.findViewById(R.id.tv_content);
		}
	}
}

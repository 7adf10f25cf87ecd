package app.listener;

import android.view.View;

/**
 * A click on a goods row or on one of its controls: the row's position, the row and the view
 * clicked.
 */
public interface GoodsItemClickListener {
    /**
     * The row comes before the clicked view here; ItemChildClickListener takes them the other way
     * round.
     */
    void onChildClick(int position, View itemView, View childView);
}

/*
 * Adds a callback for clicks on a child view inside a list item.
 */
package com.zenvirix.imp;

import android.view.View;

public interface ItemChildClickListener extends ItemClickListener {
	void onItemChildClick(int position, View parentView, View childView);
}

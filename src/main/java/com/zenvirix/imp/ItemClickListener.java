/*
 * Callback that receives the position and view of a clicked list item.
 */
package com.zenvirix.imp;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(int position, View view);
}

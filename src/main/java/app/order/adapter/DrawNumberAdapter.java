/*
 * Binds OrderConfirmInfo.DrawNumberInfo entries into square grid cells. Each cell shows a
 * comma-separated number group in a nested grid backed by NumberTextAdapter, plus a check mark
 * when the entry is marked selected. A recycled cell reuses the DrawNumberHolder kept in its view
 * tag, so every bind resets the size, check mark, nested adapter and click listener. The nested
 * grid hands its touches to the cell's FrameLayout, whose click listener reports the cell position
 * to the ItemClickListener given to the constructor.
 */
package app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.user.goods.OrderConfirmInfo;
import com.zenvirix.customview.HHAtMostGridView;
import com.zenvirix.hhsoftsdkkit.utils.DensityUtils;
import com.zenvirix.hhsoftsdkkit.utils.ScreenUtils;
import com.zenvirix.imp.ItemClickListener;

import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawNumberAdapter extends BaseListAdapter<OrderConfirmInfo.DrawNumberInfo> {
    private Context context;
    /**
     * Receives the position and the clicked frame; when it is null, clicks do nothing.
     */
    private ItemClickListener itemClickListener;

    public DrawNumberAdapter(Context context, List<OrderConfirmInfo.DrawNumberInfo> list, ItemClickListener itemClickListener) {
        super(context, list);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DrawNumberHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gv_draw_number, null);
            holder = new DrawNumberHolder();
            holder.frameLayout = (FrameLayout) findView(view, R.id.frame);
            holder.numberGridView = (HHAtMostGridView) findView(view, R.id.gv_number);
            holder.checkedImage = (ImageView) findView(view, R.id.iv_ball_number_checked);
            view.setTag(holder);
        } else {
            holder = (DrawNumberHolder) view.getTag();
        }
        OrderConfirmInfo.DrawNumberInfo drawNumberInfo = getItems().get(position);
        // Side of each square cell: a third of the screen width after removing 80 dp. A 1080 px
        // screen where dip2px gives 240 px yields (1080 - 240) / 3 = 280 px, and integer division
        // drops any remainder.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 80.0F)) / 3;
        // The frame's own LayoutParams object is edited in place, so width and height both take
        // that side.
        ViewGroup.LayoutParams layoutParams = holder.frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        Log.i("dev", "getView: position==" + position);
        // Either flag equal to "1" shows the check mark, and any other value, null included, hides
        // it. Setting it on every bind also clears a mark left on a recycled cell.
        if ("1".equals(drawNumberInfo.getIsSelect())) {
            holder.checkedImage.setVisibility(View.VISIBLE);
        } else if ("1".equals(drawNumberInfo.getIsHasSelect())) {
            holder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkedImage.setVisibility(View.GONE);
        }

        String priceNumGroup = drawNumberInfo.getPriceNumGroup();
        // An empty or null group gives the recycled nested grid an empty adapter, so a reused
        // cell shows no numbers; its old listeners stay in place.
        if (priceNumGroup != null && !TextUtils.isEmpty(priceNumGroup)) {
            // "03,15,22" gives three cells; String.split drops trailing empty pieces, so "03,15,"
            // gives two.
            String[] split = priceNumGroup.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
            holder.numberGridView.setAdapter(new NumberTextAdapter(context, list));
            // The nested grid is made non-clickable and loses its item click listener, so it does
            // not consume taps meant for the cell.
            holder.numberGridView.setClickable(false);
            holder.numberGridView.setFocusable(false);
            holder.numberGridView.setPressed(false);
            holder.numberGridView.setOnItemClickListener(null);
            // A final copy lets the anonymous listener reach this cell's frame.
            final DrawNumberHolder drawNumberHolder = holder;
            //号码网格的触摸交给外层布局处理
            holder.numberGridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning the frame's result makes a tap on the numbers count as a click on
                    // the frame.
                    return drawNumberHolder.frameLayout.onTouchEvent(motionEvent);
                }
            });
        } else {
            holder.numberGridView.setAdapter(new NumberTextAdapter(context, new ArrayList<String>()));
        }

        //号码组点击事件
        DrawNumberClickListener drawNumberClickListener = new DrawNumberClickListener(position);
        // A new listener on each bind carries the current position, so a recycled cell never
        // reports the row it showed before.
        holder.frameLayout.setOnClickListener(drawNumberClickListener);
        return view;
    }

    /**
     * Forwards a cell click with the position captured at bind time.
     */
    private class DrawNumberClickListener implements View.OnClickListener {
        int position = 0;

        private DrawNumberClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this.position, view);
            }
        }
    }

    class DrawNumberHolder {
        FrameLayout frameLayout;
        HHAtMostGridView numberGridView;
        ImageView checkedImage;

        DrawNumberHolder() {
        }
    }
}

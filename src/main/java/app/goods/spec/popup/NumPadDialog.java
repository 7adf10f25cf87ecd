/*
 * Shows a numeric keypad dialog at the bottom of the screen for typing a purchase quantity for one
 * cart line, and hands the confirmed value to the presenter. The line is addressed by a group
 * index into the ShopCartAllInfo list and a child index within that group. show() must run before
 * any click: it stores the target, resets the typed buffer, inflates the layout, looks up each key
 * view and only then binds the listeners. onClick keeps the inputNumber buffer and the shown text
 * in step, and on confirm checks the value against the line's stock before passing it on and
 * dismissing.
 */
package app.goods.spec.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartAllInfo;
import com.calvora.onlineshopkeeper.shopcart.model.ShopCartValiteInfo;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import shopcart.presenter.ShopCartPresenter;
import app.kit.utils.NumberUtils;

import java.util.List;

public class  NumPadDialog implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	/**
	 * Receives the confirmed quantity through updateBuyNum, together with the group and child
	 * indices.
	 */
	private ShopCartPresenter listener;
	/**
	 * Selects the ShopCartAllInfo in shopCartList; childIndex then selects the ShopCartValiteInfo
	 * inside that group's getShopCartList().
	 */
	private int groupIndex;
	private int childIndex;
	/**
	 * Typed digits, mirrored into inputView after every key; show() resets it so a reopened pad
	 * starts empty.
	 */
	private String inputNumber = "";
	private List<ShopCartAllInfo> shopCartList;
	/**
	 * pop（弹框）
	 */
	private TextView inputView, key1View, key2View, key3View, key4View, key5View, key6View,
			key7View, key8View, key9View,  key0View,deleteView, sureView, cancelView;

	/**
	 * Holds no state until show() is called, so one instance can be reused for different cart
	 * lines.
	 */
	public NumPadDialog() {

	}

	/**
	 * 初始化键盘内数字按钮, 注册监听器.
	 */
	private void bindClickListeners() {
		// Must run after show() has looked up the views, or each call here hits a null field;
		// every key routes to this class's onClick, which dispatches on the view id.
		deleteView.setOnClickListener(this);
		// 数字按钮
		key1View.setOnClickListener(this);
		key2View.setOnClickListener(this);
		key3View.setOnClickListener(this);
		key4View.setOnClickListener(this);
		key5View.setOnClickListener(this);
		key6View.setOnClickListener(this);
		key7View.setOnClickListener(this);
		key8View.setOnClickListener(this);
		key9View.setOnClickListener(this);
		key0View.setOnClickListener(this);//0
		sureView.setOnClickListener(this);//确定
		cancelView.setOnClickListener(this);//取消
	}

	public void show(Context context, int groupIndex, int childIndex, List<ShopCartAllInfo> shopCartList,ShopCartPresenter listener) {
		this.context = context;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.listener = listener;
		this.shopCartList = shopCartList;
		inputNumber = "";
		// A new Dialog and view tree are built on every show(), so the key fields always point at
		// the dialog currently visible.
		dialog = new Dialog(context, R.style.DialogTheme);
		View inflate = View.inflate(context, R.layout.xian_shang_zhang_gui_popwindow_put_num, null);
		inputView = (TextView) inflate.findViewById(R.id.tv_put_in_hint);
		deleteView = (TextView) inflate.findViewById(R.id.tv_putin_delete);

		key1View = (TextView) inflate.findViewById(R.id.tv_num_1);//1
		key2View = (TextView) inflate.findViewById(R.id.tv_num_2);
		key3View = (TextView) inflate.findViewById(R.id.tv_num_3);
		key4View = (TextView) inflate.findViewById(R.id.tv_num_4);
		key5View = (TextView) inflate.findViewById(R.id.tv_num_5);
		key6View = (TextView) inflate.findViewById(R.id.tv_num_6);
		key7View = (TextView) inflate.findViewById(R.id.tv_num_7);
		key8View = (TextView) inflate.findViewById(R.id.tv_num_8);
		key9View = (TextView) inflate.findViewById(R.id.tv_num_9);//9
		key0View = (TextView) inflate.findViewById(R.id.tv_num_0);//0
		sureView = (TextView) inflate.findViewById(R.id.tv_num_sure);//确定
		cancelView = (TextView) inflate.findViewById(R.id.tv_num_cancel);//取消
		dialog.setContentView(inflate);
		bindClickListeners();
		Window window = dialog.getWindow();
		//设置对话框大小
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_putin_delete) {
			// 删除一位数字
			if (inputNumber.length() > 0) {
				// Delete on an empty buffer changes nothing, but the text is still rewritten from
				// the buffer.
				inputNumber = inputNumber.substring(0, inputNumber.length() - 1);
			}
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_1) {
			inputNumber = inputNumber + "1";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_2) {
			inputNumber = inputNumber + "2";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_3) {
			inputNumber = inputNumber + "3";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_4) {
			inputNumber = inputNumber + "4";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_5) {
			inputNumber = inputNumber + "5";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_6) {
			inputNumber = inputNumber + "6";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_7) {
			inputNumber = inputNumber + "7";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_8) {
			inputNumber = inputNumber + "8";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_9) {
			inputNumber = inputNumber + "9";
			inputView.setText(inputNumber);
		} else if (v.getId() == R.id.tv_num_0) {
			// A leading zero is refused: a 0 is appended only when the shown text is non-empty, so
			// pressing 0 first shows the tip toast, while pressing 1 and then 0 gives "10".
			if (inputView.getText().toString().trim().length() > 0) {
				inputNumber = inputNumber + "0";
				inputView.setText(inputNumber);
			}else{
				ProgressManager.getInstance().showToast(context,R.string.xian_shang_input_num_tip1);
			}
		} else if (v.getId() == R.id.tv_num_cancel) {
			//点击取消按钮
			dialog.dismiss();
		} else if (v.getId() == R.id.tv_num_sure) {
			// Fetches the cart line being edited, whose stock bounds the accepted quantity.
			ShopCartValiteInfo cartValiteInfo = shopCartList.get(groupIndex).getShopCartList().get(childIndex);
			//点击确认按钮
			if(NumberUtils.toInt(inputView.getText().toString().trim(),0)  > NumberUtils.toInt(cartValiteInfo.getStock(),0)){
				ProgressManager.getInstance().showToast(context,"已到达库存上限");
				inputView.setText(cartValiteInfo.getStock());
				inputNumber = inputView.getText().toString();
				return;
			}
			if (TextUtils.isEmpty(inputView.getText().toString().trim())){
				ProgressManager.getInstance().showToast(context,R.string.xian_shang_input_num_tip);
				return;
			}
			// Exactly "0" can reach this point, for example after the stock clamp wrote a stock of
			// "0"; the text is cleared and the pad stays open.
			if("0".equals(inputView.getText().toString().trim())){
				inputView.setText("");
				ProgressManager.getInstance().showToast(context,R.string.xian_shang_input_num_tip1);
				return;
			}
			// Passes the trimmed text as a string, then clears the field and closes the dialog.
			listener.updateBuyNum(context,groupIndex, childIndex, inputView.getText().toString().trim());
			inputView.setText("");
			dialog.dismiss();
		}
	}
}

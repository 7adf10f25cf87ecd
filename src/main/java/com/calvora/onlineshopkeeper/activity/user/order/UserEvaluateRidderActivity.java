/*
 * Lets the user score a rider and write a comment for an order, showing the rider's photo and name
 * from the intent extras. The rating bar records a whole-number score. The submit click sends the
 * order ID, rider token, evaluation type, score and text, and closes with RESULT_OK once the
 * server returns code 100.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvora.onlineshopkeeper.R;
import com.zenvirix.customview.ratingbar.BaseRatingBar;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;

import app.api.OrderApi;
import app.binding.EvaluateDeliveryBinding;
import app.base.BaseLoadActivity;
import app.kit.utils.NetErrorHandler;

/**
 * 对骑手打分评价界面
 *
 */
public class UserEvaluateRidderActivity extends BaseLoadActivity implements BaseRatingBar.OnRatingChangeListener, View.OnClickListener {

	private String orderId = "";
	/**
	 * Passed through unchanged to evaluateRider; this screen does not interpret it.
	 */
	private String evaluateType = "";
	private String deliveryScore = "";
	private String riderToken = "";
	private String riderImage = "";
	private String riderName = "";
	private String evaluateContent = "";
	private boolean scoreSelected = false;
	private EvaluateDeliveryBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("keyID");
		evaluateType = getIntent().getStringExtra("evaluate_type");
		riderToken = getIntent().getStringExtra("riddertoken");
		riderImage = getIntent().getStringExtra("ridderImg");
		riderName = getIntent().getStringExtra("ridderName");
		getLoadManager().getTitleTextView().setText(R.string.evaluate_delivery_title);
		binding = EvaluateDeliveryBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRootLayout());
		loadRiderInfo();
		bindListeners();
	}

	/**
	 * 显示骑手信息
	 */
	private void loadRiderInfo() {
		ImageLoadUtils.loadCircleImage(getActivityContext(), R.drawable.default_img, riderImage, binding.deliveryImage);
		binding.deliveryNameText.setText(riderName);
	}

	/**
	 * 为视图添加监听器
	 */
	private void bindListeners() {
		binding.submitButton.setOnClickListener(this);
		binding.ratingBar.setOnRatingChangeListener(this);
	}

	/**
	 * 提交评价内容
	 */
	private void submitEvaluation() {
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		// The progress dialog closes on any server response; other codes show the server's message
		// and keep the screen open for another try.
		addCall("evaluateRider", OrderApi.evaluateRider(orderId, riderToken,
				evaluateType, deliveryScore, evaluateContent, (t, response) -> {
					ProgressManager.getInstance().dismissProgressDialog();
					switch (response.code) {
					case 100:
						setResult(RESULT_OK);
						finish();
						break;

					default:
						ProgressManager.getInstance().showToast(getActivityContext(), response.message);
						break;
					}
				}, (t, error) -> {
					NetErrorHandler.handleError(getActivityContext(), t);
				}));
	}

	@Override
	public void onRatingChange(BaseRatingBar ratingBar, float RatingCount) {
		scoreSelected = true;
		// The sent score is truncated to a whole number, while the label shows the raw float: 4.5
		// stars send "4" and show "4.5分".
		int grade = (int) RatingCount;
		deliveryScore = grade + "";
		binding.scoreText.setText(RatingCount + "分");
	}

	@Override
	public void onClick(View v) {
		// Only the view with id tv_submit triggers submission, which needs a chosen rating and
		// then non-empty text, checked in that order.
		if (v.getId() == R.id.tv_submit) {
			if (!scoreSelected) {
				ProgressManager.getInstance().showToast(getActivityContext(), getResources().getString(R.string.evaluate_delivery_score_hint));
				return;
			}
			evaluateContent = binding.evaluateInput.getText().toString();
			if (TextUtils.isEmpty(evaluateContent)) {
				ProgressManager.getInstance().showToast(getActivityContext(), getResources().getString(R.string.evaluate_input_hint_please));
				return;
			}
			submitEvaluation();
		}
	}
}

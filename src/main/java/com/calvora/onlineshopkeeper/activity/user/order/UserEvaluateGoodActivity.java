/*
 * Collects a delivery score for the rider plus a score, text and optional photos for each
 * purchased goods item, then submits them as one comment for the order. onCreate turns the goods
 * passed in the intent into one editable entry each, shown by EvaluateGoodsAdapter under a rating
 * header and above a submit footer. Photos chosen for an entry come back through onActivityResult
 * and replace that entry's picked list. Submitting first checks that every score and text is
 * filled, then uploads each entry's photo group one after another. Only after the last group
 * succeeds does it send the scores, texts and image URLs as JSON.
 */
package com.calvora.onlineshopkeeper.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvora.onlineshopkeeper.R;
import com.calvora.onlineshopkeeper.model.UploadFileReturnInfo;
import com.calvora.onlineshopkeeper.model.user.goods.UserGoodInfo;
import com.calvora.onlineshopkeeper.model.user.order.UserEvalauteGoodGalleyInfo;
import com.calvora.onlineshopkeeper.model.user.order.UserEvalauteGoodInfo;
import com.calvora.onlineshopkeeper.model.user.order.UserEvaluateGoodContentInfo;
import com.calvora.onlineshopkeeper.utils.ImageUtils;
import com.zenvirix.customview.ratingbar.BaseRatingBar;
import com.zenvirix.hhsoftsdkkit.picture.PictureUtils;
import com.zenvirix.hhsoftsdkkit.picture.entity.PictureInfo;
import com.zenvirix.hhsoftsdkkit.utils.ImageLoadUtils;
import com.zenvirix.hhsoftsdkkit.utils.ProgressManager;
import com.zenvirix.view.image.GalleryUploadImageInfo;

import app.api.OrderApi;
import app.api.SystemApi;
import app.binding.UserEvaluateGoodBinding;
import app.listener.HHSoftOnScaleImageLoadListener;
import app.ui.order.EvaluateGoodsAdapter;
import app.base.BaseLoadActivity;
import app.kit.utils.NetErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateGoodActivity extends BaseLoadActivity 
												implements BaseRatingBar.OnRatingChangeListener, View.OnClickListener {
	
	private String orderId = "";
	/**
	 * Rider score as whole-number text, set by onRatingChange; scoreSelected records that it was
	 * set at least once.
	 */
	private String deliveryScore = "";
	private String riderToken = "";
	private String galleyJson = "[]";
	private BaseRatingBar ratingBar;
	private TextView scoreTextView;
	private boolean scoreSelected = false;
	private TextView submitButton;
	/**
	 * Adapter position of the entry whose photo picker is open; onActivityResult writes the picked
	 * images to this entry.
	 */
	private int currentPosition = 0;
	private List<UserGoodInfo> goodsList;
	private List<UserEvalauteGoodInfo> evaluateList;
	private EvaluateGoodsAdapter evaluateAdapter;
	private List<UserEvaluateGoodContentInfo> contentInfos;
	/**
	 * Non-empty photo groups in entry order, rebuilt on each submit. galleryPositions holds the
	 * entry position of each group: photos on entries 0 and 2 give two groups with positions [0,
	 * 2].
	 */
	private List<List<GalleryUploadImageInfo>> galleryImageLists;
	/**
	 * Upload results, one per finished group in upload order, reset on each submit so a retry
	 * starts over.
	 */
	private List<UserEvalauteGoodGalleyInfo> galleryInfos;
	// 每组晒单图片对应的商品位置
	private List<Integer> galleryPositions;
	private UserEvaluateGoodBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderID");
		riderToken = getIntent().getStringExtra("riderToken");
		// goodList must be present, since its size is read right away and it drives the entries.
		goodsList = getIntent().getParcelableArrayListExtra("goodList");
		Log.i("tag_dev", "onCreate: "+goodsList.size());
		getLoadManager().getTitleTextView().setText(R.string.evaluate);
		binding = UserEvaluateGoodBinding.inflate(getLayoutInflater());
		getContentLayout().addView(binding.getRootLayout());
		createHeaderView();
		createFooterView();
		initEvaluateList();
		bindListeners();
	}
	
	/**
	 * 初始化评价列表
	 */
	private void initEvaluateList() {
		// With no goods nothing is built: no entries, header, footer or adapter.
		if(goodsList.size()==0){
			return;
		}
		evaluateList = new ArrayList<>();
		for(int i=0;i<goodsList.size();i++){
			UserGoodInfo gInfo = goodsList.get(i);
			UserEvalauteGoodInfo info = new UserEvalauteGoodInfo();
			info.setGoodName(gInfo.getGoodsName());
			info.setGoodImg(gInfo.getGoodsImg());
			// Each entry starts with score "0" and empty text, which the submit check treats as
			// not yet filled.
			info.setCommentcontent("");
			info.setGoodsscore("0");
			info.setOrdergoodsid(gInfo.getOrderGoodsID());;
			info.setStoregoodsid(gInfo.getGoodsID());;
			info.setGalleyList(new ArrayList<>());
			info.setGalleyClickList(new ArrayList<>());
			evaluateList.add(info);
		}
		// These calls inflate the header and footer again and point ratingBar, scoreTextView and
		// submitButton at the views actually added to the list.
		binding.listView.addHeaderView(createHeaderView());
		binding.listView.addFooterView(createFooterView());
		evaluateAdapter = new EvaluateGoodsAdapter(getActivityContext(), evaluateList, new HHSoftOnScaleImageLoadListener() {
			
			@Override
			public void onScaleImageLoad(int num, int width, String path) {
				
			}
			
			@Override
			public void onBrowseImage(int position, int itemPosition, List<GalleryUploadImageInfo>imageInfos) {
				int size = imageInfos.size();
				for (int i = 0; i < size; i++) {
					imageInfos.get(i).setBigImage(imageInfos.get(i).thumbImage());
				}
				ImageUtils.openPictureBrowser(getActivityContext(), itemPosition, (ArrayList<GalleryUploadImageInfo>) imageInfos);
			}
			
			@Override
			public void onImageListChange(int position, List<GalleryUploadImageInfo> imageInfos) {
				
			}
			
			@Override
			public void onDeleteImage(int position) {
				
			}
			
			@Override
			public void onLoadBigImage(String bigImagePath, ImageView imageView) {
				
			}
			
			@Override
			public void onImageClick(int position, String imagePath) {
				
			}
			
			@Override
			public void onChooseImage(int position, int canChooseNum) {
				// Remembers which entry asked for photos, because the picker result arrives later
				// in onActivityResult without it.
				currentPosition = position;
				Log.i("tag_dev", "onChooseImage: "+currentPosition);
				ImageUtils.openPictureSelector(getActivityContext(), 1, canChooseNum, true);
			}

			@Override
			public void onLoadImage(int position, String imagePath, ImageView imageView) {
				ImageLoadUtils.loadImage(getActivityContext(), R.drawable.default_img, imagePath, imageView);
			}
		});
		binding.listView.setAdapter(evaluateAdapter);
	}
	
	/**
	 * 创建底部试图
	 */
	private View createFooterView() {
		View footerView = LayoutInflater.from(getActivityContext())
				.inflate(R.layout.footer_view_for_evaluate_lv, null);
		submitButton = (TextView) findViewCompat(footerView, R.id.tv_submit);
		return footerView;
	}
	
	/**
	 * 创建头部试图
	 */
	private View createHeaderView(){
		View headerView = LayoutInflater.from(getActivityContext())
				.inflate(R.layout.header_view_for_evaluate_lv, null);
		ratingBar = (BaseRatingBar) findViewCompat(headerView, R.id.rat_ridder_evaluate);
		scoreTextView = (TextView) findViewCompat(headerView, R.id.tv_ridder_score);
		return headerView;
	}
	/**
	 * 为视图添加监听器
	 */
	private void bindListeners(){
		// Must run after initEvaluateList so the listeners go to the header and footer views it
		// attached.
		ratingBar.setOnRatingChangeListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onRatingChange(BaseRatingBar ratingBar, float RatingCount) {
		scoreSelected = true;
		// The rating is truncated to a whole number: 4.5 stars store "4" and show "4分".
		int grade = (int) RatingCount;
		deliveryScore = grade + "";
		scoreTextView.setText(grade + "分");

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, and only request code 188 is handled as a picker result.
		if (-1 == resultCode) {
			if (requestCode == 188) {// 图片拍照或者相册
				List<PictureInfo> listAfter = PictureUtils.obtainSelectResult(data);
				List<GalleryUploadImageInfo> galleryImageInfos = new ArrayList<>();
				for (int i = 0; i < listAfter.size(); i++) {
					GalleryUploadImageInfo galleryImages = new GalleryUploadImageInfo();
					// The compressed file is used when the picker produced one, else the original
					// path.
					if (listAfter.get(i).isCompressed()) {
						galleryImages.setThumbImage(listAfter.get(i).getCompressPath());
					} else {
						galleryImages.setThumbImage(listAfter.get(i).getPath());
					}
					galleryImages.setGalleryId("0");
					galleryImageInfos.add(galleryImages);
				}
				// Replaces, not appends to, the current entry's picked list, then tells the
				// adapter which entry changed.
				evaluateAdapter.getItems().get(currentPosition).setGalleyClickList(galleryImageInfos);
				evaluateAdapter.setGalleryPosition(currentPosition);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: rider score, then any entry with an empty or "0" score, then any
		// entry with empty text. The first failing check shows its toast and stops.
		if(!scoreSelected){
			ProgressManager.getInstance().showToast(getActivityContext(), R.string.evaluate_delivery_score_hint);
			return;
		}
		boolean isScoreNull = false;
		List<UserEvalauteGoodInfo> evaluateInfos = evaluateAdapter.getItems();
		for(int i=0;i<evaluateInfos.size();i++){
			if(TextUtils.isEmpty(evaluateInfos.get(i).getGoodsscore().trim()) || "0".equals(evaluateInfos.get(i).getGoodsscore().trim())){
				isScoreNull = true;
			}
		}
		boolean isContentNull = false;
		for(int i=0;i<evaluateInfos.size();i++){
			if(TextUtils.isEmpty(evaluateInfos.get(i).getCommentcontent().trim())){
				isContentNull = true;
			}
		}
		if(isScoreNull){
			ProgressManager.getInstance().showToast(getActivityContext(), "请给本次购买的商品打分");
			return;
		}
		if(isContentNull){
			ProgressManager.getInstance().showToast(getActivityContext(), "请输入评价内容");
			return;
		}
		
		// Copies only the fields sent to the server from each entry; submitEvaluation serializes
		// the list with Gson.
		contentInfos = new ArrayList<>();
		List<UserEvalauteGoodInfo> infos = evaluateAdapter.getItems();
		for(int i=0;i<infos.size();i++){
			UserEvalauteGoodInfo info = infos.get(i);
			UserEvaluateGoodContentInfo conInfo = new UserEvaluateGoodContentInfo();
			conInfo.setCommentcontent(info.getCommentcontent());
			conInfo.setGoodsscore(info.getGoodsscore());
			conInfo.setOrdergoodsid(info.getOrdergoodsid());
			conInfo.setStoregoodsid(info.getStoregoodsid());
			contentInfos.add(conInfo);
		}
		galleryImageLists = new ArrayList<>();
		List<Integer> numList = new ArrayList<>();
		// Entries without photos are skipped, so a group's index differs from its entry position
		// once an entry is skipped.
		for(int i=0;i<evaluateAdapter.getItems().size();i++){
			List<GalleryUploadImageInfo> infos2 = evaluateAdapter.getItems().get(i).getGalleyClickList();
			if(infos2.size()!=0){
				galleryImageLists.add(infos2);
				numList.add(i);
			}
		}
		// Without photos the comment is sent at once; otherwise upload starts with group 0, and
		// the chain in uploadGalleryImages sends the comment at the end.
		if(galleryImageLists.size()==0){
			submitEvaluation();
		}else{
			galleryInfos = new ArrayList<>();
			galleryPositions = numList;
			uploadGalleryImages(galleryImageLists.get(0),0);
		}
		
	}
	
	/**
	 * 为商品上传晒单图片
	 * 
	 * @param index 图片组在 galleryImageLists 中的下标
	 */
	@SuppressWarnings("unchecked")
	private void uploadGalleryImages(List<GalleryUploadImageInfo> list,int index) {
		// Each next group starts only from the previous success callback, so galleryInfos stays in
		// group order and index maps through galleryPositions to the right entry.
		uploadIndex = index;
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("uploadFile", SystemApi.uploadFile("13", list, (t, response) -> {
			ProgressManager.getInstance().dismissProgressDialog();
			switch (response.code) {
			case 100:
				List<UploadFileReturnInfo> uploadFileInfoList = (List<UploadFileReturnInfo>) response.object;
				int lenght = uploadFileInfoList.size();
				StringBuilder stringBuilder = new StringBuilder();
				// Joins the returned URLs with commas and no trailing comma: three results give
				// "u1,u2,u3".
				for (int i = 0; i < lenght; i++) {
					UploadFileReturnInfo info = uploadFileInfoList.get(i);
					if(i==uploadFileInfoList.size()-1){
						stringBuilder.append(info.getImgUrl());
					}else{
						stringBuilder.append(info.getImgUrl()).append(",");
					}
				}
				UserEvalauteGoodGalleyInfo info = new UserEvalauteGoodGalleyInfo();
				info.setImgurl(stringBuilder.toString());
				info.setOrdergoodsid(evaluateAdapter.getItems().get(galleryPositions.get(index)).getOrdergoodsid());
				galleryInfos.add(info);
				// After the last group, e.g. index 1 of 2, the comment is sent; otherwise the next
				// group is uploaded.
				if(uploadIndex == galleryImageLists.size()-1){
					submitEvaluation();
				}else{
					uploadIndex++;
					uploadGalleryImages(galleryImageLists.get(uploadIndex),uploadIndex);
				}
				
				break;
			default:
				// A failed group sets uploadIndex to -1 and stops the chain, so nothing is
				// submitted; pressing submit again rebuilds the groups and starts from group 0.
				uploadIndex = -1;
				ProgressManager.getInstance().showToast(getActivityContext(), response.message);
				break;
			}
		}, (t, error) -> {
			uploadIndex = -1;
			NetErrorHandler.handleError(getActivityContext(), t);
		}));
	}
	
	/**
	 * 提交评价内容
	 */
	private void submitEvaluation() {
		// When no groups were uploaded, the gallery is sent as the empty JSON array "[]".
		if(galleryInfos==null || galleryInfos.size() == 0){
			galleyJson = "[]";
		}else{
			Gson gson = new Gson();
			galleyJson = gson.toJson(galleryInfos);
		}
		ProgressManager.getInstance().showProgressDialog(getActivityContext(), R.string.waiting, false);
		addCall("addOrderGoodsCommentInfo", OrderApi.addOrderGoodsComment(orderId,deliveryScore,riderToken,
				new Gson().toJson(contentInfos),galleyJson, (t, response) -> {
					ProgressManager.getInstance().dismissProgressDialog();
					switch (response.code) {
					case 100:
						ProgressManager.getInstance().showToast(getActivityContext(), response.message);
						// RESULT_OK tells the calling screen the comment was accepted before this
						// one closes.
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
	/**
	 * Index in galleryImageLists of the group being uploaded; it is -1 before any upload and after
	 * a failure.
	 */
	int uploadIndex =-1 ;// 当前上传的图片组下标

}

/*
 * Shows a full-size overlay inside a FrameLayout container for the loading, failed and no-data
 * states, and removes it again on success. setStatus first rebinds the click handlers for the new
 * status. It then either fills the overlay's image and text and attaches it once, or detaches it.
 * The image and text come from a per-status prompt map set through setBackgroundColor, or from
 * built-in drawables and strings when the map has no entry. Click options stored through setAction
 * replace the default handling, in which a tap on a failed overlay switches back to loading.
 */
package com.zenvirix.hhsoftsdkkit.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvirix.hhsoftsdkkit.model.BackgroundColor;
import com.zenvirix.hhsoftsdkkit.model.ClickOption;
import com.zenvirix.hhsoftsdkkit.model.LoadPrompt;
import com.zenvirix.hhsoftsdkkit.proxy.HHSoftLoadStatus;
import com.zenvirix.hhsoftsdkkit.proxy.LoadView;

import app.resource.DrawableRes;
import app.resource.IdRes;
import app.resource.LayoutRes;
import app.resource.StringResIds;

import java.util.HashMap;
import java.util.Map;

public class DefaultLoadView implements LoadView {
	private AnimationDrawable animation;
	/**
	 * Keyed by status; only FAILED and NODATA entries are ever added, because setAction ignores
	 * LOADING and SUCCESS.
	 */
	private Map<HHSoftLoadStatus, ClickOption> actions = new HashMap<>();
	/**
	 * Replaced as a whole, not merged, when setBackgroundColor supplies a non-null map; a status
	 * found here ignores the message passed to showStatus.
	 */
	private Map<HHSoftLoadStatus, LoadPrompt> styles = new HashMap<>();
	private Context context;
	private View container;
	private ImageView loadingImage;
	private TextView loadingText;
	private View loadView;

	/**
	 * May be null; it is only notified on entering LOADING.
	 */
	private HHSoftLoadViewManager.LoadViewListener listener;

	public DefaultLoadView(Context context, View view, HHSoftLoadViewManager.LoadViewListener listener) {
		this.container = view;
		this.context = context;
		this.listener = listener;
		// Inflated without a parent, so it is not attached anywhere until showStatus adds it to
		// the container.
		loadView = View.inflate(context, LayoutRes.hhsoft_include_load_view_default, null);
		loadingImage = (ImageView) loadView.findViewById(IdRes.zenvirix_iv_loading_first);
		loadingText = (TextView) loadView.findViewById(IdRes.zenvirix_tv_loading_first);
	}

	@Override
	public void setBackgroundColor(BackgroundColor backgroundColor) {
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
		loadView.setBackgroundColor(Color.parseColor(backgroundColor.color));
		Map<HHSoftLoadStatus, LoadPrompt> style = backgroundColor.prompts;
		if (style != null) {
			this.styles = style;
		}
	}

	/**
	 * Loading and success clear both listeners. Failure uses a configured action or falls back to
	 * a retry listener on both the overlay and the image. No-data uses a configured action or
	 * clears both listeners.
	 */
	private void applyDefaultClick(HHSoftLoadStatus status) {
		switch (status) {
			case LOADING:
			case SUCCESS:
				loadView.setOnClickListener(null);
				loadingImage.setOnClickListener(null);
				break;
			case FAILED:
				if (!applyStatusAction(status)) {
					View.OnClickListener listener = new RetryClickListener();
					loadView.setOnClickListener(listener);
					loadingImage.setOnClickListener(listener);
				}
				break;
			case NODATA:
				if (!applyStatusAction(status)) {
					loadingImage.setOnClickListener(null);
					loadView.setOnClickListener(null);
				}
				break;
		}
	}

	/**
	 * Returns false when no option exists for the status, so the caller applies its default. The
	 * flag puts the listener on the image alone when true and on the whole overlay when false,
	 * clearing the other view so only one of them reacts.
	 */
	private boolean applyStatusAction(HHSoftLoadStatus status) {
		if (actions == null || actions.get(status) == null) {
			return false;
		}
		ClickOption clickOption = actions.get(status);
		if (clickOption.isObtainEventsEqual()) {
			loadingImage.setOnClickListener(clickOption.getClickListener());
			loadView.setOnClickListener(null);
		} else {
			loadingImage.setOnClickListener(null);
			loadView.setOnClickListener(clickOption.getClickListener());
		}
		return true;
	}

	private void showStatus(HHSoftLoadStatus status, String message) {
		// Halts a running loading animation before its background is replaced.
		stopAnimation();
		int imageId = 0;
		LoadPrompt loadPrompt = styles.get(status);
		// setStatus always passes a null message, so the built-in string for the status is used.
		// Any other status, such as SUCCESS, gets image 0 and empty text.
		if (loadPrompt == null) {
			switch (status) {
				case LOADING:
					imageId = DrawableRes.hhsoft_loading_anim;
					if (TextUtils.isEmpty(message)) {
						message = loadString(StringResIds.zenvirix_load_state_loading);
					}
					break;
				case FAILED:
					imageId = DrawableRes.hhsoft_loading_state_error;
					if (TextUtils.isEmpty(message)) {
						message = loadString(StringResIds.zenvirix_load_state_failed);
					}
					break;
				case NODATA:
					imageId = DrawableRes.hhsoft_loading_state_no_data;
					if (TextUtils.isEmpty(message)) {
						message = loadString(StringResIds.zenvirix_load_state_no_data);
					}
					break;
				default:
					imageId = 0;
					message = "";
					break;
			}
		} else {
			// A custom prompt overrides both the drawable and the message.
			imageId = loadPrompt.getDrawableId();
			message = loadPrompt.getMessage();
		}
		loadingImage.setBackgroundResource(imageId);
		loadingText.setText(message);
		// The container must be a FrameLayout, or this cast throws ClassCastException.
		FrameLayout frameLayout = (FrameLayout) container;
		int index = frameLayout.indexOfChild(loadView);
		// Checking the index avoids adding the view a second time, which would throw because a
		// view can have only one parent. Adding at index -1 appends it last, so it draws above the
		// other children.
		if (index == -1) {
			frameLayout.addView(loadView, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private String loadString(int id) {
		return context.getString(id);
	}

	private void startAnimation() {
		// Only an AnimationDrawable background animates; other backgrounds are left static.
		// Starting it is posted to the image's message queue instead of being called inline.
		if (loadingImage.getBackground() instanceof AnimationDrawable) {
			animation = (AnimationDrawable) loadingImage.getBackground();
			loadingImage.post(new Runnable() {
				@Override
				public void run() {
					animation.start();
				}
			});
		}
	}

	private void stopAnimation() {
		if ((animation != null) && animation.isRunning()) {
			animation.stop();
		}
	}

	@Override
	public void setStatus(HHSoftLoadStatus status) {
		// Listeners are rebound before the overlay content changes.
		applyDefaultClick(status);
		switch (status) {
			case LOADING:
				showStatus(status, null);
				startAnimation();
				if (listener != null) {
					listener.onLoading();
				}
				break;
			case FAILED:
			case NODATA:
				showStatus(status, null);
				break;
			case SUCCESS:
				// Success detaches the overlay if it is attached and stops any animation.
				FrameLayout frameLayout = (FrameLayout) container;
				int index = frameLayout.indexOfChild(loadView);
				if (index != -1) {
					frameLayout.removeViewAt(index);
				}
				stopAnimation();
				break;
		}
	}

	/**
	 * An existing option is updated in place. The new values take effect only the next time
	 * setStatus calls applyStatusAction.
	 */
	public void setAction(HHSoftLoadStatus status, View.OnClickListener listener, boolean isLoadImage) {
		if (status == HHSoftLoadStatus.LOADING) {
			return;
		}
		HHSoftLoadStatus loadStatus = HHSoftLoadStatus.SUCCESS;
		if (status == loadStatus) {
			return;
		}
		ClickOption option = actions.get(status);
		if (option == null) {
			option = new ClickOption(listener, isLoadImage);
			actions.put(status, option);
		} else {
			option.setObtainEventsEqual(isLoadImage);
			option.setClickListener(listener);
		}
	}

	@Override
	public void setClickListener(HHSoftLoadStatus status, View.OnClickListener listener) {
		// Always passes false, so the listener goes on the whole overlay.
		setAction(status, listener, false);
	}

	/**
	 * Only moves the view back to LOADING, which shows the animation and notifies the listener.
	 */
	private class RetryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			setStatus(HHSoftLoadStatus.LOADING);
		}
	}

}

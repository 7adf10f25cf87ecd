/*
 * Binds the activity_video_play layout. bind finds one JZVideoPlayerStandard by ID, and getRoot
 * returns the LinearLayout root that holds it. The binding only exposes the player; setting its
 * source and starting playback are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.JZVideoPlayerStandard;

import com.calvora.onlineshopkeeper.R;

/**
 * 视频播放
 */
public final class VideoPlayBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final JZVideoPlayerStandard videoPlayer;

    private VideoPlayBinding(@NonNull LinearLayout rootView,
      @NonNull JZVideoPlayerStandard videoPlayer) {
        this.rootView = rootView;
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false so the parent only lends layout parameters; a true attachToParent
        // needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the block still sets id first, so a missing player breaks out with
        // id holding the player's ID.
        missingId: {
            id = R.id.jz_video_play;
            JZVideoPlayerStandard videoPlayer = rootView.findViewById(id);
            if (videoPlayer == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new VideoPlayBinding((LinearLayout) rootView, videoPlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

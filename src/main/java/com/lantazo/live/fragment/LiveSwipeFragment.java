/*
 * Shows the image of one live stream as a page in a swipeable set, with a touch overlay that is
 * only visible while the page is the visible one. newInstance puts the LiveStream into the
 * arguments, and onViewCreated reads it back, finds the views and loads the image. The visibility
 * callbacks and onPause then show or hide the overlay holder.
 */
package com.lantazo.live.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantazo.ring.R;
import com.lantazo.ringme.BaseFragment;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;

public class LiveSwipeFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and readArguments reads. Both must use the same key or
     * the cast stream will be null.
     */
    public static String streamingUserKey = "streaming_user_key";
    View rootView;
    LiveStream liveUser;
    ImageView touchImageView;
    FrameLayout touchViewHolder;

    /**
     * The isViewReady guard covers visibility changes that arrive before onViewCreated has found
     * the overlay views.
     */
    @Override
    protected void onInvisible() {
        if (!isViewReady()) {
            return;
        }
        touchViewHolder.setVisibility(View.GONE);
    }

    @Override
    protected void onVisible() {
        if (!isViewReady()) {
            return;
        }
        touchViewHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        touchViewHolder.setVisibility(View.GONE);
    }

    public static Fragment newInstance(LiveStream streamingUserName) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(streamingUserKey, streamingUserName);

        LiveSwipeFragment fragment = new LiveSwipeFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_swipe_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: bindUserImage needs both liveUser from readArguments and
        // touchImageView from findViews.
        readArguments();
        findViews();
        bindUserImage();
    }

    private void bindUserImage() {
        LiveConstants.loadImage(liveUser.getImageUrl(), touchImageView);
    }

    private void readArguments() {
        liveUser = (LiveStream) getArguments().getSerializable(streamingUserKey);
    }

    private void findViews() {
        touchViewHolder = (FrameLayout) rootView.findViewById(R.id.touch_view_holder);
        touchImageView = (ImageView) rootView.findViewById(R.id.touch_ImageView);
    }

}

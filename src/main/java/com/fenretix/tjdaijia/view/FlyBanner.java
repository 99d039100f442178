/*
 * Shows drawable resource ids one at a time in a single cropped ImageView, advancing on a Handler
 * timer. setImages copies the list, shows the first entry and restarts the timer. The timer task
 * moves to the next index and reposts itself, and attaching to or detaching from the window starts
 * and stops it. A click reports the index on screen.
 */
package com.fenretix.tjdaijia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一次显示一张，每 3 秒换下一张，循环播放
 */
public class FlyBanner extends FrameLayout {
    private static final long DELAY_TIME = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private ImageView mImageView;
    /**
     * Replaced by a copy in setImages, so later changes to the caller's list do not reach the
     * banner.
     */
    private List<Integer> mImages = new ArrayList<>();
    private int mCurrentPosition;
    private OnItemClickListener mOnItemClickListener;
    private Handler mHandler = new Handler();

    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the start: with 3 images, position 2 becomes 0. startPlay posts this task
            // only with two or more images.
            showImage((mCurrentPosition + 1) % mImages.size());
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentPosition keeps its old value after an empty list is set, so this check
                // keeps that stale index from being reported.
                if (mOnItemClickListener != null && !mImages.isEmpty()) {
                    mOnItemClickListener.onItemClick(mCurrentPosition);
                }
            }
        });
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<Integer> images) {
        mImages = new ArrayList<>(images);
        stopPlay();
        if (!mImages.isEmpty()) {
            showImage(0);
        }
        startPlay();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void showImage(int position) {
        mCurrentPosition = position;
        mImageView.setImageResource(mImages.get(position));
    }

    private void startPlay() {
        // Removing first leaves one pending task when both setImages and onAttachedToWindow start
        // play, not two timers.
        stopPlay();
        if (mImages.size() > 1) {
            mHandler.postDelayed(mPlayTask, DELAY_TIME);
        }
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Handler would keep reposting the task for a view that is off screen.
        stopPlay();
        super.onDetachedFromWindow();
    }
}

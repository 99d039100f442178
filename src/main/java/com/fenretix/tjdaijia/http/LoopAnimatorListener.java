/*
 * Replays a fixed group of animators together in an endless loop until cancelled. Each round
 * builds a new AnimatorSet with this listener attached, and the end of that set starts the next
 * round.
 */
package com.fenretix.tjdaijia.http;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class LoopAnimatorListener extends AnimatorListenerAdapter {

    private Animator[] animators;
    private boolean cancelled = false;

    public LoopAnimatorListener(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            playAnimators();
        }
    }

    public void start() {
        playAnimators();
    }

    public void cancel() {
        // Only stops the loop after the current round ends; the running set itself is not stopped.
        this.cancelled = true;
    }

    private void playAnimators() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(this);
        animatorSet.start();
    }
}

/*
 * Moves a spot fast near both ends and slowly through the middle, with square roots mirrored about
 * 0.5; 0.125 maps to 0.25.
 */
package com.fenretix.tjdaijia.http;

import android.view.animation.Interpolator;

class SpotsInterpolator implements Interpolator {

    private static double factor = 0.5;

    @Override
    public float getInterpolation(float input) {
        return input < 0.5 ? 0.5f * (float) Math.pow(input * 2, factor) :
                1 - 0.5f * (float) Math.pow((1 - input) * 2, factor);
    }
}

/*
 * A bare view for one loading spot whose horizontal position follows an animated factor.
 */
package com.fenretix.tjdaijia.http;

import android.content.Context;
import android.view.View;

class SpotView extends View {

    private int progressWidth;

    public SpotView(Context context) {
        super(context);
    }

    // Target of the "xFactor" property animation
    public void setXFactor(float factor) {
        // With a 200 px width, 0.5 puts the spot at x 100.
        setX(factor * progressWidth);
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }
}

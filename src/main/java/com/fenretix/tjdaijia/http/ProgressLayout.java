/*
 * A FrameLayout that reads how many animated spots it should hold from the Dialog styleable. The
 * value can come from layout XML, the default style attribute or the style resource. SpotsDialog
 * finds it in its layout, asks getSpotsCount and adds that many SpotView children.
 */
package com.fenretix.tjdaijia.http;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenretix.tjdaijia.R;

public class ProgressLayout extends FrameLayout {

    private int spotsCount;

    public ProgressLayout(Context context) {
        // The shorter constructors pass defaults down, so loadAttributes runs once per instance
        // whichever constructor is used.
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.Dialog, defStyleAttr, defStyleRes);

        // Falls back to 5 spots when the attribute is unset. SpotsDialog creates this many spots.
        spotsCount = typedArray.getInt(R.styleable.Dialog_DialogSpotCount, 5);
        // The TypedArray must be recycled after reading; the count has already been copied into
        // the field.
        typedArray.recycle();
    }

    public int getSpotsCount() {
        return spotsCount;
    }
}

package com.peldevik.overseas.sdk.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.peldevik.overseas.sdk.utils.ResUtil;

/**
 * A page of an SDK screen; the screen keeps the pages it showed on a stack.
 */
public class SdkView extends FrameLayout {
    public SdkView(Context context) {
        super(context);
    }

    /**
     * Inflates the named layout into this view and returns its root.
     */
    protected View inflateLayout(String layoutName) {
        // With attachToRoot true the layout becomes a child of this view, and inflate returns this
        // view itself.
        return LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), layoutName), this, true);
    }
}

// Stand-in for Google Play services' SignInButton: only the members CmgeGsLoginUtil calls.
package com.google.android.gms.common;

import android.content.Context;
import android.widget.Button;

/**
 * A plain Button here; Google's extends FrameLayout.
 */
public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    public SignInButton(Context context) {
        super(context);
        setText("Google");
        setAllCaps(false);
        setSize(SIZE_STANDARD);
    }

    // Sets the minimum width for the size (48, 120 or 200 dp); the text stays "Google".
    public void setSize(int size) {
        int widthDp;
        if (size == SIZE_STANDARD) {
            widthDp = 120;
        } else if (size == SIZE_WIDE) {
            widthDp = 200;
        } else if (size == SIZE_ICON_ONLY) {
            widthDp = 48;
        } else {
            throw new IllegalArgumentException("Unknown button size: " + size);
        }
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(widthDp * density));
        setMinimumWidth(Math.round(widthDp * density));
    }
}

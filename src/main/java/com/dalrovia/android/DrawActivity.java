/*
 * Shared static state only: the fields belong to no instance and keep their last values until set
 * again.
 */
package com.dalrovia.android;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Holds the overlay drawable and the blend bitmap that FilterFactory reads when it builds the
 * blend filters.
 */
public class DrawActivity extends Activity {
    public static int selectedOverlayResId;
    public static Bitmap filterBitmap;
}

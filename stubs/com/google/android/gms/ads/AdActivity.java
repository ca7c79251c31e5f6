// Stand-in for the Google Mobile Ads SDK (no ad servers here): the activity full-screen ads run in.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}

package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdLoadConfig;
import ads.AdPlacement;
import signals.InitializationListener;

/**
 * Each method takes a Context and a listener last, except c. c takes an Activity and two strings
 * and has no listener.
 */
public interface f_2 {
  void a(
      Context context,
      boolean enableDebugging,
      InitializationListener listener
  );

  void b(
      Context context,
      String format,
      AdLoadConfig config,
      InitializationListener listener
  );

  void d(
      Context context,
      AdPlacement placement,
      i_2 listener
  );

  void f(
      Context context,
      AdPlacement placement,
      h_2 listener
  );

  void e(
          Context context,
          RelativeLayout relativeLayout,
          AdPlacement placement,
          int width,
          int height,
          g_2 listener
  );

  void c(
      Activity activity,
      String placement,
      String mediatedData
  );
}

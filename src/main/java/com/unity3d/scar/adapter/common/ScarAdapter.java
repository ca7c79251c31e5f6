/*
 * The contract the ad layer calls. initialize and collectSignals take an InitializationListener,
 * collectSignals works for a given format, loadBannerAd fills the given RelativeLayout at the
 * given width and height, and show displays an ad by id.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdLoadConfig;
import ads.AdPlacement;
import signals.InitializationListener;

/**
 * Each method takes a Context and a listener last, except show. show takes an Activity and two strings
 * and has no listener.
 */
public interface ScarAdapter {
  void initialize(
      Context context,
      boolean enableDebugging,
      InitializationListener listener
  );

  void collectSignals(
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

  void loadBannerAd(
          Context context,
          RelativeLayout relativeLayout,
          AdPlacement placement,
          int width,
          int height,
          BannerAdListener listener
  );

  /**
   * In ScarAdapterBase the third argument is the key into the loaded ads, named seatId there. This
   * interface names it mediatedData.
   */
  void show(
      Activity activity,
      String placement,
      String mediatedData
  );
}

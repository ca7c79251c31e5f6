package com.unity3d.scar.adapter.common;

/** Listener of a banner ad load (ScarAdapter.loadBannerAd). The adapter only passes it on. */
public interface BannerAdListener {
}

package com.unity3d.scar.adapter.common;

/** Listener of a banner ad load (f_2.e). The adapter only passes it on. */
public interface g_2 {
}

package com.unity3d.scar.adapter.common;

/** Listener of a full-screen ad load (ScarAdapter.d). The adapter only passes it on. */
public interface i_2 {
}

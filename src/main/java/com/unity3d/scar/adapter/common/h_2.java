package com.unity3d.scar.adapter.common;

/** Listener of a full-screen ad load (ScarAdapter.f). The adapter only passes it on. */
public interface h_2 {
}

/*
 * Holds a single style constant.
 */
package com.jcodecraeer.xrecyclerview;

/** Replacement for the XRecyclerView library (not served): names of its indicator styles. */
public class ProgressStyle {
    public static final int BallBeat = 17;
}

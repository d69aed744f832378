/*
 * Pool factory for VelocityTracker2: get builds a new, empty tracker, and reset clears a tracker's
 * samples.
 */
package com.android.dazhihui.util;

final class VelocityTrackerFactory implements ChainedHolder {
    VelocityTrackerFactory() {
    }

    public final ValueHolder get() {
        return new VelocityTracker2((byte) 0);
    }

    public final void reset(ValueHolder element) {
        ((VelocityTracker2) element).clear();
    }
}

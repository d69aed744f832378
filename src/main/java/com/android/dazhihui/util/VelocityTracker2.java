/*
 * Estimates single-pointer fling velocity from recent touch samples kept in ten-slot ring buffers
 * of x, y and time. Instances come from a shared pool: obtain takes one through poolHead, and
 * recycle hands it back. The next field, with get and setNext, chains pooled instances together.
 * Callers feed each MotionEvent to addMovement, then call computeCurrentVelocity and read
 * getXVelocity and getYVelocity.
 */
package com.android.dazhihui.util;

import android.view.MotionEvent;

public final class VelocityTracker2 implements ValueHolder {
    static final VelocityTracker2[] trackers = new VelocityTracker2[1];
    private static final ChainedValue<VelocityTracker2> poolHead;
    int index;
    private VelocityTracker2 next;
    /**
     * Each sample array has one row, index 0, for the single tracked pointer; the loops bounded by
     * p <= 0 run once.
     */
    final float[][] xPositions;
    float[] yVelocity;
    final float[][] yPositions;
    float[] xVelocity;
    final long[][] timestamps;


    static {
        poolHead = new SynchronizedRef(new ObjectPool(new VelocityTrackerFactory()));
    }

    private VelocityTracker2() {
        this.xPositions = new float[1][10];
        this.yPositions = new float[1][10];
        this.timestamps = new long[1][10];
        this.yVelocity = new float[1];
        this.xVelocity = new float[1];
        clear();
    }

    // used by the pool factory to create new instances
    VelocityTracker2(byte marker) {
        this();
    }

    public static VelocityTracker2 obtain() {
        return poolHead.get();
    }

    public final Object get() {
        return this.next;
    }

    public final void computeCurrentVelocity(float maxVelocity) {
        for (int p = 0; p <= 0; p++) {
            float[] pastX = this.xPositions[p];
            float[] pastY = this.yPositions[p];
            long[] time = this.timestamps[p];
            int lastIndex = this.index;
            int oldestIndex;
            // A newest timestamp of Long.MIN_VALUE means there have been no samples since clear.
            // Only that slot is then used, and both velocities come out 0.
            if (time[lastIndex] != Long.MIN_VALUE) {
                // only samples from the last 200 ms are taken into account
                float oldestAcceptedTime = (float) (time[lastIndex] - 200L);
                int i = (lastIndex + 10 - 1) % 10;
                oldestIndex = lastIndex;
                // Steps backwards while samples fall within 200 ms of the newest. Cleared slots
                // hold Long.MIN_VALUE and stop the walk, and the walk never wraps past the newest
                // slot.
                while (time[i] >= oldestAcceptedTime && i != lastIndex) {
                    oldestIndex = i;
                    i = (i + 10 - 1) % 10;
                }
            } else {
                oldestIndex = lastIndex;
            }
            float oldestX = pastX[oldestIndex];
            float oldestY = pastY[oldestIndex];
            long oldestTime = time[oldestIndex];
            float accumX = 0.0f;
            float accumY = 0.0f;
            // When more than three samples fall in the window, the newest one is dropped. Example:
            // oldest slot 0 and newest slot 3 give 4 samples, reduced to 3.
            int numSamples = (lastIndex - oldestIndex + 10) % 10 + 1;
            if (numSamples > 3) {
                numSamples--;
            }
            for (int i = 1; i < numSamples; i++) {
                int sampleIndex = (oldestIndex + i) % 10;
                int duration = (int) (time[sampleIndex] - oldestTime);
                if (duration != 0) {
                    // Velocity relative to the oldest sample, in units per second. It is folded
                    // into a running average that restarts whenever the accumulator is exactly 0.
                    // Example: x 0 at t 0, then x 5 at t 10 gives 500; x 12 at t 20 gives 600; the
                    // two average to 550.
                    float vel = ((pastX[sampleIndex] - oldestX) / ((float) duration)) * 1000.0f;
                    if (accumX == 0.0f) {
                        accumX = vel;
                    } else {
                        accumX = (accumX + vel) * 0.5f;
                    }
                    vel = ((pastY[sampleIndex] - oldestY) / ((float) duration)) * 1000.0f;
                    if (accumY == 0.0f) {
                        accumY = vel;
                    } else {
                        accumY = (accumY + vel) * 0.5f;
                    }
                }
            }
            // Clamps the velocity to plus or minus maxVelocity, keeping its sign.
            if (accumX < 0.0f) {
                this.xVelocity[p] = Math.max(accumX, -maxVelocity);
            } else {
                this.xVelocity[p] = Math.min(accumX, maxVelocity);
            }
            if (accumY < 0.0f) {
                this.yVelocity[p] = Math.max(accumY, -maxVelocity);
            } else {
                this.yVelocity[p] = Math.min(accumY, maxVelocity);
            }
        }
    }

    public final void addMovement(MotionEvent event) {
        int historySize = event.getHistorySize();
        // Historical samples are written first, oldest first, into the slots after the current
        // newest one, then the event's own position. More than ten samples overwrite the oldest
        // ones.
        int i = (this.index + 1) % 10;
        int movePointerIndex;
        for (int h = 0; h < historySize; h++) {
            for (movePointerIndex = 0; movePointerIndex <= 0; movePointerIndex++) {
                this.timestamps[movePointerIndex][i] = Long.MIN_VALUE;
            }
            for (movePointerIndex = 0; movePointerIndex <= 0; movePointerIndex++) {
                this.xPositions[0][i] = event.getHistoricalX(h);
                this.yPositions[0][i] = event.getHistoricalY(h);
                this.timestamps[0][i] = event.getHistoricalEventTime(h);
            }
            i = (i + 1) % 10;
        }
        for (movePointerIndex = 0; movePointerIndex <= 0; movePointerIndex++) {
            this.timestamps[movePointerIndex][i] = Long.MIN_VALUE;
        }
        long time = event.getEventTime();
        for (movePointerIndex = 0; movePointerIndex <= 0; movePointerIndex++) {
            this.xPositions[0][i] = event.getX();
            this.yPositions[0][i] = event.getY();
            this.timestamps[0][i] = time;
        }
        this.index = i;
    }

    public final void setNext(Object nextValue) {
        this.next = (VelocityTracker2) nextValue;
    }

    public final void recycle() {
        poolHead.set(this);
    }

    /**
     * Marking every timestamp as Long.MIN_VALUE empties the history; the constructor and the pool
     * factory's reset both call this.
     */
    public final void clear() {
        long[][] times = this.timestamps;
        for (int p = 0; p <= 0; p++) {
            for (int i = 0; i < 10; i++) {
                times[0][i] = Long.MIN_VALUE;
            }
        }
    }

    public final void computeCurrentVelocity() {
        computeCurrentVelocity(Float.MAX_VALUE);
    }

    public final float getXVelocity() {
        return this.xVelocity[0];
    }

    public final float getYVelocity() {
        return this.yVelocity[0];
    }
}

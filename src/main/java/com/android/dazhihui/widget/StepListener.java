/*
 * Callback receiving a step value.
 */
package com.android.dazhihui.widget;

public abstract interface StepListener {
	public abstract void onStep(int step);
}

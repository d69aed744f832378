/*
 * Callback for a key press, with the key's index.
 */
package com.android.dazhihui.widget;

import android.view.View;

public interface UpKeyListener {
    void onClick(View v, int index);
}

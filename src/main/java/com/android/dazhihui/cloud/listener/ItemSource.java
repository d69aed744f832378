/*
 * Contract for a source that reports an item count and consumes Response packets.
 */
package com.android.dazhihui.cloud.listener;

import com.android.dazhihui.net.Response;

public interface ItemSource {
    int getCount();

    void onPacket(Response response);
}

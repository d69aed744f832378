package com.android.melnero.cloud.listener;

import com.android.melnero.net.Response;

/**
 * Gives an item count and takes incoming response packets.
 */
public interface ItemSource {
    int getCount();

    void onPacket(Response response);
}

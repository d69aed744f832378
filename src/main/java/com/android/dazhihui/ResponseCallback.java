/*
 * Callback interface that receives each incoming packet as a PacketReader through onPacket.
 */
package com.android.dazhihui;

import com.android.dazhihui.net.PacketReader;

public interface ResponseCallback {
    public abstract void onPacket(PacketReader packet);
}

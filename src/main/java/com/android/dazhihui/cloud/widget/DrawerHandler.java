/*
 * Sends message 1000 to MultiDirectionSlidingDrawer.doAnimation for its drawer, so each animation
 * step runs on this handler's thread. All other message codes are ignored. The byte constructor
 * only forwards to the private one.
 */
package com.android.dazhihui.cloud.widget;

import android.os.Handler;
import android.os.Message;

final class DrawerHandler extends Handler
{
    final MultiDirectionSlidingDrawer drawer;
    
    private DrawerHandler(final MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }
    
    DrawerHandler(final MultiDirectionSlidingDrawer drawer, final byte b) {
        this(drawer);
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1000: {
                MultiDirectionSlidingDrawer.doAnimation(this.drawer);
                break;
            }
        }
    }
}

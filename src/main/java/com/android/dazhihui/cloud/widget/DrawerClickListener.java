/*
 * Toggles a MultiDirectionSlidingDrawer when a view is clicked, unless the drawer's locked flag is
 * set. When animateOnClick is set it calls animateToggle; otherwise it calls toggle, which does
 * not animate. The byte constructor only forwards to the private one.
 */
package com.android.dazhihui.cloud.widget;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener
{
    final MultiDirectionSlidingDrawer drawer;
    
    private DrawerClickListener(final MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }
    
    DrawerClickListener(final MultiDirectionSlidingDrawer drawer, final byte b) {
        this(drawer);
    }
    
    @Override
    public final void onClick(final View view) {
        if (!this.drawer.locked) {
            if (this.drawer.animateOnClick) {
                this.drawer.animateToggle();
            }
            else {
                this.drawer.toggle();
            }
        }
    }
}

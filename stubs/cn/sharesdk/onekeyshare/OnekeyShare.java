/*
 * Stand-in for ShareSDK's OnekeyShare: outside code that can't be had here. There is no platform to
 * share to, so the content set on it is not kept, and show shares nothing: it tells the callback
 * that the share was cancelled.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.ydzq.callback.ShareContentCustomizeDemo;

public final class OnekeyShare {
    /** ShareSDK's action code for sharing. */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener callback;

    /**
     * Every setter here except setCallback drops its argument, whereas ShareSDK's OnekeyShare
     * keeps it for the share.
     */
    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeDemo customizeCallback) {
    }

    /**
     * No platform is chosen, so the callback, if any, gets onCancel with a null platform.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, ACTION_SHARE);
        }
    }
}

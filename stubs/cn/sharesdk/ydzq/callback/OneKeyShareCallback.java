/*
 * Stand-in for the app's share callback from the ShareSDK kit: outside code that can't be had
 * here. The share result is shown nowhere, so each outcome is dropped.
 */
package cn.sharesdk.ydzq.callback;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public final class OneKeyShareCallback implements PlatformActionListener {

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}

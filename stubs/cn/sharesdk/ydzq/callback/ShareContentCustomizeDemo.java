/*
 * Stand-in for the app's share-content customizer from the ShareSDK kit: outside code that can't
 * be had here. Nothing is shared here, so there is no content to customize.
 */
package cn.sharesdk.ydzq.callback;

public final class ShareContentCustomizeDemo {
}

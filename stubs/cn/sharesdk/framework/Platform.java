/*
 * Stand-in for ShareSDK's Platform: outside code that can't be had here. The app only passes it
 * on in share callbacks; no platform exists here.
 */
package cn.sharesdk.framework;

/**
 * Has no members here, unlike ShareSDK's Platform.
 */
public abstract class Platform {
}

/*
 * Declares a final public class with no fields or methods.
 */
package com.android.dazhihui.callback;

public final class Listeners {

}

/*
 * Declares a public interface that has no methods or constants.
 */
package com.android.dazhihui.net;

public interface Request {

}

/*
 * Wraps the platform MessageDigest so callers get the digest bytes without handling a checked
 * exception.
 */
package com.android.dazhihui.trade.protocol;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The digest of the key exchange: MD5, 16 bytes. */
public final class CryptoUtil {

    public static byte[] digest(byte[] data) {
        try {
            // A new MessageDigest per call, so concurrent callers share no digest state.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform provides MD5
            throw new IllegalStateException(e);
        }
    }
}

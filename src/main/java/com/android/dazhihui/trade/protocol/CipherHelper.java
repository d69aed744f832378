/*
 * Holds one static XOR transform whose result always has the data's length while the key bytes
 * repeat along it.
 */
package com.android.dazhihui.trade.protocol;

/**
 * The trade cipher: byte i of the data XOR byte (i mod key length) of the key. It is its own
 * inverse, so the same call encrypts: the server encrypts the key-exchange check with it, and
 * TradePacket3 uses it both ways for the payloads of a session.
 */
public final class CipherHelper {

    public static byte[] decrypt(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // With a 16-byte key, data byte 17 is XORed with key byte 1; an empty key makes the
            // modulo throw ArithmeticException.
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}

/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex digits. It also prints the
 * full form and the middle 16 digits to standard output.
 */
package com.android.dazhihui.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(String str) {
        // getBytes uses the platform default charset, so the same text can hash differently on
        // devices with different defaults.
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            // digest()返回摘要的字节数组，下面逐字节转换成两位的hex字符串
            byte[] byteArray = md.digest();
            StringBuffer md5StrBuff = new StringBuffer("");
            for (int i = 0; i < byteArray.length; i++) {
                int value = byteArray[i];
                // Bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get a
                // leading zero, so 10 becomes "0a".
                if (value < 0)
                    value += 256;
                if (value < 16)
                    md5StrBuff.append("0");
                md5StrBuff.append(Integer.toHexString(value));
            }
            System.out.println("result: " + md5StrBuff.toString());
            System.out.println("result: " + md5StrBuff.toString().substring(8, 24));
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the caller gets an empty string.
            e.printStackTrace();
            return "";
        }
    }

}

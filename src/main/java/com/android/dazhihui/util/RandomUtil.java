/*
 * Returns a pseudo-random code from 1000 to 9999, substituting 1234 for any lower draw.
 */
package com.android.dazhihui.util;

public final class RandomUtil {

    public static int randomCode(){
        int result=(int)(Math.random()*10000);
        if(result<1000){
            result=1234;
        }
        return  result;
    }
}

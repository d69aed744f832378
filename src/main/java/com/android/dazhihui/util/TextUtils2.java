/*
 * Small string and stream helpers: reading an asset into one string, pulling out parenthesized
 * text, splitting on a literal delimiter, closing streams without throwing, and hashing text with
 * Md5Util.
 */
package com.android.dazhihui.util;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class TextUtils2 {

    /**
     * Lines are joined with their line breaks removed. A read error is printed, and the text read
     * so far is returned.
     */
    public static String readAsset(AssetManager assets, String name) throws IOException {
        InputStreamReader isr = new InputStreamReader(assets.open(name));
        BufferedReader reader = new BufferedReader(isr);
        String line = "";
        String content = "";
        try {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                content = content + line;
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return content;
    }
    
    /**
     * Uses a half-width opening parenthesis or, failing that, a full-width one, and returns
     * everything after it except the final character. Example: "abc(123)" gives "123". With no
     * parenthesis, or one at index 0, the input comes back unchanged; null gives "".
     */
    public static String extractParenthesized(String str){
		String new_str = str == null?"":str;
		if(str!=null && str.length() > 0){
			int start_idx = str.indexOf("(");
			if(start_idx<0){
				start_idx = str.indexOf("（");
			}
			if(start_idx>0){
				new_str = str.substring(start_idx+1,str.length()-1);
			}
		}
		return new_str;
	}

    /**
     * Splits on the literal delimiter and trims each piece; empty pieces are kept. Example:
     * split("a, b,", ",") gives [a, b, ""], and an empty string gives one empty piece.
     */
    public static ArrayList<String> split(String s, String delimiter) {
        if (s == null) {
            throw new NullPointerException();
        } else if (delimiter == null || delimiter.length() <= 0) {
            throw new IllegalArgumentException();
        } else {
            ArrayList<String> result = new ArrayList();
            int position = 0;
            int length = s.length();
            int delimiterLength = delimiter.length();
            while (true) {
                int index = s.indexOf(delimiter, position);
                if (index < 0) {
                    index = length;
                }
                result.add(s.substring(position, index).trim());
                if (index == length) {
                    return result;
                }
                position = index + delimiterLength;
                if (position == length) {
                    result.add("");
                    return result;
                }
            }
        }
    }

    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            Log.e("", "Could not close stream", e);
        }
    }

    public static String processText(String text) {
        return text != null ? Md5Util.md5(text) : null;
    }
}

/*
 * Persistent store over one SharedPreferences file. Scalars map directly. Byte, String and boolean
 * arrays are stored as strings, so one key must always be read with the getter matching its put.
 * All puts and removals queue on a single lazily created editor until close commits them together.
 */
package com.android.dazhihui.rms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's key/value store, kept in the SharedPreferences file "rms" so values last between runs.
 * Puts are collected and written by close(), which every caller runs after its puts; the adapter
 * stays usable after close. Getters read what was last closed and answer 0, false or null for a
 * key never stored.
 *
 * <p>Bytes are stored as Base64 text, String and boolean arrays as JSON array text.
 */
public class RmsAdapter {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public RmsAdapter(Context context) {
        this.preferences = context.getSharedPreferences("rms", Context.MODE_PRIVATE);
    }

    /**
     * Puts reuse one editor, so they commit together. A new one is made on the first put after
     * each close.
     */
    private SharedPreferences.Editor edit() {
        if (this.editor == null) {
            this.editor = this.preferences.edit();
        }
        return this.editor;
    }

    public final int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    public final void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public final long getLong(String key) {
        return this.preferences.getLong(key, 0L);
    }

    public final void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public final String getString(String key) {
        return this.preferences.getString(key, null);
    }

    public final void putString(String key, String value) {
        edit().putString(key, value);
    }

    public final byte[] getBytes(String key) {
        String text = this.preferences.getString(key, null);
        // Decoded with the same NO_WRAP flag the put uses. Text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    /** A null array removes the key. */
    public final void putBytes(String key, byte[] value) {
        if (value == null) {
            // The removal is queued on the same editor, so it too takes effect only at close.
            edit().remove(key);
        } else {
            edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP));
        }
    }

    public final String[] getStringArray(String key) {
        JSONArray array = getArray(key);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            // JSON null entries come back as null, and any other entry as its string form.
            values[i] = array.isNull(i) ? null : array.optString(i);
        }
        return values;
    }

    /** A null array removes the key. */
    public final void putStringArray(String key, String[] values) {
        if (values == null) {
            edit().remove(key);
            return;
        }
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }
        edit().putString(key, array.toString());
    }

    public final boolean[] getBooleanArray(String key) {
        JSONArray array = getArray(key);
        if (array == null) {
            return null;
        }
        boolean[] values = new boolean[array.length()];
        for (int i = 0; i < values.length; i++) {
            // optBoolean gives false for an entry that is not a boolean.
            values[i] = array.optBoolean(i);
        }
        return values;
    }

    /** A null array removes the key. */
    public final void putBooleanArray(String key, boolean[] values) {
        if (values == null) {
            edit().remove(key);
            return;
        }
        JSONArray array = new JSONArray();
        for (boolean value : values) {
            array.put(value);
        }
        edit().putString(key, array.toString());
    }

    /**
     * Text that is not a JSON array reads as absent rather than throwing. A key stored as another
     * type makes getString throw ClassCastException.
     */
    private JSONArray getArray(String key) {
        String text = this.preferences.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes the puts made since the last close. */
    public final void close() {
        if (this.editor != null) {
            // commit writes synchronously on the calling thread. Clearing editor makes the next
            // put start a new batch.
            this.editor.commit();
            this.editor = null;
        }
    }
}

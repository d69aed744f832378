package com.android.dazhihui.trade.protocol;

import com.android.dazhihui.util.BitmapLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One trade message, a request built with put or a reply read with parse. Its bytes (the payload
 * of a TradePacket3) are UTF-8 text of fields, each "tag=value" followed by SOH (0x01):
 * <pre>
 * message = field* table*            the fields before the first table are the message fields
 * table   = "21000=" n SOH row{n}
 * row     = field* SOH               an empty field ends a row
 * </pre>
 * Message fields: 21004 function id (a reply has the request's id + 1, 11100 is answered by
 * 11101), 21008 return code ("0" is success), 21009 error text; a request carries its parameters
 * here, a reply its totals, e.g. 1289 the number of records a query has in all. Rows are counted
 * across the tables: the 11100 reply has a table of one row with the session, a table of the
 * shareholder accounts and a table of the 1326 column definitions, and the login screens read
 * the second "21000=" for the number of accounts.
 */
public final class TradeResponse {
    private static final char SOH = '\u0001';
    private static final String TABLE = "21000";
    private static final String FUNCTION_ID = "21004";
    private static final String RETURN_CODE = "21008";
    private static final String ERROR_TEXT = "21009";

    private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
    private final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private final ArrayList<Integer> tableSizes = new ArrayList<Integer>();

    /** A message of the function; null gives a message without function id. */
    public TradeResponse(String functionId) {
        if (functionId != null) {
            put(FUNCTION_ID, functionId);
        }
    }

    /** Sets a message field; null is sent as the empty value. */
    public final TradeResponse put(String tag, String value) {
        this.fields.put(tag, value == null ? "" : value);
        return this;
    }

    public final TradeResponse put(String tag, int value) {
        return put(tag, String.valueOf(value));
    }

    /** Copies the message fields of another message, e.g. the session fields into a request. */
    final void putAll(TradeResponse other) {
        this.fields.putAll(other.fields);
    }

    public static TradeResponse parse(byte[] data) {
        TradeResponse message = new TradeResponse(null);
        String text = TradePacket.toText(data);
        int rowsLeft = 0;
        Map<String, String> row = null;
        int start = 0;
        int end;
        while ((end = text.indexOf(SOH, start)) != -1) {
            String field = text.substring(start, end);
            start = end + 1;
            int equals = field.indexOf('=');
            String tag = equals == -1 ? field : field.substring(0, equals);
            String value = equals == -1 ? "" : field.substring(equals + 1);
            if (rowsLeft > 0) {
                if (field.length() == 0) {
                    message.rows.add(row);
                    row = new LinkedHashMap<String, String>();
                    rowsLeft--;
                } else {
                    row.put(tag, value);
                }
            } else if (tag.equals(TABLE)) {
                rowsLeft = BitmapLoader.parseInt(value);
                message.tableSizes.add(rowsLeft);
                row = new LinkedHashMap<String, String>();
            } else if (field.length() != 0) {
                message.fields.put(tag, value);
            }
        }
        return message;
    }

    public final byte[] toBytes() {
        StringBuilder text = new StringBuilder();
        appendFields(text, this.fields);
        int next = 0;
        for (int size : this.tableSizes) {
            text.append(TABLE).append('=').append(size).append(SOH);
            for (int i = 0; i < size; i++) {
                appendFields(text, this.rows.get(next++));
                text.append(SOH);
            }
        }
        return TradePacket.create(text.toString());
    }

    private static void appendFields(StringBuilder text, Map<String, String> fields) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append(SOH);
        }
    }

    public final String getFunctionId() {
        return this.fields.get(FUNCTION_ID);
    }

    public final boolean isSuccess() {
        return "0".equals(this.fields.get(RETURN_CODE));
    }

    /** The error text of a failed reply, "" when it has none. */
    public final String getErrorMessage() {
        String text = this.fields.get(ERROR_TEXT);
        return text == null ? "" : text;
    }

    /** A message field, null when the message has none. */
    public final String getString(String tag) {
        return this.fields.get(tag);
    }

    /** A message field as a number, 0 when absent. */
    public final int getInt(String tag) {
        return BitmapLoader.parseInt(getString(tag));
    }

    public final int getRowCount() {
        return this.rows.size();
    }

    /** A field of a row, null when the row or the field is absent. */
    public final String getString(int row, String tag) {
        if (row < 0 || row >= this.rows.size()) {
            return null;
        }
        return this.rows.get(row).get(tag);
    }

    public final int getInt(int row, String tag) {
        return BitmapLoader.parseInt(getString(row, tag));
    }
}

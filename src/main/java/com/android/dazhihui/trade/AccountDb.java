package com.android.dazhihui.trade;

import android.content.Context;

import com.android.dazhihui.rms.RmsAdapter;

/**
 * The stored trade tables. They are static: new AccountDb(context) loads all of them from the
 * RMS store, save(record) puts one record back and close() writes what was put.
 *
 * <p>Records, by the number the screens pass to save:
 * <pre>
 *  5 localCodes        the self-stock codes of the last 1902 sync
 * 25 savedAccounts     accounts used to log in: account type, account, department
 * 29 serverToken       the 1329 token of the last login reply, sent back on the next login
 * 30 functionCodes     function ids of the 1326 column definitions,
 * 31 fieldNames        and per function the column titles
 * 32 fieldIds          and the column field ids
 * 34 lastLoginAccount, currentBroker: the account and the broker name of the last login
 * 39 accountRecords    the accounts the login screens list, first the one used last
 * 44 credentials       cloud trading: broker id, broker key, client info
 * </pre>
 * The broker list is only read: brokerNames, brokerInfo (id, key, name), brokerServers (trade
 * server host:port), brokerOptions (column 4 "1": log in without verification) and
 * mobileAccounts (account and password of the 1902/1903 services), by broker index.
 *
 * <p>In the store each table has the key "TRADE_" and its name in capitals with '_' between the
 * words (TRADE_BROKER_INFO); a list is a string array, a table a string array of its rows with
 * the cells of a row separated by SOH (0x01). A record never stored is an empty table or list or
 * the text ""; the credentials and the broker list tables are null until stored.
 */
public final class AccountDb {
    private static final String CELL_SEPARATOR = "\u0001";

    public static String[] localCodes;
    public static String[][] savedAccounts;
    public static String serverToken;
    public static String[] functionCodes;
    public static String[][] fieldNames;
    public static String[][] fieldIds;
    public static String lastLoginAccount;
    public static String currentBroker;
    public static String[][] accountRecords;
    public static String[] credentials;
    public static String[] brokerNames;
    public static String[][] brokerInfo;
    public static String[][] brokerServers;
    public static String[][] brokerOptions;
    public static String[][] mobileAccounts;
    /** The 1329 value of a cloud login; not stored. */
    public static String verifyFlag = "";

    private final RmsAdapter store;

    public AccountDb(Context context) {
        this.store = new RmsAdapter(context);
        localCodes = getList("TRADE_LOCAL_CODES");
        savedAccounts = getTable("TRADE_SAVED_ACCOUNTS");
        serverToken = getText("TRADE_SERVER_TOKEN");
        functionCodes = getList("TRADE_FUNCTION_CODES");
        fieldNames = getTable("TRADE_FIELD_NAMES");
        fieldIds = getTable("TRADE_FIELD_IDS");
        lastLoginAccount = getText("TRADE_LAST_LOGIN_ACCOUNT");
        currentBroker = getText("TRADE_CURRENT_BROKER");
        accountRecords = getTable("TRADE_ACCOUNT_RECORDS");
        credentials = this.store.getStringArray("TRADE_CREDENTIALS");
        brokerNames = this.store.getStringArray("TRADE_BROKER_NAMES");
        brokerInfo = toTable(this.store.getStringArray("TRADE_BROKER_INFO"));
        brokerServers = toTable(this.store.getStringArray("TRADE_BROKER_SERVERS"));
        brokerOptions = toTable(this.store.getStringArray("TRADE_BROKER_OPTIONS"));
        mobileAccounts = toTable(this.store.getStringArray("TRADE_MOBILE_ACCOUNTS"));
    }

    /** Puts the tables of the record; close() writes them. */
    public final void save(int record) {
        switch (record) {
            case 5:
                this.store.putStringArray("TRADE_LOCAL_CODES", localCodes);
                break;
            case 25:
                putTable("TRADE_SAVED_ACCOUNTS", savedAccounts);
                break;
            case 29:
                this.store.putString("TRADE_SERVER_TOKEN", serverToken);
                break;
            case 30:
                this.store.putStringArray("TRADE_FUNCTION_CODES", functionCodes);
                break;
            case 31:
                putTable("TRADE_FIELD_NAMES", fieldNames);
                break;
            case 32:
                putTable("TRADE_FIELD_IDS", fieldIds);
                break;
            case 34:
                this.store.putString("TRADE_LAST_LOGIN_ACCOUNT", lastLoginAccount);
                this.store.putString("TRADE_CURRENT_BROKER", currentBroker);
                break;
            case 39:
                putTable("TRADE_ACCOUNT_RECORDS", accountRecords);
                break;
            case 44:
                this.store.putStringArray("TRADE_CREDENTIALS", credentials);
                break;
        }
    }

    public final void close() {
        this.store.close();
    }

    /** Forgets and writes away the user's accounts, login token, last login and credentials. */
    public final void clearAccounts() {
        savedAccounts = new String[0][];
        serverToken = "";
        lastLoginAccount = "";
        currentBroker = "";
        accountRecords = new String[0][];
        credentials = null;
        for (int record : new int[] {25, 29, 34, 39, 44}) {
            save(record);
        }
        close();
    }

    private String getText(String key) {
        String text = this.store.getString(key);
        return text == null ? "" : text;
    }

    private String[] getList(String key) {
        String[] list = this.store.getStringArray(key);
        return list == null ? new String[0] : list;
    }

    private String[][] getTable(String key) {
        return toTable(getList(key));
    }

    /** The table of the stored rows, null for null. */
    private static String[][] toTable(String[] rows) {
        if (rows == null) {
            return null;
        }
        String[][] table = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            table[i] = rows[i].split(CELL_SEPARATOR, -1);
        }
        return table;
    }

    private void putTable(String key, String[][] table) {
        String[] rows = new String[table.length];
        for (int i = 0; i < table.length; i++) {
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < table[i].length; j++) {
                if (j > 0) {
                    row.append(CELL_SEPARATOR);
                }
                row.append(table[i][j] == null ? "" : table[i][j]);
            }
            rows[i] = row.toString();
        }
        this.store.putStringArray(key, rows);
    }
}

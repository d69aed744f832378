/*
 * Stand-in for the cloud (simulated trading) server: the messages of the cloud screens on the
 * trade port (TradeReplies frames them and does the key exchange, with the cloud line's secret as
 * broker id and its trade token as key). Answers from the data's cloud line: the trade token the
 * app fetches with 13064, the login 16000, the account's positions 16150 and its funds 16002.
 */
package com.melnero.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CloudReplies {

    private final Market market;

    CloudReplies(Market market) {
        this.market = market;
    }

    /** The trade token of a cloud secret, null for another secret. */
    String token(String secret) {
        return market.cloud != null && market.cloud[3].equals(secret) ? market.cloud[4] : null;
    }

    synchronized String answer(String function, Map<String, String> request) {
        List<List<String[]>> tables = new ArrayList<>();
        switch (function) {
            case "13064": {
                // The secret and the trade token, each digit XOR the secret's digit at its place, in hex
                // (the app's xorDecodeHex).
                String secret = market.cloud[3];
                String token = market.cloud[4];
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < token.length(); i++) {
                    hex.append(String.format("%02x", (secret.charAt(i % secret.length()) - '0') ^ (token.charAt(i) - '0')));
                }
                return TradeReplies.message(function, "0", null, -1, tables) + "2002=" + secret + '\u0001' + "2007=" + hex
                        + '\u0001';
            }
            case "16000":
                tables.add(rows(new String[] {"1016", market.cloud[2]}));
                return TradeReplies.message(function, "0", null, -1, tables);
            case "16150":
                // No positions yet.
                tables.add(new ArrayList<>());
                return TradeReplies.message(function, "0", null, 0, tables);
            case "16002":
                // 1132 available cash, 1236 the value of the positions, 1078 what is free to trade.
                tables.add(rows(new String[] {"1132", market.cloud[5], "1236", "0", "1078", market.cloud[5]}));
                return TradeReplies.message(function, "0", null, -1, tables);
            default:
                StandInServer.log("trade: cloud function " + function + " not served");
                return TradeReplies.message(function, "-1", "不支持的功能 " + function, -1, tables);
        }
    }

    private static List<String[]> rows(String[]... rows) {
        List<String[]> table = new ArrayList<>();
        for (String[] row : rows) {
            table.add(row);
        }
        return table;
    }
}

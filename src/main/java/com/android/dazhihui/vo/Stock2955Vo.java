/*
 * Parses one row of a 2955 market list and turns it into table cells. decode reads a fixed header
 * and then the optional blocks named by the field mask, keeping only the values some column needs.
 * getData then fills the caller's texts and colors arrays by matching each column title. getData
 * shows only what the last decode on the same instance stored, and the colours for rising or
 * falling values come from NumberFormatter.upDownColor.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.NumberFormatter;

/**
 * One record of a 2955 list reply and the table cells it gives, looked up by column title.
 * <p>
 * Record: s code, s name, b decimals, b type, i preClose, i open, i last, i high, i low,
 * i amount; on the board list (listId 105) then h boardId. Then one block for each bit set in the
 * field mask, in bit order:
 * 0 h, i volume; 1 h; 2 h; 3 h; 4 h turnover; 5 h; 6 h; 7 b suspended (1 shows the name white);
 * 8 i, i; 9 i, i; 10 i 5-day change, i, i 20-day change, i; 11 h, h, i, i, i, b, b;
 * 12 i day inflow, i day outflow, i 5-day inflow, i 5-day outflow, i 5-day amount,
 * i 20-day inflow, i 20-day outflow, i 20-day amount; 13 i open interest, i previous open
 * interest, i settlement, i previous settlement; 14 6 × h; 15 b flags (bit 0: margin trading).
 * Prices are scaled by the record's decimals; amounts and flows are packed (NumberFormatter) in
 * units of 10 000; turnover and changes are in hundredths of a percent.
 */
public class Stock2955Vo {
    /**
     * Colours are ARGB ints; the name colour is used unless the record is suspended.
     */
    private static final int NAME_COLOR = 0xFFFF9C00;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int YELLOW = 0xFFFFFF00;
    private static final int CYAN = 0xFF00FFFF;
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    /** The record's type byte. */
    public int type;
    /** The board id of a board-list record (listId 105), else 0. */
    public int cfg;
    /**
     * Set from bit 0 of the block 15 flags byte, and false when the mask omits block 15.
     */
    public boolean isLoanable;

    private String code;
    private String name;
    /**
     * The number of decimals used to format prices, which are stored as scaled integers.
     */
    private int decimals;
    private int preClose;
    private int open;
    private int last;
    private int high;
    private int low;
    private int amount;
    private int volume;
    private int turnover;
    private boolean suspended;
    /**
     * Index 0 is the day's change, worked out from last and preClose; indexes 1 and 2 are the
     * 5-day and 20-day changes of block 10.
     */
    private int[] changes = new int[3];
    /**
     * inflows, outflows and amounts share that index: 0 the day, 1 five days, 2 twenty days, all
     * as packed values. amounts[0] is the record's own amount, and the others come from block 12.
     */
    private int[] inflows = new int[3];
    private int[] outflows = new int[3];
    private int[] amounts = new int[3];
    private int openInterest;
    private int prevOpenInterest;
    private int settlement;

    /**
     * Reads the next record from in; every block the mask announces is read, shown or not, so the
     * reader ends at the next record. Blocks the mask leaves out read as 0.
     */
    public void decode(PacketReader in, int listId, int fieldMask) {
        code = in.readString();
        name = in.readString();
        decimals = in.readByte();
        type = in.readByte();
        preClose = in.readInt();
        open = in.readInt();
        last = in.readInt();
        high = in.readInt();
        low = in.readInt();
        amount = in.readInt();
        // The board id is in the stream only on list 105; any other list reads nothing here.
        cfg = listId == 105 ? in.readShort() : 0;
        // These are reset on every decode so a reused instance carries nothing over from an
        // earlier record whose mask had more blocks.
        volume = 0;
        turnover = 0;
        suspended = false;
        changes = new int[3];
        inflows = new int[3];
        outflows = new int[3];
        amounts = new int[] { amount, 0, 0 };
        openInterest = 0;
        prevOpenInterest = 0;
        settlement = 0;
        isLoanable = false;
        // Bits are visited from low to high because the blocks follow in that order. Example: mask
        // 0x1011 sets bits 0, 4 and 12, so this reads a short and an int, then a short, then eight
        // ints.
        for (int bit = 0; bit < 16; bit++) {
            if ((fieldMask >>> bit & 1) == 0) {
                continue;
            }
            switch (bit) {
            case 0:
                // The leading short of block 0 has no column and is skipped.
                in.readShort();
                volume = in.readInt();
                break;
            case 4:
                turnover = in.readShort();
                break;
            case 7:
                suspended = in.readByte() == 1;
                break;
            case 8:
            case 9:
                // Blocks 8 and 9 are read only to keep the reader at the right place.
                in.readInt();
                in.readInt();
                break;
            case 10:
                // Only the 5-day and 20-day changes are kept; the int after each is skipped.
                changes[1] = in.readInt();
                in.readInt();
                changes[2] = in.readInt();
                in.readInt();
                break;
            case 11:
                // Block 11 has no column, so its values are read and dropped.
                in.readShort();
                in.readShort();
                in.readInt();
                in.readInt();
                in.readInt();
                in.readByte();
                in.readByte();
                break;
            case 12:
                inflows[0] = in.readInt();
                outflows[0] = in.readInt();
                inflows[1] = in.readInt();
                outflows[1] = in.readInt();
                // The 5-day and 20-day amounts fill amounts[1] and amounts[2], while amounts[0]
                // keeps the fixed amount.
                amounts[1] = in.readInt();
                inflows[2] = in.readInt();
                outflows[2] = in.readInt();
                amounts[2] = in.readInt();
                break;
            case 13:
                openInterest = in.readInt();
                prevOpenInterest = in.readInt();
                settlement = in.readInt();
                // The previous settlement is read, but no column shows it.
                in.readInt();
                break;
            case 14:
                for (int i = 0; i < 6; i++) {
                    in.readShort();
                }
                break;
            case 15:
                isLoanable = (in.readByte() & 1) == 1;
                break;
            default:
                // bits 1, 2, 3, 5 and 6 each carry one short that no column shows
                in.readShort();
                break;
            }
        }
        // Done after the loop, so it uses this record's last and preClose whatever the mask holds.
        changes[0] = NumberFormatter.computeChange(last, preClose);
    }

    /**
     * Fills the cells of the columns whose titles it knows; other cells keep what the caller put
     * there. period picks the window of the change and fund-flow columns: 0 the day, 1 five days,
     * 2 twenty days.
     */
    public void getData(String[] titles, String[] texts, int[] colors, int period) {
        // Example: with period 1 and an unpacked 5-day inflow of 25, inflow is 250 000. All three
        // values come from the same period, so the net flow and its share match the chosen window.
        long inflow = NumberFormatter.unpackLong(inflows[period]) * 10000L;
        long outflow = NumberFormatter.unpackLong(outflows[period]) * 10000L;
        long periodAmount = NumberFormatter.unpackLong(amounts[period]) * 10000L;
        int priceColor = NumberFormatter.upDownColor(last, preClose);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            if ("名称".equals(title)) {
                texts[i] = name;
                colors[i] = suspended ? WHITE : NAME_COLOR;
            } else if ("代码".equals(title)) {
                texts[i] = code;
                colors[i] = YELLOW;
            } else if ("最新".equals(title)) {
                texts[i] = NumberFormatter.formatPrice(last, decimals);
                colors[i] = priceColor;
            } else if ("涨跌".equals(title)) {
                texts[i] = NumberFormatter.formatChange(last, preClose, decimals);
                colors[i] = priceColor;
            } else if ("涨幅%".equals(title)) {
                // Follows period, while 五日涨幅% below always uses the 5-day value.
                texts[i] = NumberFormatter.formatChange(changes[period]);
                colors[i] = NumberFormatter.upDownColor(changes[period]);
            } else if ("五日涨幅%".equals(title)) {
                texts[i] = NumberFormatter.formatChange(changes[1]);
                colors[i] = NumberFormatter.upDownColor(changes[1]);
            } else if ("昨收".equals(title)) {
                texts[i] = NumberFormatter.formatPrice(preClose, decimals);
                colors[i] = WHITE;
            } else if ("今开".equals(title)) {
                texts[i] = NumberFormatter.formatPrice(open, decimals);
                colors[i] = NumberFormatter.upDownColor(open, preClose);
            } else if ("最高".equals(title)) {
                texts[i] = NumberFormatter.formatPrice(high, decimals);
                colors[i] = NumberFormatter.upDownColor(high, preClose);
            } else if ("最低".equals(title)) {
                texts[i] = NumberFormatter.formatPrice(low, decimals);
                colors[i] = NumberFormatter.upDownColor(low, preClose);
            } else if ("总手".equals(title)) {
                // volume is unpacked but not multiplied by 10 000, unlike the amounts and flows.
                texts[i] = NumberFormatter.formatVolume(NumberFormatter.unpackLong(volume));
                colors[i] = CYAN;
            } else if ("成交额".equals(title)) {
                // Follows period, so period 0 shows the record's own amount.
                texts[i] = NumberFormatter.formatVolume(periodAmount);
                colors[i] = CYAN;
            } else if ("换手%".equals(title)) {
                texts[i] = NumberFormatter.formatPercent(turnover);
                colors[i] = YELLOW;
            } else if ("持仓".equals(title)) {
                texts[i] = String.valueOf(openInterest);
                colors[i] = YELLOW;
            } else if ("日增".equals(title)) {
                // The day's change in open interest; for example 1200 against 1000 shows "200".
                texts[i] = String.valueOf(openInterest - prevOpenInterest);
                colors[i] = WHITE;
            } else if ("结算".equals(title)) {
                texts[i] = NumberFormatter.formatPrice(settlement, decimals);
                colors[i] = NumberFormatter.upDownColor(settlement, preClose);
            } else if ("净额".equals(title)) {
                texts[i] = NumberFormatter.formatVolume(inflow - outflow);
                colors[i] = NumberFormatter.upDownColor(inflow - outflow);
            } else if ("占成交额%".equals(title)) {
                // The share uses the size of the net flow, so its sign is shown only by the
                // colour.
                texts[i] = NumberFormatter.formatRatio(Math.abs(inflow - outflow), periodAmount);
                colors[i] = NumberFormatter.upDownColor(inflow - outflow);
            } else if ("流入".equals(title)) {
                texts[i] = NumberFormatter.formatVolume(inflow);
                colors[i] = RED;
            } else if ("流出".equals(title)) {
                texts[i] = NumberFormatter.formatVolume(outflow);
                colors[i] = GREEN;
            }
        }
    }
}

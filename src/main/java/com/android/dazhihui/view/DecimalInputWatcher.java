/*
 * Watches the text typed into one price box of AddWarningScreen. onTextChanged works out how many
 * decimal places are allowed and sets two flags. afterTextChanged then acts on those flags once
 * the edit has landed, either moving focus onward or trimming the last character.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits how many decimal places one of screen.editViews accepts. When the limit is reached
 * exactly, focus moves to the next box.
 */
final class DecimalInputWatcher implements TextWatcher {
  final AddWarningScreen screen;
  private boolean deleteLast;
  private boolean matched;
  private int maxDecimals;
  private int type;
  private int index;

  public DecimalInputWatcher(AddWarningScreen screen, int type, int index) {
    this.screen = screen;
    deleteLast = false;
    matched = false;
    maxDecimals = 2;
    this.type = type;
    this.index = index;
  }

  public void afterTextChanged(Editable s) {
    // Only boxes 0 to 3 pass focus on to the box at index + 1. The cursor is placed at the end of
    // that box's existing text.
    if (matched && index < 4 ) {
      screen.editViews[index + 1].requestFocus();
      screen.editViews[index + 1].setSelection(screen.editViews[index + 1].getText().toString().length());
    }

    if (deleteLast) {
      // Deleting from s edits the text again, so this watcher runs once more and recomputes both
      // flags. For example, "1.234" with a limit of 2 becomes "1.23".
      s.delete(s.length() - 1, s.length());
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Type 1 boxes allow 2 decimals only when marketType is 1 and the code starts with SH or SZ,
    // and 3 otherwise. Every other type allows 2.
    if (this.type == 1) {
      if (screen.marketType == 1 && (screen.stockCode.startsWith("SH") || screen.stockCode.startsWith("SZ"))) {
        maxDecimals = 2;
      } else {
        maxDecimals = 3;
      }
    }
    else {
      maxDecimals = 2;
    }

    if (countDecimals(String.valueOf(s)) == maxDecimals) {
      matched = true;
    } else {
      matched = false;
    }

    if (countDecimals(String.valueOf(s)) > maxDecimals) {
      deleteLast = true;
    } else {
      deleteLast = false;
    }
  }

  /**
   * Counts the characters after the first dot, so "12.345" gives 3. With no dot, strarray[1]
   * throws and the result is 0. "12." also gives 0, because split drops the trailing empty part.
   */
  private static int countDecimals(String str) {
    int count = 0;
    try {
      String[] strarray = str.split("\\.");
      count = strarray[1].length();
    } catch (Exception e) {
      count = 0;
    }
    return count;
  }
}

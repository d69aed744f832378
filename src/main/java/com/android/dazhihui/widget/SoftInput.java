/*
 * Turns an AutoCompleteTextView into a field typed through its own keyboard, shown in a bottom
 * dialog instead of the system input method. attachActivity inflates a KeyboardView and three
 * ResourceKeyboards, places the view in the dialog and shows it. onKey then routes each key into
 * the view's own BaseInputConnection, either as a key event or as committed text. Shift and mode
 * keys move between the letter, symbol and number layouts, and one key hands input back to the
 * system keyboard. The dialog, keyboard view and input method manager are created in initPopup, so
 * the key, click, touch and hide methods rely on attachActivity having run first.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melnero.ydzq.R;
import com.android.dazhihui.softkeyboard.ResourceKeyboard;

import java.lang.reflect.Method;

public class SoftInput extends AutoCompleteTextView implements KeyboardView.OnKeyboardActionListener,
    View.OnClickListener {
  InputMethodManager inputMethodManager;
  KeyboardView keyboardView;
  BottomDialog popup;
  LayoutInflater layoutInflater;
  View popupView;
  ViewGroup container;
  FrameLayout extractArea;
  FrameLayout candidatesArea;
  FrameLayout inputArea;
  /**
   * Created on first use by getInputConnection, which every key path calls instead of reading this
   * field.
   */
  InputConnection inputConnection;
  EditorInfo editorInfo;

  private Activity activity;

  private ResourceKeyboard letterKeyboard;
  private ResourceKeyboard symbolKeyboard;
  private ResourceKeyboard numberKeyboard;

  /**
   * Loaded from a string resource. onKey casts a code to char and, if that char appears here,
   * handles it as a plain character before any other key handling.
   */
  private String allowedChars;
  /**
   * Time of the last shift press on the number keyboard, or 0 after a double press has toggled
   * caps lock.
   */
  private long lastShiftTime;
  /**
   * When true, the number keyboard stays shifted whatever single shift presses do.
   */
  private boolean capsLocked;

  public SoftInput(Context context) {
    super(context);
  }

  public SoftInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(this);
  }

  /**
   * Pending composing text, which handleBackspace trims and onText commits ahead of new text.
   */
  private StringBuilder composing = new StringBuilder();

  // Key codes that commit a fixed text instead of a single character.
  private int[] specialCodes = new int[] {
      99003,
      99004,
      99060,
      99000,
      99300};
  /**
   * Parallel to specialCodes: the text at index i is committed for the code at index i, so 99060
   * commits "600".
   */
  private String[] specialCodeTexts = new String[] {
      "03",
      "04",
      "600",
      "000",
      "300"};

  /**
   * Sends a full press, down then up, through the view's input connection, so the text view
   * handles it like a hardware key.
   */
  private void sendKeyPress(int keyEventCode) {
    getInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
    getInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
  }

  /**
   * Sets shift from caps lock or the editor's cursor caps mode, but only while the number keyboard
   * is shown. With a null argument, no keyboard view or any other keyboard it changes nothing.
   */
  private void updateShift(EditorInfo atrribute) {
    if (atrribute == null)
      return;
    if (keyboardView == null)
      return;
    if (numberKeyboard != keyboardView.getKeyboard())
      return;

    boolean isCaps = false;
    if (editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL) {
      isCaps = getInputConnection().getCursorCapsMode(atrribute.inputType) != 0;
    }
    keyboardView.setShifted(capsLocked || isCaps);
  }

  /**
   * activity must already be set by attachActivity. Each call builds a new dialog and keyboard
   * view, replacing the earlier ones, and ends by showing the dialog.
   */
  private void initPopup() {
    inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    keyboardView = (KeyboardView) activity.getLayoutInflater().inflate(R.layout.softkeyboard, null);

    numberKeyboard = new ResourceKeyboard(activity, R.xml.number);
    letterKeyboard = new ResourceKeyboard(activity, R.xml.letter);
    symbolKeyboard = new ResourceKeyboard(activity, R.xml.symbol);
    // Letters are the starting layout; the shift and mode-change keys move between the three.
    keyboardView.setKeyboard(letterKeyboard);

    keyboardView.setOnKeyboardActionListener(this);

    allowedChars = activity.getResources().getString(R.string.allowed_chars);

    popup = new BottomDialog(activity);
    layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    popupView = layoutInflater.inflate(R.layout.softpopup, null);
    popup.setContentView(popupView);

    container = (ViewGroup) popupView.findViewById(R.id.container);
    extractArea = (FrameLayout) popupView.findViewById(android.R.id.extractArea);
    candidatesArea = (FrameLayout) popupView.findViewById(android.R.id.candidatesArea);
    inputArea = (FrameLayout) popupView.findViewById(android.R.id.inputArea);

    View candidates = keyboardView;
    // Clears whatever the popup layout put in the input area, so the keyboard view is its only
    // child.
    inputArea.removeAllViews();
    inputArea.addView(candidates, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    if (!popup.isShowing())
      showPopup();
  }

  /**
   * Shows the dialog only when it is hidden, first stopping the system keyboard from opening for
   * this field. API 10 and below set input type 0; later versions call
   * EditText.setSoftInputShownOnFocus(false) through reflection. A reflection failure is only
   * printed, and the dialog is still shown.
   */
  private void showPopup() {
    if (!popup.isShowing()) {
      if (Build.VERSION.SDK_INT <= 10) {
        setInputType(0);
      } else
        try {
          Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus",
              new Class[] {
                boolean.class});
          setSoftInputShownOnFocus.setAccessible(true);
          setSoftInputShownOnFocus.invoke(this, new Object[] {
              Boolean.valueOf(false)});
        } catch (Exception e) {
          e.printStackTrace();
        }
      inputArea.setVisibility(View.VISIBLE);
      popup.show();
    }
  }

  public final void initialize() {
    initPopup();
  }

  /**
   * Must precede any key, click, touch or hide call, since it creates the dialog and keyboard
   * those use.
   */
  public final void attachActivity(Activity activity) {
    this.activity = activity;
    initPopup();
  }

  /**
   * Binds a BaseInputConnection to this view (not as a full editor) once and reuses it, so
   * keyboard output goes straight into this field.
   */
  private InputConnection getInputConnection() {
    if (inputConnection == null) {
      inputConnection = new BaseInputConnection(this, false);
    }
    return inputConnection;
  }

  @Override
  public void onClick(View v) {
    // A tap re-shows the keyboard dialog if it was dismissed, then hides the system keyboard in
    // case it opened.
    if (!popup.isShowing()) {
      showPopup();
    }
    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void onPress(int primaryCode) {

  }

  @Override
  public void onRelease(int primaryCode) {

  }

  @Override
  public void onKey(int primaryCode, int[] keyCodes) {
    // This check comes first, so an allowed char never reaches the shift, delete or special-code
    // branches below.
    if (allowedChars.contains(String.valueOf((char) primaryCode))) {
      switch (primaryCode) {
        case '\n':
          sendKeyPress(KeyEvent.KEYCODE_ENTER);
          break;

        default:
          if (primaryCode >= '0' && primaryCode <= '9') {
            // Digits go out as key events: '7' gives 55 - 48 = 7, and 7 added to KEYCODE_0 is
            // KEYCODE_7.
            sendKeyPress((primaryCode - '0') + KeyEvent.KEYCODE_0);
          } else {
            getInputConnection().commitText(String.valueOf((char) primaryCode), 1);
          }
          break;
      }
      updateShift(editorInfo);
    } else if (primaryCode == 10000) {
      // Code 10000 hands input back to the system: it closes the dialog, restores a text input
      // type (undoing the 0 set on old APIs) and asks for the system keyboard.
      if (popup.isShowing()) {
        popup.dismiss();
        setInputType(InputType.TYPE_CLASS_TEXT);
        inputMethodManager.showSoftInput(this, 0);
      }
    } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
      handleBackspace();
    } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
      if (keyboardView == null)
        return;

      // Shift acts per layout: on numbers it toggles shift, on letters it switches to symbols, and
      // on symbols it switches back to letters.
      Keyboard current = keyboardView.getKeyboard();
      if (numberKeyboard == current) {
        // A second shift within 800 ms toggles caps lock.
        long currentTime = System.currentTimeMillis();
        if (lastShiftTime + 800 > currentTime) {
          capsLocked = !capsLocked;
          // Resetting to 0 makes a third quick press start a new pair instead of toggling again.
          // For example, presses at 1000 and 1500 ms toggle, since 1800 > 1500.
          lastShiftTime = 0;
        } else {
          lastShiftTime = currentTime;
        }
        // With caps lock on the keyboard stays shifted; otherwise each press flips the current
        // shift state.
        keyboardView.setShifted(capsLocked || !keyboardView.isShifted());
      } else if (current == letterKeyboard) {
        letterKeyboard.setShifted(true);
        keyboardView.setKeyboard(symbolKeyboard);
        symbolKeyboard.setShifted(true);
      } else if (current == symbolKeyboard) {
        symbolKeyboard.setShifted(false);
        keyboardView.setKeyboard(letterKeyboard);
        letterKeyboard.setShifted(false);
      }
    } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
      hidePopup();
    } else if (primaryCode == -100) {
      // This key does nothing.
    } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
      Keyboard current = keyboardView.getKeyboard();
      // Mode change goes from letters or symbols to numbers, and from numbers back to letters with
      // shift cleared.
      Keyboard nextKeyboard = current == letterKeyboard || current == symbolKeyboard ? numberKeyboard
          : letterKeyboard;
      keyboardView.setKeyboard(nextKeyboard);

      if (nextKeyboard == letterKeyboard) {
        nextKeyboard.setShifted(false);
      }
    } else {
      // Remaining codes are uppercased while the keyboard is shown and shifted. Each is then
      // committed as a character, or, for a non-letter found in specialCodes, replaced by its
      // mapped text.
      if (keyboardView.isShown() && keyboardView.isShifted())
        primaryCode = Character.toUpperCase(primaryCode);

      boolean isLetter = Character.isLetter(primaryCode) && Character.isBmpCodePoint(primaryCode);
      if (!isLetter) {
        // Only non-letters are looked up, and a match returns at once, skipping the
        // single-character commit.
        for (int i = 0; i < specialCodes.length; i++) {
          if (primaryCode == specialCodes[i]) {
            getInputConnection().commitText(specialCodeTexts[i], 1);
            return;
          }
        }
        getInputConnection().commitText(String.valueOf((char) primaryCode), 1);
      } else {
        getInputConnection().commitText(String.valueOf((char) primaryCode), 1);
        updateShift(editorInfo);
      }
    }
  }

  /**
   * With two or more composing chars it drops the last one, so "ab" becomes "a" and is set again
   * as composing text. A single char is cleared, and an empty commit ends the composition. With
   * nothing composing, a DEL key press deletes before the cursor.
   */
  private void handleBackspace() {
    int length = composing.length();
    if (length > 1) {
      composing.delete(length - 1, length);
      getInputConnection().setComposingText(composing, 1);
    } else if (length > 0) {
      composing.setLength(0);
      getInputConnection().commitText("", 0);
    } else {
      sendKeyPress(KeyEvent.KEYCODE_DEL);
    }
    updateShift(editorInfo);
  }

  @Override
  public void onText(CharSequence text) {
    InputConnection ic = getInputConnection();
    if (ic == null)
      return;
    // The batch edit groups committing the pending composing text and the new text into one
    // update.
    ic.beginBatchEdit();
    if (composing.length() > 0 && composing.length() > 0) {
      ic.commitText(composing, composing.length());
    }
    ic.commitText(text, 1);
    ic.endBatchEdit();
    updateShift(editorInfo);
  }

  @Override
  public void swipeLeft() {
    handleBackspace();
  }

  @Override
  public void swipeRight() {

  }

  @Override
  public void swipeDown() {
    hidePopup();
  }

  @Override
  public void swipeUp() {

  }

  /**
   * Calls closing on the keyboard view before dismissing the dialog; both exist only after
   * attachActivity.
   */
  public final void hidePopup() {
    keyboardView.closing();
    popup.dismiss();
  }

  /**
   * Hides only the system input method and leaves the keyboard dialog as it is.
   */
  public final void hideSoftInput() {
    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (popup.isShowing())
      return super.onTouchEvent(event);
    return super.onTouchEvent(event);
  }
}

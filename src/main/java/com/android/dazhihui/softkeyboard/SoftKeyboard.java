package com.android.dazhihui.softkeyboard;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.melnero.ydzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Input method on the nine-key layouts. In prediction mode typed letters stay in composing until a
 * separator, delete, close or candidate pick commits or clears them.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	private KeyboardView keyboardView;
	private CandidateView candidateView;

	private Context context;

	private StringBuilder composing = new StringBuilder();
	private boolean predictionEnabled;
	private CompletionInfo[] completions;

	private ResourceKeyboard qwertyKeyboard;
	private ResourceKeyboard symbolsKeyboard;
	private ResourceKeyboard symbolsShiftKeyboard;
	private ResourceKeyboard currentKeyboard;

	private boolean capsLock;
	private long lastShiftTime;
	private long metaState;

	private String wordSeparators;
	
	// Special key codes and the text each of them commits
	private int[] keyCodes = new int[] {99003, 99004, 99060, 99000, 99300};
	/**
	 * Pairs by position with keyCodes, so both arrays must keep the same length and order. For
	 * example, code 99300 commits "300".
	 */
	private String[] keyOutputs = new String[] {"03", "04", "60", "00", "300"};
	
	/**
	 * Main initialization of the input method component. Be sure to call to super class.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// Every character in this string ends the composing word when typed; see onKey.
		wordSeparators = getResources().getString(R.string.word_separators);
	}

	@Override
	public Dialog getWindow() {
		return super.getWindow();
	}

	/**
	 * This is the point where you can do all of your UI initialization.  It is called after creation and any configuration change.
	 */
	@Override
	public void onInitializeInterface() {
		// The first call builds the keyboards. Later calls rebuild them only when the maximum
		// width has changed; maxWidth starts at 0.
		if (qwertyKeyboard != null) {
			// Configuration changes can happen after the keyboard gets recreated, so we need to be able to re-build keyboards if the available space has changed.
			int width = getMaxWidth();
			if (width == maxWidth) {
				return;
			}
			maxWidth = width;
		}
		qwertyKeyboard = new ResourceKeyboard(context, R.xml.keyboard_nine_key);
		symbolsKeyboard = new ResourceKeyboard(context, R.xml.keyboard_nine_key_symbols);
		symbolsShiftKeyboard = new ResourceKeyboard(context, R.xml.keyboard_nine_key_symbols_shift);
	}

	/**
	 * Called by the framework when your view for creating input needs to be generated.  This will be called the first time your input method is displayed, and every time it needs to be re-created such as due to a configuration change.
	 */
	@Override
	public View onCreateInputView() {
		keyboardView = (KeyboardView) View.inflate(context, R.layout.input, null);
		// USE its "current" keyboard until something different is requested with a call to setKeyboard().
		keyboardView.setOnKeyboardActionListener(this);
		// The view starts on qwerty, and onStartInputView then swaps in currentKeyboard.
		keyboardView.setKeyboard(qwertyKeyboard);
		return keyboardView;
	}

	/**
	 * Called by the framework when your view for showing candidates needs to be generated, like onCreateInputView.
	 */
	@Override
	public View onCreateCandidatesView() {
		candidateView = new CandidateView(context);
		candidateView.setImeService(this);
		return candidateView;
	}

	/**
	 * This is the main point where we do our initialization of the input method to begin operating on an application.  At this point we have been bound to the client, and are now receiving all of the detailed information about the target of our edits.
	 */
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		// Reset our state.  We want to do this even if restarting, because the underlying state of the text editor could have changed in any way.
		composing.setLength(0);
		updateCandidates();
		if (!restarting) {
			// Clear shift states.
			metaState = 0;
		}
		predictionEnabled = false;
		// extractMode gates editor-supplied completions in onDisplayCompletions, swipeRight and
		// pickCandidate. It starts off for each input.
		extractMode = false;
		completions = null;
		
		// We are now going to initialize our state based on the type of text being edited.
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_CLASS_TEXT:
				// This is general text editing.  We will default to the normal alphabet keyboard, and assume that we should be doing predictive text (showing candidates as the user types).
				currentKeyboard = qwertyKeyboard;
				predictionEnabled = true;
				// We now look for a few special variations of text that will modify our behavior.
				int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
				if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					// Do not display predictions / what the user is typing when they are entering a password
					predictionEnabled = false;
				}
				
				if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS 
						|| variation == InputType.TYPE_TEXT_VARIATION_URI
						|| variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
					// Our predictions are not useful for e-mail addresses and URIs.
					predictionEnabled = false;
				}
				
				if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
					// If this is an auto-complete text view, then our predictions will not be shown and instead we will allow the editor to supply their own.  We only show the editor's candidates when in fullscreen mode, otherwise relying on it displaying its own UI.
					predictionEnabled = false;
					extractMode = isFullscreenMode();
				}
				// We also want to look at the current state of the editor to decide whether our alphabetic keyboard should start out shifted.
				updateShiftState(attribute);
				break;

			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_DATETIME:
				// Numbers and dates default to the symbols keyboard, with no extra features.
				currentKeyboard = symbolsKeyboard;
				break;

			case InputType.TYPE_CLASS_PHONE:
				// Phones will also default to the symbols keyboard, though often you will want to have a dedicated phone keyboard with special mappings.
				currentKeyboard = symbolsKeyboard;
				break;

			// if default, apply the default keyboard behavior
			default:
				// For all unknown input types, default to the alphabetic keyboard with no special features.
				currentKeyboard = qwertyKeyboard;
				updateShiftState(attribute);
		}
		// Update the label on the enter key, depending on what the application says it will do.
		currentKeyboard.setKeyLabel(context.getResources(), attribute.imeOptions);
	}

	/**
	 * Called on the framework to tell the input is ready to start.
	 */
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);
		// Apply the selected keyboard to the input view.
		keyboardView.setKeyboard(currentKeyboard);
		// Dismisses any key popups still open from the previous field.
		keyboardView.closing();
		showWindow(true);
	}
	 
	/**
	 * This tells us about completions that the editor has determined based on the current text in it. We want to use this in fullscreen mode to show the completions ourself, since the editor can not be seen in that situation.
	 */
	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {
		// Editor completions are taken only in extractMode. Otherwise they are ignored and the
		// candidate strip is left as it is.
		if (extractMode) {
			this.completions = completions;
			if (completions == null) {
				setCandidates(null, false);
			} else {
				List<String> stringList = new ArrayList<String>();
				// Null entries are skipped. A candidate's position then equals its index in
				// completions only when no entry is null, and pickCandidate relies on that index.
				for (int i = 0; i < (completions != null ? completions.length : 0); i++) {
					CompletionInfo completionInfo = completions[i];
					if (completionInfo != null) {
						stringList.add(completionInfo.getText().toString());
					}
				}
				setCandidates(stringList, true);
			}
		}
	}

	/**
	 * This translates incoming hard key events in to edit operations on an InputConnection.
	 */
	private boolean translateKeyDown(int keyCode, KeyEvent event) {
		// Order matters here. Meta state is updated before the character is read and adjusted
		// afterwards, so a one-shot shift applies to this key only.
		metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
		int unicodeChar = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
		metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
		InputConnection inputConnection = getCurrentInputConnection();
		// Zero means the key has no printable character. Returning false lets the framework handle
		// it.
		if (unicodeChar == 0 || inputConnection == null) {
			return false;
		}
		// Strip the combining accent flag
		if ((unicodeChar & KeyCharacterMap.COMBINING_ACCENT) != 0) {
			unicodeChar = unicodeChar & KeyCharacterMap.COMBINING_ACCENT_MASK;
		}
		// If the last composing character and this one form a dead-key combination, the pair is
		// replaced by the combined character.
		if (composing.length() > 0) {
			char accent = composing.charAt(composing.length() - 1);
			int composed = KeyEvent.getDeadChar(accent, unicodeChar);
			if (composed != 0) {
				unicodeChar = composed;
				composing.setLength(composing.length() - 1);
			}
		}
		// Do the keypressing
		onKey(unicodeChar, null);
		return true;
	}

	/**
	 * Use this to monitor key events being delivered to the application.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The InputMethodService already takes care of the back key for us, to dismiss the input area if it is shown.
				if (event.getRepeatCount() == 0 && keyboardView != null && keyboardView.handleBack()) {
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DEL:
				// Special handling of the delete key: if we currently are composing text for the user, we want to modify that instead.
				if (composing.length() > 0) {
					// While composing, delete trims the composing text instead of the editor's
					// text.
					onKey(Keyboard.KEYCODE_DELETE, null);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_ENTER:
				// Let the underlying text editor always handle these.
				return false;
			default:
				// For all other keys, if we want to do transformations on text being entered with a hard keyboard, we need to process it and do the desired action.
				if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0 && keyCode == KeyEvent.KEYCODE_SPACE) {
					InputConnection inputConnection = getCurrentInputConnection();
					if (inputConnection != null) {
						// Alt + Space types the word "android"
						inputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
						sendKeyCode(KeyEvent.KEYCODE_A);
						sendKeyCode(KeyEvent.KEYCODE_N);
						sendKeyCode(KeyEvent.KEYCODE_D);
						sendKeyCode(KeyEvent.KEYCODE_R);
						sendKeyCode(KeyEvent.KEYCODE_O);
						sendKeyCode(KeyEvent.KEYCODE_I);
						sendKeyCode(KeyEvent.KEYCODE_D);
						return true;
					}
				}
				// When prediction is enabled, translate the hard key
				if (predictionEnabled && translateKeyDown(keyCode, event)) {
					return true;
				}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Use this to monitor key events being delivered to the application.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (predictionEnabled) {
			// Update the modifier state based on the key change.
			metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Requires a current input connection, because a null connection throws here.
	 */
	private void sendKeyCode(int keyCode) {
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// The cast keeps only the low 16 bits. For example, custom code 99003 is tested as char
		// 33467.
		if (wordSeparators.contains(String.valueOf((char) primaryCode))) { // handle word separators
			if (composing.length() > 0) {
				commitComposing(getCurrentInputConnection());
			}
			switch (primaryCode) { // handle special word separators
				case '\n': // handle Carriage Return, Enter key
					sendKeyCode(KeyEvent.KEYCODE_ENTER);
					break;
				default:
					// Digits are sent as key events rather than text. For example, '7' becomes
					// KEYCODE_0 + 7, which is KEYCODE_7.
					if (primaryCode >= '0' && primaryCode <= '9') { // handle Numbers
						sendKeyCode(KeyEvent.KEYCODE_0 + (primaryCode - '0'));
					} else {
						getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1); // send word separator
					}
			}
			updateShiftState(getCurrentInputEditorInfo()); // update shifts because of word separators
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			handleBackspace();
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			if (keyboardView != null) {
				Keyboard currentKeyboard = keyboardView.getKeyboard();
				// On the alphabet keyboard, two shifts within 800 ms toggle caps lock, and caps
				// lock keeps the view shifted.
				if (qwertyKeyboard == currentKeyboard) {
					// Alphabet keyboard
					checkToggleCapsLock();
					keyboardView.setShifted(capsLock || !keyboardView.isShifted());
				} else if (currentKeyboard == symbolsKeyboard) {
					// Shift swaps between the two symbol pages.
					symbolsKeyboard.setShifted(true);
					keyboardView.setKeyboard(symbolsShiftKeyboard);
					symbolsShiftKeyboard.setShifted(true);
				} else if (currentKeyboard == symbolsShiftKeyboard) {
					symbolsShiftKeyboard.setShifted(false);
					keyboardView.setKeyboard(symbolsKeyboard);
					symbolsKeyboard.setShifted(false);
				}
			}
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			handleClose();
			return;
		} else if (primaryCode == -100) {
			return;
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
			Keyboard current = keyboardView.getKeyboard();
			Keyboard next = current == symbolsKeyboard || current == symbolsShiftKeyboard
					? qwertyKeyboard : symbolsKeyboard;
			keyboardView.setKeyboard(next);
			if (next == symbolsKeyboard)
				symbolsKeyboard.setShifted(false);
		} else {
			// Uppercasing applies only while the input view is shown and shifted.
			if (isInputViewShown() && keyboardView.isShifted()) {
				primaryCode = Character.toUpperCase(primaryCode);
			}
			// Letters join composing only in prediction mode. Everything else is committed at
			// once.
			if (primaryCode < Character.MIN_SUPPLEMENTARY_CODE_POINT && Character.isLetter(primaryCode) && predictionEnabled) { // predictionEnabled Mode - append letter to composing text
				composing.append((char) primaryCode);
				getCurrentInputConnection().setComposingText(composing, 1);
				updateShiftState(getCurrentInputEditorInfo());
				updateCandidates();
			} else {
				// Mapped codes commit multi-character text; for example, 99060 commits "60".
				// Unmapped codes are committed as their char.
				for (int i = 0, count = this.keyCodes.length; i < count; i++) {
					if (primaryCode == this.keyCodes[i]) {
						 //output mapped characters
						getCurrentInputConnection().commitText(keyOutputs[i], 1);
						return;
					}
				}
				// output original character
				getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
			}
		}
	}

	/**
	 * Update the shift key state of the keyboard.
	 */
	private void updateShiftState(EditorInfo attribute) {
		// Acts only on the qwerty keyboard. Caps lock forces shift on; otherwise the editor's
		// cursor caps mode decides.
		if (attribute != null && keyboardView != null && qwertyKeyboard == keyboardView.getKeyboard()) {
			int casing = 0;
			EditorInfo editorInfo = getCurrentInputEditorInfo();
			if (editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL) {
				casing = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
			}
			keyboardView.setShifted(capsLock || casing != 0);
		}
	}

	private void commitComposing(InputConnection inputConnection) {
		if (composing.length() > 0) {
			inputConnection.commitText(composing, composing.length());
			composing.setLength(0); // clear composing
			updateCandidates();
		}
	}

	/**
	 * Update the list of available candidates from the current composing text.  This will need to be filled in by however you are determining candidates.
	 */
	private void updateCandidates() {
		// In extractMode the candidates come from the editor, so composing text must not replace
		// them.
		if (!extractMode) {
			if (composing.length() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				// The only candidate shown is the composing text itself.
				list.add(composing.toString());
				setCandidates(list, true);
			} else {
				setCandidates(null, false);
			}
		}
	}

	/**
	 * Prepare and display the Candidate View that display candidates. This code sample just parses the composing text for display only.
	 * 
	 * @param suggestions
	 *            the possible corrections from the text service
	 * @param completions
	 *            whether these word corrections can be used as valid completions (true), or just as suggestions (false)
	 */
	private void setCandidates(List<String> suggestions, boolean completions) {
		// An empty list does not hide the strip. It is hidden only in onFinishInput.
		if (suggestions != null && suggestions.size() > 0) {
			// Able to make some Candidate View
			setCandidatesViewShown(true);
		} else if (isExtractViewShown()) {
			setCandidatesViewShown(true);
		}
		if (candidateView != null) {
			candidateView.setCandidates(suggestions, completions);
		}
	}

	private void handleBackspace() {
		final int length = composing.length();
		// With more than one character the last is trimmed. With exactly one, composing is cleared
		// and an empty commit removes the span. With none, a delete key goes to the editor.
		if (length > 1) {
			composing.delete(length - 1, length);
			getCurrentInputConnection().setComposingText(composing, 1);
			updateCandidates();
		} else if (length > 0) {
			composing.setLength(0);
			getCurrentInputConnection().commitText("", 0);
			updateCandidates();
		} else {
			sendKeyCode(KeyEvent.KEYCODE_DEL);
		}
		updateShiftState(getCurrentInputEditorInfo());
	}

	private void handleClose() {
		commitComposing(getCurrentInputConnection()); // commit valid content
		requestHideSelf(0);
		keyboardView.closing();
	}
	
	private int maxWidth;
	private void checkToggleCapsLock() {
		long now = System.currentTimeMillis();
		// A second shift within 800 ms toggles caps lock. Resetting lastShiftTime to 0 makes a
		// third press start a new window.
		if (lastShiftTime + 800 > now) {
			capsLock = !capsLock;
			lastShiftTime = 0;
		} else {
			lastShiftTime = now;
		}
	}

	// Implementation of KeyboardViewListener
	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void swipeLeft() {
		handleBackspace();
	}

	@Override
	public void swipeRight() {
		if (extractMode) {
			pickCandidate(0);
		}
	}

	@Override
	public void swipeDown() {
		handleClose();
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void onText(CharSequence text) {
		InputConnection inputConnection = getCurrentInputConnection();
		if (inputConnection == null) return;
		// Batching makes the composing commit and the new text arrive as one edit.
		inputConnection.beginBatchEdit();
		if (composing.length() > 0) {
			commitComposing(inputConnection);
		}
		inputConnection.commitText(text, 0);
		inputConnection.endBatchEdit();
		updateShiftState(getCurrentInputEditorInfo());
	}

	private boolean extractMode;
	public void pickCandidate(int index) {
		// Editor completions are used only in extractMode with a valid index. In all other cases
		// any composing text is committed, whatever the index.
		if (extractMode && completions != null && index >= 0 && index < completions.length) {
			CompletionInfo ci = completions[index];
			getCurrentInputConnection().commitCompletion(ci);
			if (candidateView != null) {
				candidateView.reset();
			}
			updateShiftState(getCurrentInputEditorInfo());
		} else if (composing.length() > 0) {
			commitComposing(getCurrentInputConnection());
		}
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		// If the current selection in the text view changes, we should clear whatever candidate text we have.
		if (composing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			composing.setLength(0);
			updateCandidates();
			InputConnection inputConnection = getCurrentInputConnection();
			if (inputConnection != null) {
				inputConnection.finishComposingText();
			}
		}
	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
		// Clear current composing text and candidates.
		composing.setLength(0);
		updateCandidates();
		// We only hide the candidates window when finishing input on a particular editor, to avoid popping the underlying application up and down if the user is entering text into the bottom of its window.
		setCandidatesViewShown(false);
		// Each new input starts again from the qwerty keyboard.
		currentKeyboard = qwertyKeyboard;
		if (keyboardView != null) {
			keyboardView.closing();
		}
	}
	@Override
	public void switchInputMethod(String id) {
		super.switchInputMethod(id);
	}
}

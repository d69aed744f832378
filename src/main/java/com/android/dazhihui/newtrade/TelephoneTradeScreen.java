/*
 * Searchable, letter-indexed list of brokers. initViews takes the broker list from
 * AppGlobals.newTradeScreens, filling it from the bundled qslist.json asset when it is missing or
 * empty. loadContacts then copies and sorts the entries into allItems and filteredItems.
 * showProgress rebuilds filteredItems from allItems for a keyword, and refreshList turns
 * filteredItems into the list adapter and the sectionIndex map from each index letter to its first
 * row. handleException flags a timeout that the next onTimer shows as a toast, and the back key
 * goes to the login centre when a login flag was passed in.
 */
package com.android.dazhihui.newtrade;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.MyLetterListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class TelephoneTradeScreen extends WindowsManager {

    private AccountDb tradeDb;

    private Random random;

    private int requestCount = 0;

    private static int sortMode = 0;

    private boolean resumed = false;

    private boolean loading = false;

    private boolean waitingLogin = false;

    private boolean fromTelephoneTrade = false;

    private static boolean isSearching = false;

    /**
     * Every loaded broker, sorted by ContactItem's natural order; each filter starts from this
     * list.
     */
    List<ContactItem> allItems = new ArrayList<ContactItem>();

    /**
     * Rows currently shown, in display order; refreshList derives the list text and the sections
     * from it.
     */
    List<ContactItem> filteredItems = new ArrayList<ContactItem>();

    private AutoCompleteTextView searchInput;

    String[] displayNames = null;

    ListView contactList;

    ImageButton clearButton;

    /**
     * Parallel to filteredItems: holds the letter at the first row of each section and null on
     * every other row.
     */
    String[] sectionLabels;

    private MyLetterListView letterIndex;

    TextView overlayText;

    /**
     * Read from the login1falg extra; a nonzero value sends the back key to TradeLoginCenter.
     */
    int loginFlag = 0;

    Handler handler;

    /**
     * Created in loadContacts; refreshList clears it, so refreshList must not run before
     * loadContacts has set it.
     */
    HashMap<String, Integer> sectionIndex;

    ScrollTask scrollTask;

    /**
     * Set by handleException only while waitingForError is true, and cleared by onTimer once the
     * toast is shown.
     */
    private boolean showTimeoutToast = false;

    private boolean waitingForError = false;

    private void refreshList() {
        displayNames = new String[filteredItems.size()];
        for (int i = 0; i < filteredItems.size(); i++) {
            displayNames[i] = filteredItems.get(i).getName();
        }
        contactList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, displayNames));
        // A section starts wherever a row's letter differs from the previous row's letter. Row 0
        // is compared with " ", which never equals a letter or "#", so row 0 always starts a
        // section. For example, letters A, A, B, # give {A=0, B=2, #=3}. Each letter must form one
        // contiguous run, or its later row overwrites the map entry.
        sectionIndex.clear();
        sectionLabels = new String[filteredItems.size()];
        for (int i = 0; i < filteredItems.size(); i++) {
            String previous_ch;
            String str = firstLetter(filteredItems.get(i).getIndexKey());
            if (i - 1 >= 0) {
                previous_ch = firstLetter(filteredItems.get(i - 1).getIndexKey());
            } else {
                previous_ch = " ";
            }
            if (!previous_ch.equals(str)) {
                String s = firstLetter(filteredItems.get(i).getIndexKey());
                sectionIndex.put(s, i);
                sectionLabels[i] = s;
            }
        }
    }

    private void loadContacts() {
        String[] mobileNames = null;
        // Items are appended rather than replaced, so a second call would add every entry again.
        int contactsnumber = AppGlobals.newTradeScreens.size();
        mobileNames = new String[contactsnumber];
        for (int j = 0; j < AppGlobals.newTradeScreens.size(); j++) {
            allItems.add(AppGlobals.newTradeScreens.get(j));
            filteredItems.add(AppGlobals.newTradeScreens.get(j));
            mobileNames[j] = AppGlobals.newTradeScreens.get(j).getName();
        }
        // Both lists need the same sorted order so that the section scan sees each letter as a
        // single run.
        Collections.sort(allItems);
        Collections.sort(filteredItems);
        // Same section scan as refreshList; refreshList at the end repeats it and also builds the
        // adapter.
        sectionIndex = new HashMap<String, Integer>();
        sectionLabels = new String[filteredItems.size()];
        for (int i = 0; i < filteredItems.size(); i += 1) {
            String previous_ch;
            String str = firstLetter(filteredItems.get(i).getIndexKey());
            if (i - 1 >= 0) {
                previous_ch = firstLetter(filteredItems.get(i - 1).getIndexKey());
            } else {
                previous_ch = " ";
            }
            if (!previous_ch.equals(str)) {
                String s = firstLetter(filteredItems.get(i).getIndexKey());
                sectionIndex.put(s, i);
                sectionLabels[i] = s;
            }
        }
        refreshList();
    }

    // Index letter of a key: its upper-cased first Latin letter, otherwise "#".
    private static String firstLetter(String chinese) {
        String ss = null;
        if (chinese == null) {
            ss = "#";
        } else if (chinese.trim().length() == 0) {
            ss = "#";
        } else {
            // Only an ASCII letter counts, so a key starting with a digit or a Chinese character
            // falls under "#"; for example " zhao" trims to "zhao" and yields "Z".
            char c = chinese.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                ss = (c + "").toUpperCase();
            } else {
                ss = "#";
            }
        }
        return ss;
    }

    @Override
    public final void initViews() {
        tradeDb = new AccountDb(this);
        tradeDb.close();
        random = new Random();
        Bundle extras = getIntent().getExtras();
        screenId = 30023;
        // Without extras, all three flags keep their defaults, and the back key then uses the base
        // handling.
        if (extras != null) {
            loginFlag = extras.getInt("login1falg");
            resumed = extras.getBoolean("accountlist");
            fromTelephoneTrade = extras.getBoolean("telephoneTrade");
        }
        setContentView(R.layout.f_8103);
        contactList = (ListView) findViewById(R.id.contact_list);
        contactList.setOnItemClickListener(new ContactClickListener(this));
        clearButton = (ImageButton) findViewById(R.id.clearTextId);
        clearButton.setOnClickListener(new ClearClickListener(this));
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_input_id);
        // Typed text is forced to upper case, matching the upper-cased comparisons in
        // showProgress.
        searchInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(50);
        set.addAnimation(animation);
        // Translates rows, relative to their own size, from one full height above down to their
        // place, together with a 50 ms fade-in. The 0.5 delay starts each row after half of the
        // previous row's animation.
        animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
        animation.setDuration(200);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5F);
        contactList.setLayoutAnimation(controller);

        letterIndex = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterIndex.setLetterListener(new LetterListener(this));
        handler = new Handler();
        scrollTask = new ScrollTask(this, (byte) 0);
        overlayText = (TextView) findViewById(R.id.contacts_fastscroll_overlay);
        overlayText.setVisibility(View.INVISIBLE);

        // Falls back to the bundled asset only when the global list is missing or empty. A failed
        // read leaves resultString empty, so the globals are not replaced.
        if ((AppGlobals.newTradeScreens == null)
                || (AppGlobals.newTradeScreens.size() == 0)) {
            String resultString = "";
            try {
                InputStream inputStream = getResources().getAssets()
                        .open("qslist.json");
                // available() is taken as the asset's size and the bytes are read in one call,
                // then decoded as GBK.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                resultString = EncodingUtils.getString(buffer, "GBK");
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!"".equals(resultString)) {
                AppGlobals.newTradeScreens = new ArrayList<>();
                ContactItem.parseList(resultString, AppGlobals.newTradeScreens);
            }
        }
        loadContacts();
        Logger2.logEvent("", 3029);
    }

    @Override
    public final void onTimer() {
        if (waitingLogin) {
            waitingLogin = false;
        }
        // Shows the timeout flagged by handleException once, then resets the flag.
        if (showTimeoutToast) {
            Toast toast = Toast.makeText(this, "  网络连接超时请重试......",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            showTimeoutToast = false;
        }
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void buildMenu(Menu menu) {

    }

    @Override
    public final void handleException(Exception e) {
        // Only an error that arrives while waitingForError is set queues the toast; showing it is
        // left to the next onTimer.
        if (waitingForError) {
            showTimeoutToast = true;
            waitingForError = false;
        }
    }

    @Override
    public final void handleData(Response response) {

    }

    @Override
    public final void onMenuItemSelected(int menuID) {

    }

    // Filters the list by the typed keyword; an empty keyword shows all items.
    protected final void showProgress(final String keyword) {
        // A null or empty keyword restores allItems in their sorted order.
        if ((keyword == null) || (keyword.length() == 0)) {
            filteredItems.clear();
            for (int i = 0; i < allItems.size(); i++) {
                filteredItems.add(allItems.get(i));
            }
        } else {
            String keywordUp = keyword.toString().toUpperCase();
            filteredItems.clear();
            int nameItemCount = allItems.size();

            for (int i = 0; i < nameItemCount; i++) {
                ContactItem item = allItems.get(i);
                // An item is kept when its upper-cased name starts with the keyword or when
                // ContactItem.matches accepts it; for example, "HU" keeps a name starting with
                // "Hu".
                String itemChName = item.getName().toUpperCase();
                if (keywordUp.equals("")) {
                    filteredItems.add(item);
                } else if (itemChName.startsWith(keywordUp)
                        || item.matches(keywordUp)) {
                    filteredItems.add(item);
                    // Re-sorting after each add keeps filteredItems in the order that the section
                    // scan in refreshList relies on.
                    Collections.sort(filteredItems);
                }
            }
        }
        refreshList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back either defers to the base class or, with a login flag set, opens TradeLoginCenter
        // and closes this screen. The flagged back case and every other key return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loginFlag == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                openScreen(TradeLoginCenter.class);
                finish();
            }
        }
        return false;
    }

}

/*
 * Runs the settings screen: a tab strip over a list whose rows come from a SettingPageAdapter
 * built from three pages of name and detail string arrays, plus option dialogs whose listeners
 * receive the dialog type. showOptionDialog fills each dialog from AppGlobals values, and
 * saveSettings and requestSettings send requests 2953 and 2954 whose replies come back through
 * handleData. Request 2953 is the one that saves the settings: on success, handleData copies the
 * combined flags into AppGlobals and stores them. ShareSDK is started in initViews and stopped in
 * releaseResources. Share results reach handleMessage through UIHandler and show a notification
 * that a delayed message later cancels.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.ydzq.callback.OneKeyShareCallback;
import cn.sharesdk.ydzq.callback.ShareContentCustomizeDemo;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.crypto.CipherDecoder;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.Tab;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class SettingScreen extends WindowsManager implements Handler.Callback, PlatformActionListener
{

    /**
     * Sets every flag to zero and selectedRadio to -1. The intervals table holds the minute values
     * that a spinner position stands for, so it must stay in the same order as the positions
     * minutesToIndex returns.
     */
    public SettingScreen()
    {
        selectedRadio = -1;
        settingsFlags = 0;
        flagBit1 = 0;
        flagBit2 = 0;
        flagBit4 = 0;
        intervals = (new int[] {
            5, 15, 20, 30, 60
        });
    }

    /**
     * Shared by every instance; prepareShareImage sets it and shareApp reads it. It becomes null
     * when writing the image fails.
     */
    public static String cachePath;
    /**
     * Combined flag value that saveSettings sends. On a success reply, handleData copies it into
     * AppGlobals.smsMessageBoxChoice.
     */
    private int settingsFlags;
    private MenuIconAdapter menuPopup;
    /**
     * The three fields below each hold one masked bit of AppGlobals.smsMessageBoxChoice: 0 or 1, 0
     * or 2, and 0 or 4. This lets saveSettings OR them back together.
     */
    int flagBit1;
    int flagBit2;
    int flagBit4;
    /**
     * One spinner per label in the type 6 dialog; spinner ids are index + 1.
     */
    Spinner spinners[];
    RmsAdapter rmsAdapter;
    /**
     * Value of the "type" extra in the launching intent; 1 opens the type 3 dialog as soon as the
     * views are built.
     */
    int openType;
    /**
     * The radio id chosen in the current radio dialog. Ids are 1-based, so 0 means no choice was
     * preselected and -1 means no radio dialog has been built yet.
     */
    int selectedRadio;
    private Tab tab;
    SettingPageAdapter settingAdapter;
    private ListView listView;
    private int intervals[];
    /**
     * A copy of AppGlobals.messageBoxChoice made when the type 5 dialog opens.
     */
    byte settingsBytes[];

    // Writes the share image once, to external storage when mounted, otherwise to the app's files dir
    static void prepareShareImage(SettingScreen screen)
    {
        // A file that already exists is never rewritten, so the image is encoded only on the first
        // call that finds no file.
        try
        {
            // The path is picked again on every call, so cachePath follows the current storage
            // state even when the file already exists.
            if("mounted".equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists())
            {
                cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cmcc.jpg";
            } else
            {
                cachePath = screen.getApplication().getFilesDir().getAbsolutePath() + "/cmcc.jpg";
            }
            File file = new File(cachePath);
            if(!file.exists())
            {
                file.createNewFile();
                // Decodes a bundled drawable and writes it out as a JPEG at quality 100.
                Bitmap bitmap = BitmapFactory.decodeResource(screen.getResources(), 2130837982);
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
            }
        }
        catch(Throwable e)
        {
            // Any failure, including a missing bitmap or an I/O error, is caught here and leaves
            // cachePath null rather than pointing at a bad path.
            e.printStackTrace();
            cachePath = null;
        }
    }

    // Walks both versions one dot-separated segment at a time
    public static boolean compareVersions(String version, String otherVersion)
    {
        // The loop runs once per segment of the longer version, which is maxDots + 1 times.
        // Example: "2.5" against "2" gives maxDots 1, so it compares "2" with "2" and then "5"
        // with "0".
        char separator = ".".charAt(0);
        int dotCount = Logger2.countOf(version, separator);
        int otherDotCount = Logger2.countOf(otherVersion, separator);
        int maxDots = dotCount > otherDotCount ? dotCount : otherDotCount;
        for(int remaining = maxDots; remaining >= 0; remaining--)
        {
            String segment;
            String otherSegment;
            int result;
            segment = version;
            int dot = Logger2.indexOf(segment, separator);
            if(dot >= 0)
            {
                segment = segment.substring(0, dot);
                // When the dot is the last character, the rest becomes "0". For example, "3."
                // yields segment "3" and then "0" on the next pass.
                version = dot >= version.length() - 1 ? "0" : version.substring(dot + 1);
            } else
            {
                // A version with no dots left is used whole this pass, and every later pass
                // compares "0" for it, so the shorter version is padded with zeros.
                version = "0";
            }
            otherSegment = otherVersion;
            int otherDot = Logger2.indexOf(otherSegment, separator);
            if(otherDot >= 0)
            {
                otherSegment = otherSegment.substring(0, otherDot);
                otherVersion = otherDot >= otherVersion.length() - 1 ? "0" : otherVersion.substring(otherDot + 1);
            } else
            {
                otherVersion = "0";
            }
            // Only results 0 and 2 from Logger2.compareNumbers end the walk early. Any other
            // result moves on to the next segment, and if every segment gives such a result the
            // method returns false.
            result = Logger2.compareNumbers(segment, otherSegment);
            if(result == 0)
                return true;
            if(result == 2)
                return false;
        }

        return false;
    }

    private void showProgress(String text)
    {
        try
        {
            Context context = getApplicationContext();
            NotificationManager notificationmanager = (NotificationManager)context.getSystemService("notification");
            // The notification id is fixed, so cancelling it first keeps at most one of these
            // notifications on screen.
            notificationmanager.cancel(165191050);
            long now = System.currentTimeMillis();
            Notification notification = new Notification(2130837750, text, now);
            String notificationTitle = "sharesdk test";
            PendingIntent pendingintent = PendingIntent.getActivity(context, 0, new Intent(), 0);
            notification.setLatestEventInfo(context, notificationTitle, text, pendingintent);
            // 16 is Notification.FLAG_AUTO_CANCEL, so tapping the notification dismisses it.
            notification.flags = 16;
            notificationmanager.notify(165191050, notification);
            long delay = 2000L;
            if(delay > 0L)
            {
                // Removes the notification again after the delay
                Message message = new Message();
                message.what = 3;
                message.obj = notificationmanager;
                message.arg1 = 165191050;
                // handleMessage case 3 reads the manager from obj and the id from arg1 and cancels
                // the notification two seconds later.
                UIHandler.sendMessageDelayed(message, delay, this);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-button alert with the given message resource; the button's listener gets the
     * screen.
     */
    static void showNoticeDialog(SettingScreen screen, int messageId)
    {
        new AlertDialog.Builder(screen).setTitle(2131296314).setMessage(messageId)
                .setPositiveButton(2131296320, new SettingNoopListener5(screen)).create().show();
    }

    static void openUpdatePrompt(SettingScreen screen)
    {
        Intent intent = new Intent();
        intent.setClass(screen, UpdatePrompt.class);
        screen.startActivity(intent);
    }

    /**
     * Reverses the intervals table: 5, 15, 20, 30 and 60 map to positions 0 to 4. Any other minute
     * value maps to 0, so an unknown stored value such as 45 selects the first spinner entry.
     */
    private static int minutesToIndex(int minutes)
    {
        if(minutes == 5)
            return 0;
        if(minutes == 15)
            return 1;
        if(minutes == 20)
            return 2;
        if(minutes == 30)
            return 3;
        return minutes != 60 ? 0 : 4;
    }

    /**
     * Builds and shows a ShareSDK one-key share. The image path comes from cachePath, so
     * prepareShareImage must have run first for an image to be attached.
     */
    public final void shareApp()
    {
        OnekeyShare onekeyshare = new OnekeyShare();
        String notificationText = "\u661F\u6CB3\u4E13\u4E1A\u7248";
        onekeyshare.setNotification(2130837750, notificationText);
        String shareTitle = "\u6211\u6B63\u5728\u4F7F\u7528\u661F\u6CB3\u4E13\u4E1A\u7248";
        onekeyshare.setTitle(shareTitle);
        String titleUrl = "http://app.example/down.php";
        onekeyshare.setTitleUrl(titleUrl);
        onekeyshare.setText(getResources().getString(2131296670));
        onekeyshare.setImagePath(cachePath);
        String url = "http://app.example/down.php";
        onekeyshare.setUrl(url);
        String comment = "comment";
        onekeyshare.setComment(comment);
        String site = "site";
        onekeyshare.setSite(site);
        String siteUrl = "http://app.example/down.php";
        onekeyshare.setSiteUrl(siteUrl);
        onekeyshare.setLatitude(23.12262F);
        onekeyshare.setLongitude(113.37234F);
        onekeyshare.setSilent(false);
        // Share results go to OneKeyShareCallback, and a ShareContentCustomizeDemo can alter the
        // content for each platform.
        OneKeyShareCallback onekeysharecallback = new OneKeyShareCallback();
        onekeyshare.setCallback(onekeysharecallback);
        ShareContentCustomizeDemo sharecontentcustomizedemo = new ShareContentCustomizeDemo();
        onekeyshare.setShareContentCustomizeCallback(sharecontentcustomizedemo);
        onekeyshare.show(this);
    }

    @Override
    public final void initViews()
    {
        RmsAdapter rmsadapter = new RmsAdapter(this);
        rmsAdapter = rmsadapter;
        // 920 tags every request this screen sends, through the Request2 objects in
        // requestSettings and saveSettings.
        screenId = 920;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            openType = bundle.getInt("type");
        setContentView(2130903240);
        // The layout, tab and list must be found before the SDK and sync thread start, because the
        // steps below resize the tab and list.
        setFatherLayout(findViewById(2131493985));
        Tab tab1 = (Tab)findViewById(2131493989);
        tab = tab1;
        ListView listview = (ListView)findViewById(2131493990);
        listView = listview;
        ShareSDK.initSDK(this);
        // The sync thread gets the screen and runs at the same time as the rest of view setup.
        SettingSyncThread settingsyncthread = new SettingSyncThread(this);
        settingsyncthread.start();
        // Reads AppGlobals.rectThumb, which onPostInit sets, so onPostInit must have run before
        // this point or this line fails.
        int tabWidth = AppGlobals.rectThumb.width;
        int tabHeight = AppGlobals.rectThumb.height;
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(tabWidth, tabHeight);
        tab.setLayoutParams(layoutparams);
        // Index 0, 1 and 2 of the names and details arrays are the three pages the adapter
        // switches between; the adapter starts on page 0.
        String itemNames[][] = new String[3][];
        int first = 0;
        String firstNames[] = getResources().getStringArray(2131099718);
        itemNames[first] = firstNames;
        int second = 1;
        String secondNames[] = getResources().getStringArray(2131099720);
        itemNames[second] = secondNames;
        int third = 2;
        String thirdNames[] = getResources().getStringArray(2131099721);
        itemNames[third] = thirdNames;
        String itemDetails[][] = new String[3][];
        String firstDetails[] = getResources().getStringArray(2131099722);
        itemDetails[first] = firstDetails;
        String secondDetails[] = getResources().getStringArray(2131099723);
        itemDetails[second] = secondDetails;
        String thirdDetails[] = getResources().getStringArray(2131099725);
        itemDetails[third] = thirdDetails;
        SettingPageAdapter settingpageadapter = new SettingPageAdapter(this, itemNames, itemDetails);
        settingAdapter = settingpageadapter;
        settingAdapter.setPage(0);
        SettingPageAdapter settingpageadapter1 = settingAdapter;
        listView.setAdapter(settingpageadapter1);
        ListView listview1 = listView;
        listview1.setBackgroundColor(-15724528);
        ListView listview2 = listView;
        listview2.setCacheColorHint(-15724528);
        // List height equals the screen height minus the tab height, task bar, bottom bar and
        // title bar. Example: 800 - 95 - 40 - 60 - 50 = 555 pixels, placed 95 pixels from the top,
        // just below the tab.
        int remaining = AppGlobals.screenHeight;
        int topMargin = AppGlobals.rectThumb.height;
        int afterTab = remaining - topMargin;
        remaining = AppGlobals.taskBarHeight;
        int afterIcon = afterTab - remaining;
        remaining = AppGlobals.bottomBarHeight;
        int afterMenu = afterIcon - remaining;
        remaining = AppGlobals.titleBarHeight;
        int listHeight = afterMenu - remaining;
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-1, listHeight);
        layoutparams1.setMargins(0, topMargin, 0, 0);
        listView.setLayoutParams(layoutparams1);
        SettingItemClickListener settingitemclicklistener = new SettingItemClickListener(this);
        // listview1 is the same object as listView, so the click listener goes on the list that
        // was just resized.
        listview1.setOnItemClickListener(settingitemclicklistener);
        // second is 1 here, so launching with type 1 goes straight to the type 3 radio dialog.
        if(openType == second)
        {
            String dialogTitle = getString(2131296438);
            showOptionDialog(3, dialogTitle);
        }
        Integer menuIcons[] = {
            Integer.valueOf(2130837935), Integer.valueOf(2130837916)
        };
        String menuLabels[] = {
            "\u8D35\u91D1\u5C5E", "\u9000\u51FA"
        };
        // Two-entry icon menu used by showPopup; icons and labels line up by index.
        MenuIconAdapter menuiconadapter = new MenuIconAdapter(this, 5, menuIcons, menuLabels);
        menuPopup = menuiconadapter;
    }

    @Override
    public final void onTimer()
    {
    }

    @Override
    public final void releaseResources()
    {
        // Pairs with ShareSDK.initSDK in initViews.
        ShareSDK.stopSDK(this);
    }

    @Override
    public final void buildMenu(Menu menu)
    {
    }

    /**
     * Sends request 2954 with two short fields, 2 then 0. The reply is handled in the first branch
     * of handleData, which opens a WarnActivity with the decoded text.
     */
    public final void requestSettings()
    {
        RequestFrame requestframe = new RequestFrame(2954);
        requestframe.writeShort(2);
        requestframe.writeShort(0);
        Request2 request2 = new Request2(requestframe, screenId);
        sendRequestAsync(request2, true);
        // The frame is closed only after the request wraps it and is handed to sendRequestAsync.
        requestframe.close();
    }

    public final void saveSettings()
    {
        // Rebuilds the value from the three bits set by the type 4 dialog or its checkbox
        // listeners. Example: bits 1, 0 and 4 give 5. The value is kept in settingsFlags so
        // handleData can store it if the server accepts it.
        settingsFlags = flagBit1 | flagBit2;
        settingsFlags |= flagBit4;
        RequestFrame requestframe = new RequestFrame(2953);
        int flags = settingsFlags;
        requestframe.writeInt(flags);
        Request2 request2 = new Request2(requestframe, screenId);
        sendRequestAsync(request2, true);
        requestframe.close();
    }

    /**
     * Types 4 and 5 build three checkboxes, type 6 and types of 12 or more build labelled
     * spinners, and types 0 to 3 and 7 to 11 build a radio group. Whatever the type, the dialog's
     * confirm, negative and cancel listeners all get the type, and the shown dialog is kept in
     * alertDialog.
     */
    public final void showOptionDialog(int type, String title)
    {
        ScrollView scrollview = new ScrollView(this);
        TableRow.LayoutParams layoutparams = new TableRow.LayoutParams(-2, -2);
        scrollview.setLayoutParams(layoutparams);
        LinearLayout linearlayout = new LinearLayout(this);
        TableRow.LayoutParams layoutparams1 = new TableRow.LayoutParams(-2, -2);
        linearlayout.setLayoutParams(layoutparams1);
        linearlayout.setOrientation(1);
        // This test sends types 4, 5, 6 and anything from 12 up to the first branch. Below 6 means
        // checkboxes and the rest means spinners. Types 0 to 3, 7 to 11 and any negative type fall
        // to the radio group.
        if(type >= 4 && type != 7 && type != 8 && type != 9 && type != 10 && type != 11)
        {
            if(type < 6)
            {
                CheckBox checkbox = new CheckBox(this);
                checkbox.setId(1);
                TableRow.LayoutParams layoutparams3 = new TableRow.LayoutParams(-1, -2);
                checkbox.setLayoutParams(layoutparams3);
                // Each box starts checked and is unchecked below only when its stored value says
                // so.
                checkbox.setChecked(true);
                CheckBox checkbox1 = new CheckBox(this);
                TableRow.LayoutParams layoutparams5 = new TableRow.LayoutParams(-1, -2);
                checkbox1.setLayoutParams(layoutparams5);
                checkbox1.setId(2);
                checkbox1.setChecked(true);
                CheckBox checkbox2 = new CheckBox(this);
                TableRow.LayoutParams layoutparams7 = new TableRow.LayoutParams(-1, -2);
                checkbox2.setLayoutParams(layoutparams7);
                checkbox2.setId(3);
                checkbox2.setChecked(true);
                linearlayout.addView(checkbox);
                linearlayout.addView(checkbox1);
                linearlayout.addView(checkbox2);

                if(type == 4)
                {
                    String labels[] = getResources().getStringArray(2131099737);
                    String label0 = labels[0];
                    checkbox.setText(label0);
                    String label1 = labels[1];
                    checkbox1.setText(label1);
                    String label2 = labels[2];
                    checkbox2.setText(label2);
                    // Type 4 reads bit masks from AppGlobals.smsMessageBoxChoice. Example: a
                    // choice of 6 keeps flagBit1 at 0 and sets flagBit2 to 2 and flagBit4 to 4, so
                    // only the first box ends up unchecked.
                    int flags = AppGlobals.smsMessageBoxChoice;
                    settingsFlags = flags;
                    int bit1 = AppGlobals.smsMessageBoxChoice & 1;
                    flagBit1 = bit1;
                    int bit2 = AppGlobals.smsMessageBoxChoice & 2;
                    flagBit2 = bit2;
                    int bit4 = AppGlobals.smsMessageBoxChoice & 4;
                    flagBit4 = bit4;
                    if(flagBit1 == 0)
                    {
                        checkbox.setChecked(false);
                    }
                    if(flagBit2 == 0)
                    {
                        checkbox1.setChecked(false);
                    }
                    if(flagBit4 == 0)
                    {
                        checkbox2.setChecked(false);
                    }
                    // Listeners are attached only after the initial checked states are set, so the
                    // setup calls above do not fire them.
                    SettingFlagOneListener settingflagonelistener = new SettingFlagOneListener(this);
                    checkbox.setOnCheckedChangeListener(settingflagonelistener);
                    SettingFlagTwoListener settingflagtwolistener = new SettingFlagTwoListener(this);
                    checkbox1.setOnCheckedChangeListener(settingflagtwolistener);
                    SettingFlagFourListener settingflagfourlistener = new SettingFlagFourListener(this);
                    checkbox2.setOnCheckedChangeListener(settingflagfourlistener);
                } else
                {
                    String labels[] = getResources().getStringArray(2131099738);
                    String label0 = labels[0];
                    checkbox.setText(label0);
                    String label1 = labels[1];
                    checkbox1.setText(label1);
                    String label2 = labels[2];
                    checkbox2.setText(label2);
                    // Type 5 uses the opposite sense from type 4: a byte equal to 1 means
                    // unchecked, and any other value leaves the box checked.
                    int value0 = AppGlobals.messageBoxChoice[0];
                    if(value0 == 1)
                    {
                        checkbox.setChecked(false);
                    }
                    int value1 = AppGlobals.messageBoxChoice[1];
                    if(value1 == 1)
                    {
                        checkbox1.setChecked(false);
                    }
                    int value2 = AppGlobals.messageBoxChoice[2];
                    if(value2 == 1)
                    {
                        checkbox2.setChecked(false);
                    }
                    // The copy is taken after the boxes are set, so the byte listeners change
                    // settingsBytes and leave AppGlobals.messageBoxChoice alone.
                    int length = AppGlobals.messageBoxChoice.length;
                    byte copy[] = new byte[length];
                    settingsBytes = copy;
                    byte source[] = AppGlobals.messageBoxChoice;
                    byte target[] = settingsBytes;
                    System.arraycopy(source, 0, target, 0, settingsBytes.length);
                    SettingByteZeroListener settingbytezerolistener = new SettingByteZeroListener(this);
                    checkbox.setOnCheckedChangeListener(settingbytezerolistener);
                    SettingByteOneListener settingbyteonelistener = new SettingByteOneListener(this);
                    checkbox1.setOnCheckedChangeListener(settingbyteonelistener);
                    SettingByteTwoListener settingbytetwolistener = new SettingByteTwoListener(this);
                    checkbox2.setOnCheckedChangeListener(settingbytetwolistener);
                }
            } else
            {
                // One label and spinner pair is made for each label, but the selection code below
                // always sets spinners 0, 1 and 2. The label array must therefore hold at least
                // three entries.
                String labels[] = getResources().getStringArray(2131099731);
                int labelCount = labels.length;
                Spinner spinnerArray[] = new Spinner[labelCount];
                spinners = spinnerArray;
                String choices[] = getResources().getStringArray(2131099730);
                // One adapter is shared by every spinner, so all spinners offer the same choices.
                // Those choices must follow the order of the intervals table so that positions map
                // to minutes.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, choices);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                int index = 0;
                do
                {
                    int count = labels.length;
                    if(index >= count)
                    {
                        // Runs once after the last pair is added. It turns the stored rank, minute
                        // and K-line intervals into positions. Example: timeMinute 30 selects
                        // position 3.
                        Spinner spinner = spinners[0];
                        int minutes0 = AppGlobals.timeRank;
                        int selection0 = minutesToIndex(minutes0);
                        spinner.setSelection(selection0);
                        Spinner spinner1 = spinners[1];
                        int minutes1 = AppGlobals.timeMinute;
                        int selection1 = minutesToIndex(minutes1);
                        spinner1.setSelection(selection1);
                        Spinner spinner2 = spinners[2];
                        int minutes2 = AppGlobals.timeKline;
                        int selection2 = minutesToIndex(minutes2);
                        spinner2.setSelection(selection2);
                        break;
                    }
                    TextView textview = new TextView(this);
                    TableRow.LayoutParams layoutparams9 = new TableRow.LayoutParams(-1, -2);
                    textview.setLayoutParams(layoutparams9);
                    String label = labels[index];
                    textview.setText(label);
                    Spinner spinner3 = new Spinner(this);
                    spinners[index] = spinner3;
                    TableRow.LayoutParams layoutparams11 = new TableRow.LayoutParams(-1, -2);
                    spinners[index].setLayoutParams(layoutparams11);
                    Spinner spinner4 = spinners[index];
                    spinner4.setAdapter(adapter);
                    Spinner spinner5 = spinners[index];
                    int spinnerId = index + 1;
                    spinner5.setId(spinnerId);
                    linearlayout.addView(textview);
                    Spinner spinner6 = spinners[index];
                    linearlayout.addView(spinner6);
                    index++;
                } while(true);
            }
        } else
        {
            RadioGroup radiogroup = new RadioGroup(this);
            TableRow.LayoutParams layoutparams2 = new TableRow.LayoutParams(-2, -2);
            radiogroup.setLayoutParams(layoutparams2);
            // A type outside 0 to 3 and 7 to 11 matches no case here, so options stays null and
            // reading its length throws a NullPointerException.
            String options[] = null;
            if(type == 0)
            {
                options = getResources().getStringArray(2131099726);
            } else
            if(type == 1)
            {
                options = getResources().getStringArray(2131099727);
            } else
            if(type == 2)
            {
                options = getResources().getStringArray(2131099728);
            } else
            if(type == 3)
            {
                options = getResources().getStringArray(2131099729);
            } else
            if(type == 7)
            {
                // Types 7 and 8 share the same option strings.
                options = getResources().getStringArray(2131099732);
            } else
            if(type == 8)
            {
                options = getResources().getStringArray(2131099732);
            } else
            if(type == 9)
            {
                options = getResources().getStringArray(2131099733);
            } else
            if(type == 10)
            {
                options = getResources().getStringArray(2131099734);
            } else
            if(type == 11)
            {
                options = getResources().getStringArray(2131099735);
            }
            // Buttons are built first and added to the group in order, with ids index + 1, so the
            // first button has id 1.
            int optionCount = options.length;
            RadioButton aradiobutton[] = new RadioButton[optionCount];
            int index = 0;
            do
            {
                int count = options.length;
                if(index >= count)
                {
                    linearlayout.addView(radiogroup);
                    // Type 0 has no preselection below, so it keeps selectedRadio 0 and shows no
                    // checked button.
                    selectedRadio = 0;
                    if(type == 2)
                    {
                        int value = AppGlobals.tableF10;
                        if(value == 0)
                        {
                            selectedRadio = 1;
                            aradiobutton[0].setChecked(true);
                        } else
                        {
                            selectedRadio = 2;
                            aradiobutton[1].setChecked(true);
                        }
                    } else
                    if(type == 3)
                    {
                        // selectedRadio is computed before firstView is clamped. A stored -1
                        // therefore gives selectedRadio 0 while the first button is still checked.
                        int radio = AppGlobals.firstView + 1;
                        selectedRadio = radio;
                        int value = AppGlobals.firstView;
                        if(value < 0)
                        {
                            AppGlobals.firstView = 0;
                        }
                        int checkedIndex = AppGlobals.firstView;
                        // firstView must be below the number of options, or this indexing throws.
                        aradiobutton[checkedIndex].setChecked(true);
                    } else
                    if(type == 1)
                    {
                        int value = AppGlobals.infoAutoShow;
                        if(value == 0)
                        {
                            selectedRadio = 1;
                            aradiobutton[0].setChecked(true);
                        } else
                        {
                            selectedRadio = 2;
                            aradiobutton[1].setChecked(true);
                        }
                    } else
                    if(type == 7)
                    {
                        int value = AppGlobals.alwaysShowHelp;
                        if(value == 0)
                        {
                            selectedRadio = 1;
                            aradiobutton[0].setChecked(true);
                        } else
                        {
                            selectedRadio = 2;
                            aradiobutton[1].setChecked(true);
                        }
                    } else
                    if(type == 8)
                    {
                        // Types 8 and 9 treat a stored 1 as the first option. The other types pick
                        // the first option on a stored 0.
                        int value = AppGlobals.needAddStockTip;
                        if(value == 1)
                        {
                            selectedRadio = 1;
                            aradiobutton[0].setChecked(true);
                        } else
                        {
                            selectedRadio = 2;
                            aradiobutton[1].setChecked(true);
                        }
                    } else
                    if(type == 9)
                    {
                        int value = AppGlobals.synchroAuto;
                        if(value == 1)
                        {
                            selectedRadio = 1;
                            aradiobutton[0].setChecked(true);
                        } else
                        {
                            selectedRadio = 2;
                            aradiobutton[1].setChecked(true);
                        }
                    } else
                    if(type == 10)
                    {
                        int value = AppGlobals.screenAutoRevolve;
                        if(value == 0)
                        {
                            selectedRadio = 1;
                            aradiobutton[0].setChecked(true);
                        } else
                        {
                            selectedRadio = 2;
                            aradiobutton[1].setChecked(true);
                        }
                    } else
                    if(type == 11)
                    {
                        // Type 11 always preselects the second option, whatever is stored.
                        selectedRadio = 2;
                        aradiobutton[1].setChecked(true);
                    }
                    // As with the checkboxes, the group listener is attached after the
                    // preselection, so the initial setChecked call does not reach it.
                    SettingRadioListener settingradiolistener = new SettingRadioListener(this);
                    radiogroup.setOnCheckedChangeListener(settingradiolistener);
                    break;
                }
                RadioButton radiobutton = new RadioButton(this);
                aradiobutton[index] = radiobutton;
                TableRow.LayoutParams layoutparams13 = new TableRow.LayoutParams(-1, -2);
                aradiobutton[index].setLayoutParams(layoutparams13);
                RadioButton radiobutton1 = aradiobutton[index];
                String option = options[index];
                radiobutton1.setText(option);
                RadioButton radiobutton2 = aradiobutton[index];
                int buttonId = index + 1;
                radiobutton2.setId(buttonId);
                radiogroup.addView(aradiobutton[index]);
                index++;
            } while(true);
        }

        // Content is wrapped in a ScrollView so long option lists can scroll inside the dialog.
        scrollview.addView(linearlayout);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder builder1 = builder.setTitle(title);
        builder1.setView(scrollview);
        String positiveText = getString(2131296320);
        SettingOptionConfirmListener settingoptionconfirmlistener = new SettingOptionConfirmListener(this, type);
        AlertDialog.Builder builder2 = builder1.setPositiveButton(positiveText, settingoptionconfirmlistener);
        String negativeText = getString(2131296321);
        SettingConfirmListener settingconfirmlistener = new SettingConfirmListener(this, type);
        AlertDialog.Builder builder3 = builder2.setNegativeButton(negativeText, settingconfirmlistener);
        SettingCancelListener settingcancellistener = new SettingCancelListener(this, type);
        builder3.setOnCancelListener(settingcancellistener);
        AlertDialog alertdialog = builder3.show();
        alertDialog = alertdialog;
    }

    @Override
    public final void handleData(Response response)
    {
        // Both reply kinds are checked separately, so one response carrying 2954 and 2953 triggers
        // both branches.
        byte noticeData[] = response.getResponse(2954);
        if(noticeData != null)
        {
            PacketReader packetreader = new PacketReader(noticeData);
            // Skips a leading short before the encoded string.
            packetreader.readShort();
            String encoded = packetreader.readString();
            CipherDecoder cipherdecoder = new CipherDecoder(this);
            byte encodedBytes[] = encoded.getBytes();
            cipherdecoder.decode(encodedBytes);
            String decoded = cipherdecoder.getText();
            String prefix = cipherdecoder.getPrefix();
            // The decoded text starts with the decoder's prefix, and only the remainder is shown.
            // This assumes the text is at least as long as the prefix.
            String body = decoded.substring(prefix.length());
            Bundle bundle = new Bundle();
            bundle.putInt("type", 103);
            bundle.putString("body", body);
            String noticeTitle = getString(2131296318);
            bundle.putString("title", noticeTitle);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, WarnActivity.class);
            // The caller is registered before the activity starts, so the WarnActivity has it from
            // the start.
            WarnActivity.setCaller(this);
            startActivity(intent);
        }
        byte resultData[] = response.getResponse(2953);
        if(resultData != null)
        {
            PacketReader packetreader1 = new PacketReader(resultData);
            int result = packetreader1.readInt();
            // Maps the result code to a WarnActivity type: 0 gives 21 and stores the flags, 1
            // gives 22, 2 gives 23 and 3 gives 24. Any other code falls back to 21 without storing
            // anything.
            int warnType = 21;
            if(result == 0)
            {
                int flags = settingsFlags;
                // Only a success reply commits settingsFlags to AppGlobals and to RMS under
                // "SMSMESSAGEBOX_CHOICE". Any other reply leaves the stored choice unchanged.
                AppGlobals.smsMessageBoxChoice = flags;
                RmsAdapter rmsadapter = new RmsAdapter(this);
                rmsadapter.putInt("SMSMESSAGEBOX_CHOICE", AppGlobals.smsMessageBoxChoice);
                rmsadapter.close();
            } else
            if(result == 1)
                warnType = 22;
            else
            if(result == 2)
                warnType = 23;
            else
            if(result == 3)
                warnType = 24;
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", warnType);
            Intent intent1 = new Intent();
            intent1.putExtras(bundle1);
            intent1.setClass(this, WarnActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public final void onPreInit()
    {
        // Header and footer bitmaps are loaded and scaled by the horizontal and layout scale
        // factors, each divided by density.
        AppGlobals.bmpHeader = BitmapLoader.loadScaledBitmap(getResources(), 2130838271,
                AppGlobals.scaleX / AppGlobals.density,
                AppGlobals.layoutScale / AppGlobals.density);
        AppGlobals.bmpFooter = BitmapLoader.loadScaledBitmap(getResources(), 2130838272,
                AppGlobals.scaleX / AppGlobals.density,
                AppGlobals.layoutScale / AppGlobals.density);
    }

    @Override
    public final void onPostInit()
    {
        // Sets the tab rectangle that initViews reads: full screen width and 38 percent of
        // layoutPercent as height. Example: layoutPercent 250 gives a height of 95.
        Rect2 rect2 = new Rect2(0, 0, AppGlobals.screenWidth, (AppGlobals.layoutPercent * 38) / 100);
        AppGlobals.rectThumb = rect2;
    }

    @Override
    public final void onMenuItemSelected(int item)
    {
    }

    @Override
    public final void onPageChanged(int page)
    {
        switch(page)
        {
            // Page 0 leaves the settings screen for WorldMarketScreen, passing screenId 20110 in
            // the extras.
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 20110);
                openScreenWithExtras(com.android.dazhihui.view.WorldMarketScreen.class, bundle);
                break;

            case 1:
                // Dialog id 0 has no case in onCreateDialog, so it is built by
                // super.onCreateDialog. Other page numbers do nothing.
                showDialog(0);
                break;
        }
    }

    @Override
    public final void handleException(Exception exception)
    {
    }

    @Override
    public final void showPopup()
    {
        // The popup spans the screen width and one menu item in height, laid out in three columns,
        // using the adapter built in initViews.
        int width = AppGlobals.screenWidth;
        int mode = AppGlobals.menuItemHeight;
        int height = mode * 1;
        setColumns(3);
        MenuIconAdapter menuiconadapter = menuPopup;
        setPopupConfig(width, height, menuiconadapter);
        super.showPopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        boolean flag;
        // 82 is KeyEvent.KEYCODE_MENU; the menu key opens the icon popup and consumes the event,
        // while other keys go to the superclass.
        if(keyCode == 82)
        {
            showPopup();
            flag = true;
        } else
        {
            flag = super.onKeyDown(keyCode, keyevent);
        }
        return flag;
    }

    /**
     * Maps a spinner position back to minutes. Example: index 2 gives 20, and any index outside 0
     * to 4 gives 15.
     */
    public final int getIntervalMinutes(int index)
    {
        int values[] = intervals;
        if(index < 0 || index >= values.length) {
            return 15;
        }
        return values[index];
    }

    /**
     * Switches which of the three name and detail pages the list shows.
     */
    public final void setListSelection(int page)
    {
        SettingPageAdapter settingpageadapter = settingAdapter;
        settingpageadapter.setPage(page);
    }

    /**
     * Ids 2 to 7 build two-button confirmation dialogs; the positive listener for each id does
     * that dialog's action, and every listener gets the screen. Any other id goes to the
     * superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Object obj = null;
        switch(id)
        {
        case 6:
            obj = (new android.app.AlertDialog.Builder(this)).setTitle(2131296324).setMessage(2131296653).setPositiveButton(2131296320, new SettingShowDialogListener(this)).setNegativeButton(2131296321, new SettingNoopListener1(this)).create();
            break;

        case 7:
            obj = (new android.app.AlertDialog.Builder(this)).setTitle(2131296324).setMessage(2131296654).setPositiveButton(2131296320, new SettingNoopListener3(this)).setNegativeButton(2131296321, new SettingNoopListener2(this)).create();
            break;

        case 2:
            String message2 = getString(2131296433);
            obj = (new android.app.AlertDialog.Builder(this)).setTitle(2131296324).setMessage(message2).setPositiveButton(2131296320, new SettingClearCacheListener(this)).setNegativeButton(2131296321, new SettingNoopListener4(this)).create();
            break;

        case 4:
            String message4 = getString(2131296435);
            obj = (new android.app.AlertDialog.Builder(this)).setTitle(2131296324).setMessage(message4).setPositiveButton(2131296320, new SettingClearTradeListener(this)).setNegativeButton(2131296321, new SettingNoopListener7(this)).create();
            break;

        case 5:
            String message5 = getString(2131296436);
            obj = (new android.app.AlertDialog.Builder(this)).setTitle(2131296324).setMessage(message5).setPositiveButton(2131296320, new SettingResetAllListener(this)).setNegativeButton(2131296321, new SettingNoopListener8(this)).create();
            break;

        case 3:
            String message3 = getString(2131296434);
            obj = (new android.app.AlertDialog.Builder(this)).setTitle(2131296324).setMessage(message3).setPositiveButton(2131296320, new SettingLogoutListener(this)).setNegativeButton(2131296321, new SettingNoopListener6(this)).create();
            break;

        default:
            obj = super.onCreateDialog(id);
            break;
        }
        return ((Dialog) (obj));
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // Handles three message kinds: what 1 shows obj as a short toast (duration 0), what 2
        // carries a share result in arg1, and what 3 cancels the notification named by arg1.
        switch(message.what)
        {
        case 1:
            String text = String.valueOf(message.obj);
            Toast.makeText(this, text, 0).show();
            break;

        case 2:
            // arg1 values 1, 2 and 3 come from onComplete, onError and onCancel, and each shows
            // its own notification text through showProgress. Any other arg1 is ignored.
            switch(message.arg1)
            {
            case 1:
                String completed = "\u5206\u4EAB\u5B8C\u6210";
                showProgress(completed);
                break;

            case 2:
                String failed = "\u5206\u4EAB\u5931\u8D25";
                showProgress(failed);
                break;

            case 3:
                String cancelled = "\u53D6\u6D88\u5206\u4EAB";
                showProgress(cancelled);
                break;
            }
            break;

        case 3:
            NotificationManager notificationmanager = (NotificationManager)message.obj;
            if(notificationmanager != null)
            {
                int notificationId = message.arg1;
                notificationmanager.cancel(notificationId);
            }
            break;
        }
        // Always returns false.
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        // Each platform callback builds a what 2 message and routes it through UIHandler to
        // handleMessage. Only arg1 differs between callbacks: 3 here.
        Message message = new Message();
        message.what = 2;
        message.arg1 = 3;
        message.arg2 = action;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap)
    {
        Message message = new Message();
        message.what = 2;
        // arg1 1 marks a completed share; the returned data map is not used.
        message.arg1 = 1;
        message.arg2 = action;
        message.obj = platform;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable)
    {
        // Unlike the other two callbacks, the error case puts the throwable in obj rather than the
        // platform, and it prints the stack trace first.
        throwable.printStackTrace();
        Message message = new Message();
        message.what = 2;
        message.arg1 = 2;
        message.arg2 = action;
        message.obj = throwable;
        UIHandler.sendMessage(message, this);
    }
}

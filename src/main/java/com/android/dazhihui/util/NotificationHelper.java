/*
 * Posts and cancels four kinds of status-bar notifications, each under a fixed id and with one
 * reused Notification object: alerts (1), messages (2), mines (3) and minute updates (4). Running
 * counts live in shared AppGlobals fields (mode for alerts, state for mines, history for
 * messages). These counts feed the titles and outlive any single helper. Alert ids are collected
 * in order, and flushAlerts hands them to AppGlobals before clearing them. Tapping launches
 * StartMinuteService with a notificationId extra, except for messages, which open a screen.
 */
package com.android.dazhihui.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.service.StartMinuteService;
import com.android.dazhihui.view.MessageNotifyScreen;
import com.android.dazhihui.view.PanZhongScreen;

import java.util.ArrayList;
import java.util.List;

public final class NotificationHelper {
    /**
     * Static, so it holds the latest alert text across all instances.
     */
    public static String lastAlertText=null;
	private String alertId;
	private String alertKey;
    private Context context;
    private NotificationManager notificationManager;
    private String appName;
    private String mineKey;
    private int iconResId;
    private String mineId;
    private Notification alertNotification;
    private Notification minuteNotification;
    private Notification messageNotification;
    private Notification mineNotification;
    /**
     * Distinct alert ids in first-seen order. selectedIndex points at the latest alert's id, or is
     * -1 when the list is empty.
     */
    private List<String> alertIds;
    private String minuteKey;
    private int selectedIndex=-1;

    /**
     * Builds the four notifications with the app icon, the current time and all default sound,
     * vibration and light effects. Their text and intents are filled in when each is shown.
     */
    public NotificationHelper(Context context) {
        this.context=context;
        notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        iconResId=R.drawable.icon;
        alertNotification=new Notification();
        alertNotification.icon=iconResId;
        alertNotification.when=System.currentTimeMillis();
        alertNotification.defaults=Notification.DEFAULT_ALL;

        messageNotification=new Notification();
        messageNotification.icon=iconResId;
        messageNotification.when=System.currentTimeMillis();
        messageNotification.defaults=Notification.DEFAULT_ALL;

        mineNotification=new Notification();
        mineNotification.icon=iconResId;
        mineNotification.when=System.currentTimeMillis();
        mineNotification.defaults=Notification.DEFAULT_ALL;

        minuteNotification=new Notification();
        minuteNotification.icon=iconResId;
        minuteNotification.when=System.currentTimeMillis();
        minuteNotification.defaults=Notification.DEFAULT_ALL;

        alertIds=new ArrayList<String>();
        appName =context.getString(R.string.app_name);
    }

    public final String getAlertId() {
        return alertId;
    }

    public final String getAlertKey() {
        return alertKey;
    }

    /**
     * Returns true only when alerts are pending. It first copies the ids into
     * AppGlobals.stockCodeList and the latest index into selectedStockIndex, then clears the list
     * and counter. Otherwise it leaves the globals untouched.
     */
    public final boolean flushAlerts(){
        if(selectedIndex>=0&&alertIds.size()>0){
            AppGlobals.selectedStockIndex=selectedIndex;
            AppGlobals.stockCodeList=new String[alertIds.size()];
            for(int i=0;i<alertIds.size();i++){
                AppGlobals.stockCodeList[i]=alertIds.get(i);
                Logger2.log("=====i="+i+"  "+AppGlobals.stockCodeList[i]);
            }
            clearAlerts();
            return true;
        }else{
            return false;
        }
    }

    /**
     * A repeated id is not added again, but it still moves selectedIndex and raises the counter.
     * For example, ids A, B, A leave the list as [A, B], with selectedIndex 0 and mode 3. A null
     * id changes only the counter and text.
     */
    public final void showAlert(String key,String id,String  text){

        if(id!=null){
            boolean match=false;
            for(int i=0;i<alertIds.size();i++){
                if(id.equals(alertIds.get(i))){
                    match=true;
                    selectedIndex=i;
                    break;
                }
            }
            if(!match){
                alertIds.add(id);
                selectedIndex=alertIds.size()-1;
            }
        }
        this.alertId=id;
        this.alertKey=key;
        AppGlobals.mode++;
    	alertNotification.tickerText=appName+":"+text;
    	
        alertNotification.when=System.currentTimeMillis();
        String title=appName;
        // The title shows the count only from the second alert onward.
        if(AppGlobals.mode>1){
            title=appName+"（"+AppGlobals.mode+"条新预警信息）";
        }
        lastAlertText=text;
        
    	Intent intent = new Intent(context, StartMinuteService.class);
    	intent.putExtra("notificationId",1);//传值到StartMinuteService中处理
    	// Request codes 0, 1 and 2 keep the three service PendingIntents apart, because
    	// PendingIntents that differ only in extras are otherwise treated as the same.
    	PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
    	
    	alertNotification.setLatestEventInfo(context,title, text, pendingIntent);
    	notificationManager.notify(1, alertNotification);
    }
    
    /**
     * Removes only the status-bar entry; the counter and id list remain until clearAlerts or
     * flushAlerts runs.
     */
    public final void cancelAlert(){
        notificationManager.cancel(1);
    }

    public final void clearAlerts(){
        alertIds.clear();
        selectedIndex=-1;
        AppGlobals.mode=0;
    }

    /**
     * Unlike the alert ticker, the mine ticker uses the counted title. The mine counter is reset
     * only by cancelMine.
     */
    public final void showMine(String key,String id, String text){
        AppGlobals.state++;
        String title=appName;
        if(AppGlobals.state>1){
            title=appName+"（"+AppGlobals.state+"条信息地雷）";
        }
        this.mineId=id;
        this.mineKey=key;
        mineNotification.tickerText=title+":"+text;
        mineNotification.when=System.currentTimeMillis();

        Intent intent = new Intent(context, StartMinuteService.class);
        intent.putExtra("notificationId",3);//传值到StartMinuteService中处理
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, intent, 1);

        mineNotification.setLatestEventInfo(context,title, text, pendingIntent);
        notificationManager.notify(3, mineNotification);
    }

    public final String getMineId(){
    	return mineId;
    }
    
    public final String getMineKey(){
    	return mineKey;
    }
    
    public final void cancelMine(){
    	AppGlobals.state=0;
        notificationManager.cancel(3);
    }

    public final void showMinute(String text,String key){
    	this.minuteKey=key;
    	minuteNotification.tickerText=appName+":"+text;
    	minuteNotification.when=System.currentTimeMillis();
    	
        Intent intent = new Intent(context, StartMinuteService.class);
        intent.putExtra("notificationId",4);//传值到StartMinuteService中处理
        PendingIntent pendingIntent = PendingIntent.getService(context, 2, intent, 2);
        minuteNotification.setLatestEventInfo(context,appName, text, pendingIntent);
        notificationManager.notify(4, minuteNotification);
    }
    
    public final String getMinuteKey(){
    	return minuteKey;
    }
    
    public final void cancelMinute(){
        notificationManager.cancel(4);
    }

    /**
     * Every call appends to the shared history, and cancelMessage does not reset it, so the title
     * count keeps growing across cancellations.
     */
    public final void showMessage(String text){
    	  Log.i("YUNCUNCHU", "TEXT=="+text);
        if(AppGlobals.history==null){
            AppGlobals.history=new ArrayList<String>();
        }
        AppGlobals.history.add(text);
        String title=appName;
        if(AppGlobals.history.size()>1){
            title=appName+"（"+AppGlobals.history.size()+"条新公共信息）";
        }

        messageNotification.tickerText=appName+":"+text;
        messageNotification.when=System.currentTimeMillis();
        Intent intent=null;
        // Texts beginning with the monitoring prefix open PanZhongScreen; all other texts open
        // MessageNotifyScreen.
        if(text.startsWith("盘中监控")){
            intent = new Intent(context, PanZhongScreen.class);
        }else{
            intent = new Intent(context, MessageNotifyScreen.class);
        }
        intent.putExtra("notificationId", 2);
        // NEW_TASK is required when starting an activity from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // Auto-cancel dismisses the message once it is tapped, which none of the other three kinds
        // set.
        messageNotification.flags|=Notification.FLAG_AUTO_CANCEL;
        messageNotification.setLatestEventInfo(context, title, text, pendingIntent);
        notificationManager.notify(2,messageNotification);
    }
    public final void cancelMessage(){
        notificationManager.cancel(2);
    }

}

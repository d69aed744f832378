/*
 * Fetches a JSON list of opening ad pictures, picks the one that best suits the device, and caches
 * both the list and the picture bytes in RmsAdapter storage. requestAdsConfig sends request 951.
 * handleResponse passes its reply to parseAdsConfig, which may send request 952 for the chosen
 * picture. The 952 reply is stored as raw bytes. The flow is asynchronous and depends on
 * handleResponse receiving each response.
 */
package com.android.dazhihui.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsConfigLoader {
	/**
	 * Set by parseAdsConfig from the WiFi state alone. When true, the 640-wide picture rule
	 * applies; when false, the best-fitting ratio rule applies.
	 */
	private static boolean networkConnected=false;

    /**
     * Request id 951 is what lets handleResponse route the reply to parseAdsConfig.
     */
    static public  void requestAdsConfig(int rmsID){
    	Request2 request = new Request2("http://news.example/wap/data/mobile/openimg.json", 951, rmsID);
        WindowsManager.sendRequestAsync(request, false);
    }
    /**
     * Returns the fetched entry list for handleResponse to save. Entries whose pi and vs match the
     * stored list are replaced by the stored objects. When nothing is stored yet, the stored list
     * is parsed from the fetched data itself, so every entry matches and a download happens only
     * if no picture bytes exist.
     */
    private static String parseAdsConfig(String data,RmsAdapter rmsAdapter,WindowsManager manager) throws IOException, JSONException{
    	String loadedStr=rmsAdapter.getString("OPEN_ADS_PICTURE_CONFIG");
    	rmsAdapter.close();
    	JSONArray loadedValue;
    	if(loadedStr==null){
    		TextUtils2.readAsset(manager.getAssets(), "open_ads.txt");
    		loadedValue = new JSONArray(data).getJSONObject(0).getJSONArray("data").getJSONObject(0).getJSONArray("zgyd");
    	}else{
    		loadedValue = new JSONArray(loadedStr);
    	}    		
        JSONArray jArray = new JSONArray(data).getJSONObject(0).getJSONArray("data").getJSONObject(0).getJSONArray("zgyd");
        // Height includes contentTop, and the target ratio is long side over short side; for
        // example, 480 by 800 gives 800/480 ≈ 1.667.
        int minWidthPixel=Math.min(AppGlobals.screenWidth, AppGlobals.screenHeight+AppGlobals.contentTop);
        int maxWidthPixel=Math.max(AppGlobals.screenWidth, AppGlobals.screenHeight+AppGlobals.contentTop);
        int minURLID=-1;
        float minPixelDustance=Float.MAX_VALUE;
        int minCursorDistance=Integer.MAX_VALUE;
        float targetRitio=(float)maxWidthPixel/(float)minWidthPixel;
        networkConnected=false;
        // 只按WiFi的状态来判断
        ConnectivityManager manager2 = (ConnectivityManager) manager.getSystemService("connectivity");
		NetworkInfo mobileInfo = manager2.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo != null) mobileInfo.getState();
		NetworkInfo wifiInfo = manager2.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State stateWifi = wifiInfo != null ? wifiInfo.getState() : null;
		if(stateWifi != NetworkInfo.State.CONNECTED && stateWifi != NetworkInfo.State.CONNECTING ) {
			networkConnected=false;
		}else{
			networkConnected=true;				
		}
        // Only entries whose plat array contains 1 are candidates.
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject json = jArray.getJSONObject(i);
            boolean match=false;
            JSONArray platforms=json.getJSONArray("plat");
            for(int j=0;j<platforms.length();j++){
            	if(platforms.getInt(j)==1){
            		match=true;
            		break;
            	}
            }
            if(match){ 
            	String[] strs=json.getString("pi").split("\\*"); // width*height
            	// Without WiFi, the entry whose height/width ratio is nearest the screen ratio
            	// wins, with ties broken by summed pixel difference. For a 480x800 screen, 480*800
            	// scores 0 and 640*960 scores about 0.167, so 480*800 is chosen.
            	if(!networkConnected){            		
            		float currentDistance=Math.abs((float)Integer.parseInt(strs[1])*1f/(float)Integer.parseInt(strs[0])-targetRitio);
            		int currentPixel=Math.abs(minWidthPixel-Integer.parseInt(strs[0]))+Math.abs(maxWidthPixel-Integer.parseInt(strs[1]));//取最小的
            		if(currentDistance<minPixelDustance||(currentDistance==minPixelDustance&&currentPixel<minCursorDistance)){
            			minCursorDistance=currentPixel;
            			minPixelDustance=currentDistance;
            			minURLID=i;
            		}
            	}else{
            		// With WiFi, the first 640-wide candidate is taken; if there is none, the last
            		// candidate seen is kept.
            		if(Integer.parseInt(strs[0])==640){
            			minURLID=i;
            			break;
            		}else{
            			minURLID=i;
            		}
            	}
            }
        }
        
        // If no entry lists platform 1, minURLID is still -1 and this throws JSONException, which
        // handleResponse catches, so nothing is saved.
        JSONObject choosedJson = jArray.getJSONObject(minURLID);
        boolean updateAdsFlag=false; 
        for(int i=0;i<jArray.length();i++){
        	JSONObject fetchedJson = jArray.getJSONObject(i);  
        	boolean existFlag=false;
        	for(int j=0;j<loadedValue.length();j++){
        		JSONObject currentJson = loadedValue.getJSONObject(j);     
        		if(fetchedJson.getString("pi").equals(currentJson.getString("pi"))&&fetchedJson.getInt("vs")==currentJson.getInt("vs")){
        			jArray.put(i, currentJson);
        			existFlag=true;         			
        		} 
        	}
        	// fetchedJson is the object read before any replacement, so this identity check still
        	// finds the chosen entry. The picture is refetched only when no stored entry shares
        	// its pi and vs.
        	if(fetchedJson==choosedJson){
        		updateAdsFlag=existFlag?false:true;
        	}
        }
		if(updateAdsFlag||rmsAdapter.getBytes("OPEN_ADS_PICTURE")==null){//需要更新或者尚未保存图片时下载
    	    String updateUrl = choosedJson.getString("url");     	    
    	    // The 952 request carries the current screen id, and handleResponse writes its reply
    	    // as raw bytes.
    	    int flag=manager.getScreenId();
    	    Request2 request = new Request2(updateUrl,952,flag);
    	    WindowsManager.sendRequestAsync(request, false);
    	}    	
    	rmsAdapter.close();
		return jArray.toString();
    }
    static public void handleResponse(Response response,WindowsManager manager){
        int requestId=response.getFuncId();
        if(requestId==951) {
            byte[] data = response.getPendingData();
            if(data!=null){
                // new String(byte[]) decodes with the platform default charset.
                String str=new String(data);
           
                RmsAdapter rmsAdapter=new RmsAdapter(manager);
                try {
					// JSON and IO failures are only printed, which leaves the previously stored
					// config unchanged.
					String json=parseAdsConfig(str,rmsAdapter,manager);
				    if(json!=null) {
				    	rmsAdapter.putString("OPEN_ADS_PICTURE_CONFIG",json);
				    }
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
                rmsAdapter.close();
            }
        }else if(requestId==952){
        	byte[] data = response.getPendingData();
            if(data!=null) {
            	RmsAdapter rmsAdapter=new RmsAdapter(manager);
            	// Each downloaded picture overwrites the previous one under the single key.
            	rmsAdapter.putBytes("OPEN_ADS_PICTURE",data);
            	rmsAdapter.close();
            }           
        }
    }
}

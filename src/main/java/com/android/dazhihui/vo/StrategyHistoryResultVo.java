/*
 * Parses a strategy history reply: a JSON array whose first object may carry a header (error code,
 * return-rate columns, operation type names) and a data array of StrategyHistoryItem records.
 * decode fills the maps and list that the getters then hand out directly.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyHistoryResultVo {

	private ArrayList<StrategyHistoryItem> mDatas;
	private HashMap<String, String> mEarns; //收益率列表
	private int mError = 0;
	private HashMap<Integer, String> mTypes; // 位置操作类型

	public StrategyHistoryResultVo() {
		mTypes = new HashMap<Integer, String>();
		mEarns = new HashMap<String, String>();
		mDatas = new ArrayList<StrategyHistoryItem>();
	}

	/**
	 * Only element 0 of the array is read. An empty array or malformed text throws JSONException,
	 * which is caught and printed, keeping whatever was parsed before it; mError stays 0 unless
	 * the header sets it.
	 */
	public void decode(String vo) {
		try {
			JSONArray array = new JSONArray(vo);
			JSONObject ob = array.getJSONObject(0);
			
			//头部
			if (!ob.isNull("header")) {
				JSONObject header = ob.optJSONObject("header");
				mError = header.optInt("error");

				//收益率列表
				JSONArray colArray = header.optJSONArray("columns");
				if (colArray != null) {
					for (int i = 0; i < colArray.length(); i++) {
						JSONObject object = colArray.getJSONObject(i);
						mEarns.put(object.optString("key"), object.optString("keyName"));
					}
				}
				JSONArray typeArray = header.optJSONArray("types");
				if (typeArray != null) {
					// Types are cleared before refilling, but mEarns and mDatas are not, so a
					// second decode call adds its rows to the first reply's.
					mTypes.clear();
					for (int i = 0; i < typeArray.length(); i++) {
						JSONObject object = typeArray.getJSONObject(i);
						mTypes.put(object.optInt("type"), object.optString("Name"));
					}
				}
			}
			
			// 数据
		    if (!ob.isNull("data")) {
		    	JSONArray dArray = ob.optJSONArray("data");
		    	if (dArray != null) {
		    		for (int j = 0; j < dArray.length(); j++) {
		    			JSONObject object = dArray.getJSONObject(j);
		    			StrategyHistoryItem item = new StrategyHistoryItem();
		    			item.decodeFromJson(object);
		    			mDatas.add(item);
		    		}
		    	}
		    }

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<StrategyHistoryItem> getDatas() {
		return mDatas;
	}

	public HashMap<String, String> getEarns() {
		return mEarns;
	}

	public int getError() {
		return mError;
	}

	public HashMap<Integer, String> getTypes() {
		return mTypes;
	}

}

/*
 * Decodes a response whose first array element has a data object holding two arrays. rmgp entries
 * become JrzgzItem objects in mRmgps, and rmzt entries become RmztItem objects in mRmzts. Both
 * lists exist from construction, so the getters return empty lists rather than null when nothing
 * decodes.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JrzgzResultVo {
	private ArrayList<JrzgzItem> mRmgps;
	private ArrayList<RmztItem> mRmzts;

	public JrzgzResultVo() {
		mRmgps = new ArrayList<JrzgzItem>();
		mRmzts = new ArrayList<RmztItem>();
	}

	public void decode(String data) {
		try {
			JSONArray jArray = new JSONArray(data);
			JSONObject obj = jArray.getJSONObject(0);
			if (!obj.isNull("data")) {
				JSONObject datas = obj.getJSONObject("data");
				if (!datas.isNull("rmgp")) {
					JSONArray rmgps = datas.getJSONArray("rmgp");
					for (int i = 0; i < rmgps.length(); i++) {
						JrzgzItem item = new JrzgzItem();
						item.decodeFromJson(rmgps.getJSONObject(i));
						mRmgps.add(item);
					}
				}
				// The rmzt array is read independently of rmgp, so either may be absent; an
				// exception inside rmgp skips rmzt entirely.
				if (!datas.isNull("rmzt")) {
					JSONArray rmzts = datas.getJSONArray("rmzt");
					for (int i = 0; i < rmzts.length(); i++) {
						RmztItem item = new RmztItem();
						item.decodeFromJson(rmzts.getJSONObject(i));
						mRmzts.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<JrzgzItem> getRmgps() {
		return mRmgps;
	}

	public ArrayList<RmztItem> getRmzts() {
		return mRmzts;
	}
}

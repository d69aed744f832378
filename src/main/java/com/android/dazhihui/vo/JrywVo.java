/*
 * Decodes one page of a paged list. The header object of the first array element supplies the
 * first, last, previous and next page addresses plus total counts. Each object in its data array
 * becomes a JrywItem appended to mDatas. The current page is not read from JSON and is set only
 * through setCurPage.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JrywVo {
	private String mFirst;// 第一页地址
	private String mLast;// 最后一页地址
	private String mPre;// 前一页url
	private String mNext;// 后一页地址
	private String mTotalPage;// 总页数
	private String mTotalSize;// 总条数
	private String mCur;// 当前页
	private ArrayList<JrywItem> mDatas;

	public JrywVo() {
		// The list is created once here and decode only appends, so decoding twice into one
		// instance accumulates items from both calls.
		mDatas = new ArrayList<JrywItem>();
	}

	public void decode(String data) {
		try {
			JSONArray jArray = new JSONArray(data);
			JSONObject obj = jArray.getJSONObject(0);
			// isNull is true both for an absent key and for an explicit JSON null, so either case
			// leaves the header fields null.
			if (!obj.isNull("header")) {
				JSONObject header = obj.optJSONObject("header");
				mLast = header.optString("last");
				mPre = header.optString("pre");
				mNext = header.optString("next");
				mTotalPage = header.optString("totalpage");
				mTotalSize = header.optString("totalsize");
				mFirst = header.optString("first");
			}
			if (!obj.isNull("data")) {
				JSONArray jsonArray = obj.getJSONArray("data");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JrywItem item = new JrywItem();
						item.decodeFromJson(jsonArray.getJSONObject(i));
						mDatas.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCur() {
		return mCur;
	}

	public ArrayList<JrywItem> getData() {
		return mDatas;
	}

	public String getFirst() {
		return mFirst;
	}

	public String getLast() {
		return mLast;
	}

	public String getNext() {
		return mNext;
	}

	public String getPre() {
		return mPre;
	}

	public String getTotalPage() {
		return mTotalPage;
	}

	public String getTotalSize() {
		return mTotalSize;
	}

	public void setCurPage(String cur) {
		mCur = cur;
	}
}

/*
 * Parses a morning-post response in the same shape as the topic variant. Text before the first '['
 * is dropped, and each object in the first element's data array becomes a MorningPostVo.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JpMornPostVo {
	private List<MorningPostVo> dataList;
	private String errorCount;

	public JpMornPostVo() {
	}

	public void decode(String data) {
		try {
			String realData = data;
			if (data != null && data.length() > 1) {
				realData = data.substring(data.indexOf("["));
			}
			dataList = new ArrayList<MorningPostVo>();
			JSONArray jsonArray = new JSONArray(realData);
			JSONObject obj1 = jsonArray.getJSONObject(0);
			JSONArray jArray = obj1.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				MorningPostVo vo = new MorningPostVo();
				vo.decode(jArray.getJSONObject(i));
				dataList.add(vo);
			}
			JSONObject jobjHeader = obj1.getJSONObject("header");
			errorCount = jobjHeader.optString("error");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<MorningPostVo> getDataList() {
		return dataList;
	}
}

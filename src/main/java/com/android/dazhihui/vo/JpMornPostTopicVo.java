/*
 * Parses a morning-post topic response. It skips any text before the first '[' and reads the first
 * element of the resulting JSON array. Each object in that element's data array becomes a
 * MorningPostTopicVo, and title, star and summary come from its header. The setters can overwrite
 * those header strings afterwards.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JpMornPostTopicVo {
	private List<MorningPostTopicVo> dataList;
	private String errorCount;
	private String star;
	private String summary;
	private String title;

	public JpMornPostTopicVo() {
	}

	public void decode(String data) {
		try {
			String realData = data;
			if (data != null && data.length() > 1) {
				// Text with no '[' makes substring throw, so the catch below fires before dataList
				// is created.
				realData = data.substring(data.indexOf("["));
			}
			dataList = new ArrayList<MorningPostTopicVo>();
			JSONArray jsonArray = new JSONArray(realData);
			JSONObject obj1 = jsonArray.getJSONObject(0);
			JSONArray jArray = obj1.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				MorningPostTopicVo vo = new MorningPostTopicVo();
				vo.decode(jArray.getJSONObject(i));
				dataList.add(vo);
			}
			// Header fields are read after the items, so a missing header still leaves the decoded
			// list in place; the summary key is "Summary" with a capital S.
			JSONObject jobjHeader = obj1.getJSONObject("header");
			errorCount = jobjHeader.optString("error");
			title = jobjHeader.optString("title");
			star = jobjHeader.optString("star");
			summary = jobjHeader.optString("Summary");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<MorningPostTopicVo> getDataList() {
		return dataList;
	}

	public String getStar() {
		return star;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

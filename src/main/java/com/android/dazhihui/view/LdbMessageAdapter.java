/*
 * Binds a list of LdbListVo messages for the adviser screen. Each row shows a time and the message
 * text, plus a reply block with author, text and date when replyMap holds a non-empty reply for
 * that position. Both texts pass through linkBuilder.buildSpans together with expertIds and
 * expertNames. These id and name lists belong to AdviserScreen and are refilled inside every
 * getView call: first from stockJsonMap for the message, then from replyStockJsonMap for the
 * reply. Their contents therefore reflect only the row bound most recently.
 */
package com.android.dazhihui.view;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.ldb.LdbListReVo;
import com.android.dazhihui.vo.ldb.LdbListVo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class LdbMessageAdapter extends BaseAdapter {

	private ArrayList<LdbListVo> items;
	final AdviserScreen clickSelf;

	/**
	 * Without a list, items stays null and getCount reports 0, so this adapter shows no rows.
	 */
	public LdbMessageAdapter(AdviserScreen view) {
		super();
		clickSelf = view;
	}

	public LdbMessageAdapter(AdviserScreen view,
			ArrayList items) {
		super();
		clickSelf = view;
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position; row data is read straight
	 * from items.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(clickSelf).inflate(
					2130903162, null);
			holder.timeView = (TextView) convertView
					.findViewById(2131493555);
			holder.contentView = (TextView) convertView
					.findViewById(2131493554);
			holder.container = convertView
					.findViewById(2131493556);
			holder.nameView = (TextView) convertView
					.findViewById(2131493557);
			holder.dateView = (TextView) convertView
					.findViewById(2131493558);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.timeView.setText(Logger2.formatTime(items.get(position)
				.getDate()));
		String name = clickSelf.getResources().getString(
				2131296829);
		// The shared lists are emptied first so that ids from the row bound before do not leak
		// into this row's spans.
		clickSelf.expertIds.clear();
		clickSelf.expertNames.clear();
		if (clickSelf.stockJsonMap != null) {
			if (clickSelf.stockJsonMap.get(position) != null) {
				Iterator<String> iterator = clickSelf.stockJsonMap.get(
						position).keys();
				// Each JSON key becomes an id and its optString value becomes the matching name,
				// which keeps the two lists aligned index by index.
				while (iterator.hasNext()) {
					String key = iterator.next();
					clickSelf.expertIds.add(key);
					clickSelf.expertNames.add(clickSelf.stockJsonMap
							.get(position).optString(key));
				}
			}
		}
		// A null reply, null content or empty content hides the reply block, and name keeps its
		// default resource string.
		if (clickSelf.replyMap.get(position) == null
				|| ((LdbListReVo) clickSelf.replyMap
						.get(position)).getContent() == null
				|| ((LdbListReVo) clickSelf.replyMap
						.get(position)).getContent().equals("")) {
			holder.container.setVisibility(View.GONE);
		} else {
			// Reply ids are appended after the message's ids, so the content spans built below see
			// both sets.
			if (clickSelf.replyStockJsonMap != null) {
				if (clickSelf.replyStockJsonMap.get(position) != null) {
					Iterator<String> iterator = clickSelf.replyStockJsonMap
							.get(position).keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						clickSelf.expertIds.add(key);
						clickSelf.expertNames
								.add(clickSelf.replyStockJsonMap
										.get(position)
										.optString(key));
					}
				}
			}
			// The reply author replaces the default name. The message text built below reuses it
			// when gtype is 1.
			name = ((LdbListReVo) clickSelf.replyMap
					.get(position)).getUname();
			holder.nameView.setText(clickSelf.linkBuilder.buildSpans(
					name,
					clickSelf.expertIds,
					clickSelf.expertNames,
					((LdbListReVo) clickSelf.replyMap
							.get(position)).getUname()
							+ ":"
							+ ((LdbListReVo) clickSelf.replyMap
									.get(position))
									.getContent(),
					clickSelf.userColor, clickSelf.stockColor));
			holder.nameView
					.setMovementMethod(LinkMovementMethod
							.getInstance());
			holder.dateView
					.setText(Logger2
							.formatTime(((LdbListReVo) clickSelf.replyMap
									.get(position)).getDate()));
			holder.container.setVisibility(View.VISIBLE);
		}
		// gtype picks the message text. For 1, three resource strings are joined with the sender's
		// uname, the name and the content. For 2 and 3 the text is "uname：content" with a
		// full-width colon. Other values leave str empty. param is name for 1 and for other
		// values, and the sender's uname for 2 and 3.
		String str = "";
		final String param;
		if (items.get(position).getGtype() == 1) {
			param = name;
			str = clickSelf.getResources().getString(2131296830)
					+ items.get(position).getUname()
					+ clickSelf.getResources().getString(2131296831)
					+ name
					+ clickSelf.getResources().getString(2131296832)
					+ items.get(position).getContent();
		} else if (items.get(position).getGtype() == 2) {
			param = items.get(position).getUname();
			str = items.get(position).getUname()
					+ "："
					+ items.get(position).getContent();
		} else if (items.get(position).getGtype() == 3) {
			param = items.get(position).getUname();
			str = items.get(position).getUname()
					+ "："
					+ items.get(position).getContent();
		} else {
			param = name;
		}
		holder.contentView.setText(clickSelf.linkBuilder.buildSpans(
				param,
				clickSelf.expertIds,
				clickSelf.expertNames,
				str,
				clickSelf.userColor, clickSelf.stockColor));
		holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		return convertView;
	}
}

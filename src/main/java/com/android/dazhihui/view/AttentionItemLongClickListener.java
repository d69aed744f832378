/*
 * On a long press of a watch-list row, shows a confirm dialog naming the stock and its code. The
 * positive button hands the row position to DeleteConfirmClickListener, which removes the row.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class AttentionItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final AttentionScreen clickSelf;
	
	AttentionItemLongClickListener(AttentionScreen view){
		clickSelf = view;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		new AlertDialog.Builder(clickSelf)
				.setTitle(2131296324)
				.setMessage("是否确认删除" + ((StockRow) clickSelf.poolRows.get(position)).name + "("
						+ ((StockRow) clickSelf.poolRows.get(position)).code + ")")
				.setPositiveButton("确定", new DeleteConfirmClickListener(this, position))
				.create().show();
		// Returning true marks the long press as consumed, so the list does not also handle it as
		// a plain click.
		return true;
	}
}

/*
 * Carries out a deletion confirmed in the long-press dialog. It drops the stock code through
 * Logger2, removes the row from poolRows and tells poolAdapter to redraw.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.util.Logger2;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

	final int position;
	final AttentionItemLongClickListener parent;

	DeleteConfirmClickListener(AttentionItemLongClickListener long1, int pos){
		parent = long1;
		position = pos;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The code is taken before the row is removed, because removing shifts later rows down and
		// the same index would then point at the next stock.
		Logger2.removeStock(((StockRow) parent.clickSelf.poolRows.get(position)).code);
		parent.clickSelf.poolRows.remove(position);
		parent.clickSelf.poolAdapter.notifyDataSetChanged();
	}
}

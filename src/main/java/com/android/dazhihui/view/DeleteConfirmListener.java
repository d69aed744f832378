/*
 * Positive-button handler of the long-press delete dialog: it removes the chosen topic's code
 * through Logger2, drops that row from the activity's visibleItems and redraws the list.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.ZtgzItem;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TopicAttentionLongClickListener parent;
    final int position;

    DeleteConfirmListener(TopicAttentionLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2.removeTopic(((ZtgzItem) this.parent.activity.visibleItems.get(this.position)).getCode());
        // The row is removed only after its code is read on the line above, since both steps use
        // the same position.
        this.parent.activity.visibleItems.remove(this.position);
        this.parent.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Long-press handler for the topic attention list: it asks for confirmation in an AlertDialog and
 * leaves the removal to DeleteConfirmListener, which receives the pressed position.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.melnero.ydzq.R;

final class TopicAttentionLongClickListener implements AdapterView.OnItemLongClickListener {
    final TopicAttentionActivity activity;

    TopicAttentionLongClickListener(TopicAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // the first three topics cannot be removed
        if (position != 0 && position != 1 && position != 2) {
            // Only a positive button is set, so closing the dialog any other way removes nothing.
            AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle(R.string.common_dialog_title).setMessage(R.string.mainpage_topic_attention_edit_tip).setPositiveButton(R.string.common_dialog_ok, new DeleteConfirmListener(this, position)).create();
            dialog.show();
            return true;
        }

        // Returning true above consumes the long press; false for the first three rows leaves it
        // unconsumed.
        return false;
    }
}

/*
 * Click handler that puts the screen's expert id list under "expert_ids" and its expert name list
 * under "expert_names", opens AskExpertScreen with them for a result with request code 0, and then
 * finishes the current screen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AskExpertOpenListener implements View.OnClickListener {
    final MyLbdAskTheExpertScreen screen;

    AskExpertOpenListener(MyLbdAskTheExpertScreen myLbdAskTheExpertScreen) {
        this.screen = myLbdAskTheExpertScreen;
    }

    @Override
    public final void onClick(View view) {
        Bundle bd = new Bundle();
        bd.putStringArrayList("expert_ids", this.screen.getExpertIds());
        bd.putStringArrayList("expert_names", this.screen.getExpertNames());
        Intent intent = new Intent(this.screen, AskExpertScreen.class);
        intent.putExtras(bd);
        this.screen.startActivityForResult(intent, 0);
        this.screen.finish();
    }
}

/*
 * Opens AttentionScreen through the adapter's MainMenuScreen whenever a jrzgz row is tapped,
 * whichever row it is.
 */
package com.android.dazhihui.view;

import android.view.View;

final class JrzgzItemClickListener implements View.OnClickListener {
   final JrzgzAdapter adapter;

   JrzgzItemClickListener(JrzgzAdapter adapter) {
      this.adapter = adapter;
   }

   public final void onClick(View view) {
      this.adapter.screen.openScreen(AttentionScreen.class);
   }
}

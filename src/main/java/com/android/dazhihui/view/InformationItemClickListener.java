/*
 * Tapping a row of the new-issue list starts NewsXgfxDetailScreen with the tapped xgfxList entry's
 * URL as the "DETAIL_JSON" extra. The position indexes xgfxList directly, matching
 * NewsXgfxAdapter, which draws its rows from the same list.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class InformationItemClickListener implements AdapterView.OnItemClickListener{
    final InformationScreen screen;

    InformationItemClickListener(InformationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(screen, NewsXgfxDetailScreen.class);
        intent.putExtra("DETAIL_JSON", screen.xgfxList.get(position).getUrl());
        screen.startActivity(intent);
    }

}

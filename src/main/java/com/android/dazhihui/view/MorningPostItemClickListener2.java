/*
 * Item-click handler for the today list on MorningPostScreen: it takes the clicked MorningPostVo
 * from the screen's todayVo and opens MorningPostDetailScreen with that post's url, topic and star
 * rating.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.MorningPostVo;

final class MorningPostItemClickListener2 implements AdapterView.OnItemClickListener {
    final MorningPostScreen screen;

    MorningPostItemClickListener2(MorningPostScreen morningPostScreen) {
        this.screen = morningPostScreen;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks before todayVo is set do nothing; the position indexes getDataList directly, so
        // that list must be in the same order as the rows shown.
        if (this.screen.todayVo != null) {
            String url = ((MorningPostVo) this.screen.todayVo.getDataList().get(position)).getUrl();
            String topical = ((MorningPostVo) this.screen.todayVo.getDataList().get(position)).getTopical();
            String star = ((MorningPostVo) this.screen.todayVo.getDataList().get(position)).getStar();
            Bundle bd = new Bundle();
            bd.putString("url", url);
            // The topical value is passed under "title", and the star string under "starnum".
            bd.putString("title", topical);
            bd.putString("starnum", star);
            this.screen.openScreenWithExtras(MorningPostDetailScreen.class, bd);
        }
    }
}

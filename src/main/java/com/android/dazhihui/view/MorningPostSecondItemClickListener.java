/*
 * Item-click handler for the yesterday list on MorningPostScreen: it reads the clicked post from
 * yesterdayVo and opens MorningPostDetailScreen with its url, topic and star rating.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.MorningPostVo;

final class MorningPostSecondItemClickListener implements AdapterView.OnItemClickListener {
    final MorningPostScreen screen;

    MorningPostSecondItemClickListener(MorningPostScreen morningPostScreen) {
        this.screen = morningPostScreen;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Nothing happens until yesterdayVo is set; the position is used as an index into
        // getDataList, so the row order must match that list.
        if (this.screen.yesterdayVo != null) {
            String url = ((MorningPostVo) this.screen.yesterdayVo.getDataList().get(position)).getUrl();
            String topical = ((MorningPostVo) this.screen.yesterdayVo.getDataList().get(position)).getTopical();
            String star = ((MorningPostVo) this.screen.yesterdayVo.getDataList().get(position)).getStar();
            Bundle bd = new Bundle();
            bd.putString("url", url);
            // As in the today list, the topical value goes under "title" and the star string under
            // "starnum".
            bd.putString("title", topical);
            bd.putString("starnum", star);
            this.screen.openScreenWithExtras(MorningPostDetailScreen.class, bd);
        }
    }
}

/*
 * Splits a stream of SdyjVo into GpcOnePino groups, filling the last group until its lengh reads 3
 * and then starting a new one. getPino and getViewLength give indexed access to the groups.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

public class GpcControl {
    private List<GpcOnePino> mList = new ArrayList();

    public void add(SdyjVo vo) {
        GpcOnePino gpcOnePino = getLastOnePie();
        if (gpcOnePino == null) {
            gpcOnePino = new GpcOnePino();
            gpcOnePino.add(vo);
            this.mList.add(gpcOnePino);
        } else if (gpcOnePino.lengh == 3) {
            gpcOnePino = new GpcOnePino();
            gpcOnePino.add(vo);
            this.mList.add(gpcOnePino);
        } else {
            gpcOnePino.add(vo);
        }
    }

    public GpcOnePino getLastOnePie() {
        if (this.mList == null || this.mList.size() <= 0) {
            return null;
        }
        return this.mList.get(this.mList.size() - 1);
    }

    /**
     * Returns null for an index past the last group; a negative index throws from the list.
     */
    public GpcOnePino getPino(int index) {
        if (this.mList == null || index >= this.mList.size()) {
            return null;
        }
        return this.mList.get(index);
    }

    public int getViewLength() {
        return this.mList == null ? 0 : this.mList.size();
    }
}

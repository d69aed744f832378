/*
 * One group of SdyjVo items for GpcControl, which starts a new group once lengh reaches 3.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * lengh counts add calls only; setmList does not update it.
 */
public class GpcOnePino {
    public int lengh = 0;
    public List<SdyjVo> mList = new ArrayList();

    public void add(SdyjVo vo) {
        this.mList.add(vo);
        this.lengh++;
    }

    public List<SdyjVo> getmList() {
        return this.mList;
    }

    public void setmList(List<SdyjVo> mList) {
        this.mList = mList;
    }

    public int getLengh() {
        return this.lengh;
    }

    /**
     * Setting lengh to 3 makes GpcControl's next add open a new group.
     */
    public void setLengh(int lengh) {
        this.lengh = lengh;
    }
}

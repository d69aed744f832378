/*
 * Maps the two arrow icons in the chart header to switchStock on an InterestLevelScreen host. The
 * left icon passes 1 and the right icon passes 0. On any other host both taps are ignored.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.melnero.ydzq.R;
import com.android.dazhihui.view.InterestLevelScreen;

final class ChartHeadClickListener implements View.OnClickListener
{

    final ChartHeadField field;

    ChartHeadClickListener(ChartHeadField pField)
    {
        field = pField;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {      
            case R.id.head_left_icon:
                if((field.host instanceof InterestLevelScreen))
                	((InterestLevelScreen)field.host).switchStock(1);
                break;
            case R.id.head_right_icon:
                if((field.host instanceof InterestLevelScreen))
                	((InterestLevelScreen)field.host).switchStock(0);
                break;

            default:
                break;
        }
    }

}

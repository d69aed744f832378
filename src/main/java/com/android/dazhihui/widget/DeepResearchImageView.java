/*
 * Full-size image overlay that dismisses itself on tap. The click sets AppGlobals.startY to 1,
 * stores 1 under DEEP_RESEARCH_INSTRUCTION through an RmsAdapter, and removes the view from the
 * layout with GONE.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dazhihui.rms.RmsAdapter;

public final class DeepResearchImageView extends ImageView implements View.OnClickListener {
	public DeepResearchImageView(Context context) {
		super(context);
		this.setImageResource(2130837759);
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		this.setOnClickListener(this);
	}

	public final void onClick(View view) {
		com.android.dazhihui.AppGlobals.startY = 1;
		RmsAdapter adapter = new RmsAdapter(this.getContext());
		adapter.putInt("DEEP_RESEARCH_INSTRUCTION", 1);
		// The adapter is closed straight after its single write.
		adapter.close();
		this.setVisibility(View.GONE);
	}
}

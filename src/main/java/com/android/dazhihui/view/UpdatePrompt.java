/*
 * Inflates one layout, hands it to setFatherLayout and wires its download button to a listener
 * given this screen; every other callback here has an empty body, so responses, menus, timers and
 * exceptions change nothing.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

/**
 * Screen with one download button handled by OpenDownloadClickListener. This class's own onClick
 * does nothing, so it handles no clicks.
 */
public class UpdatePrompt extends WindowsManager implements View.OnClickListener
{
	@Override
	public final void initViews()
	{
		setContentView(2130903328);
		setFatherLayout(findViewById(2131494373));
		// This lookup relies on the layout set by setContentView above; run before it, the button
		// would not be found.
		Button btnDown = (Button)findViewById(2131494377);
		btnDown.setOnClickListener(new OpenDownloadClickListener(this));
	}
	
	@Override
	public final void onTimer()
	{
	}
	
	@Override
	public final void releaseResources()
	{
	}
	
	@Override
	public final void buildMenu(Menu menu)
	{
	}
	
	@Override
	public final void handleException(Exception e)
	{
	}
	
	/**
	 * Any reply passed here is dropped without being read.
	 */
	@Override
	public final void handleData(Response response)
	{
	}
	
	@Override
	public final void onMenuItemSelected(int id)
	{
	}

	@Override
	public void onClick(View view) {
	}
}

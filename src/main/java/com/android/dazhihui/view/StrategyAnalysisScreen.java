/*
 * Reads a strategy result from the launching intent, shows its next summary in a text view and
 * gives the same result to a list adapter whose row clicks go to a listener built with this
 * screen; the network, menu and timer callbacks do nothing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.StrategyResultVo;

/**
 * Shows a StrategyResultVo passed under "strategy_value".
 */
public class StrategyAnalysisScreen extends WindowsManager {
	private TextView summaryView;
	private ListView resultList;
	private int itemSpace;
	StrategyResultVo strategyValue=null;
	@Override
	public final void onTimer() {
	}

	@Override
	public final void initViews() {
		Bundle extras= getIntent().getExtras();
		// Extras are optional; without a value the summary stays unset, but the adapter is still
		// created with the null value.
		if(extras!=null){
			// getParcelable returns null when the key is absent, so strategyValue stays null; the
			// cast fails only if a value of another type is stored there.
			strategyValue=(StrategyResultVo)extras.getParcelable("strategy_value");
		}
		setContentView(R.layout.bxztjxx);
		summaryView=(TextView)findViewById(R.id.Futrueclose);
		resultList=(ListView)findViewById(R.id.chicangList);
		if(this.strategyValue!=null)
			summaryView.setText(this.strategyValue.getNextSummary());
		// getDimension returns a float in pixels and the cast truncates it, so 12.75 becomes 12.
		itemSpace=(int)getResources().getDimension(R.dimen.center_margin_size);
		StrategyResultAdapter stAdapter=new StrategyResultAdapter(this,strategyValue);
		resultList.setAdapter(stAdapter);
		resultList.setOnItemClickListener(new StrategyItemClickListener(StrategyAnalysisScreen.this));
		Logger2.logEvent("", 3059);
	}

	@Override
	public final void buildMenu(Menu menu) {
		
	}
	
	/**
	 * Replies are ignored; initViews sends no request for this screen.
	 */
	@Override
	public final void handleData(Response response) {

	}

	@Override
	public final void handleException(Exception e) {
		
	}


	@Override
	public final void releaseResources() {
		
	}

	@Override
	public final void onMenuItemSelected(int id) {
		
	}

}

/*
 * Screen that builds its list adapter when constructed, then in initViews inflates ui_monitor,
 * finds the list view and prepares an image worker backed by a cache. Every WindowsManager
 * callback here is empty, so the screen sends no requests and ignores any reply.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.image.ImageConfig;
import com.android.dazhihui.image.ImageWorker;
import com.android.dazhihui.net.Response;

public class MonitorScreen extends WindowsManager {

	private BaseAdapter adapter;
	private ListView listView;
	ImageWorker imageGrid;

	public MonitorScreen() {
		// The adapter is built in the constructor, so it exists before initViews has inflated the
		// layout.
		adapter = new MonitorListAdapter(this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.ui_monitor);

		listView = (ListView) findViewById(R.id.listView);

		// Thumbnails are cached under "images", and the worker decodes them as logoSize squares.
		ImageConfig config = new ImageConfig(this, "images");
		config.configure(this);
		int i = getResources().getDimensionPixelSize(R.dimen.logoSize);
		i = getResources().getDimensionPixelSize(R.dimen.logoSize);
		imageGrid = new ImageWorker(this, i, i);
		imageGrid.loadPlaceholder();
		// The cache is attached through the support fragment manager after the placeholder has
		// loaded.
		imageGrid.addImageCache(getSupportFragmentManager(), config);
	}

	@Override
	public void onTimer() {

	}

	@Override
	public void buildMenu(Menu menu) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void handleException(Exception object) {

	}

	@Override
	public void handleData(Response object) {

	}

	@Override
	public void onMenuItemSelected(int position) {
	}

}

/*
 * Runs requestHttp for one address on a background thread, then on the main thread hands the
 * result to the screen unless another task finished first.
 */
package com.android.dazhihui.net;

import android.os.AsyncTask;

final class HttpTask extends AsyncTask<String, Integer, Response> {

	final ConnectionManager manager;

	HttpTask(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	protected final void onPreExecute() {
	}

	private Response doRequest(String... params) {
		Response response = null;
		try {
			response = manager.requestHttp(params[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return response;
	}

	@Override
	protected final Response doInBackground(String... params) {
		return doRequest(params);
	}

	@Override
	protected final void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected final void onPostExecute(Response response) {
		// Only the first task to finish with a result sets netMode to 2, delivers it and
		// disconnects; later ones only see finished already true.
		if (response != null) {
			if (!manager.finished) {
				NetworkManager.netMode = 2;
				if (manager.screen != null) {
					manager.screen.handleData(response);
				}
				manager.disconnect();
			}
			manager.finished = true;
		}
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

}

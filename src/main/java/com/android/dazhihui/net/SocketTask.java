/*
 * Opens a socket for one host and port pair in the background, and if no other task has finished
 * first, starts a ResponseReader on it; otherwise the socket is closed.
 */
package com.android.dazhihui.net;

import android.os.AsyncTask;

import com.android.dazhihui.view.InitScreen;

import java.io.IOException;
import java.net.Socket;

final class SocketTask extends AsyncTask<String[], Integer, Socket> {

	final ConnectionManager manager;

	SocketTask(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Socket doInBackground(String[]... params) {
		return manager.connectSocket(params[0]);
	}

	@Override
	protected final void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected final void onPostExecute(Socket result) {
		// A null socket means the connect failed or came too late, and leaves finished untouched.
		if (result != null) {
			if (!manager.finished) {
				// netMode stays 4 if it is already 4 and otherwise becomes 1; the proxy host and
				// port are then cleared and saved as empty and 0 under WIFI_PROXY and WIFI_PORT.
				if (NetworkManager.netMode == 4) {
					NetworkManager.netMode = 4;
				} else {
					NetworkManager.netMode = 1;
				}
				NetworkManager.errorCount = 0;
				NetworkManager.proxyHost = "";
				InitScreen.rmsAdapter.putString("WIFI_PROXY",
						NetworkManager.proxyHost);
				InitScreen.rmsAdapter.close();
				InitScreen.rmsAdapter.putInt("WIFI_PORT", NetworkManager.errorCount);
				InitScreen.rmsAdapter.close();
				ResponseReader reader = new ResponseReader(manager, result);
				reader.start();
			} else if (result != null) {
				try {
					result.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			manager.finished = true;
		}
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

}

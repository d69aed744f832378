/*
 * Click handler on the update prompt that opens a download address with a VIEW intent and then
 * finishes the prompt. The address is AppGlobals.downloadUrl when that holds text, otherwise a
 * built-in fallback address.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.dazhihui.AppGlobals;

final class OpenDownloadClickListener implements View.OnClickListener {

	final UpdatePrompt clickSelf;

	OpenDownloadClickListener(UpdatePrompt prompt) {
		clickSelf = prompt;
	}

	public final void onClick(View view) {
		Uri localUri;
		// A null downloadUrl and an empty one both take the fallback branch.
		if(AppGlobals.downloadUrl == null || AppGlobals.downloadUrl.isEmpty()){
			localUri = Uri.parse("http://app-download.example/down.php");
		} else{
			localUri = Uri.parse(AppGlobals.downloadUrl);
		}
		Intent intent1 = new Intent("android.intent.action.VIEW", localUri);
		clickSelf.startActivity(intent1);
		clickSelf.finish();
		AppGlobals.windowStack.remove(this);
	}
}

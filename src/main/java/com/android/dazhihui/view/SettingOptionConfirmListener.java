/*
 * Applies the choice made in a settings dialog when its confirm button is pressed, with the type
 * given at construction picking the setting. Most types read selectedRadio, which
 * SettingRadioListener fills with the checked radio id. They store the derived value in an
 * AppGlobals field and persist it through rmsAdapter, closing after each put. Types outside 0 to
 * 11 do nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

/** 设置选项确认监听器 */
final class SettingOptionConfirmListener implements DialogInterface.OnClickListener {

	final SettingScreen screen;

	final int type;

	SettingOptionConfirmListener(SettingScreen screen, int type) {
		this.screen = screen;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
		case 0:
			// Type 0 opens a follow-up dialog numbered selectedRadio + 1, so radio 3 opens dialog
			// 4; a selection of 0 opens nothing.
			if (screen.selectedRadio != 0) {
				screen.showDialog(screen.selectedRadio + 1);
			}
			break;
		case 1:
			// Subtracting 1 maps radio id 1 to stored 0, id 2 to 1, and so on; types 2, 3, 7 and
			// 10 use the same mapping.
			AppGlobals.infoAutoShow = screen.selectedRadio - 1;
			screen.rmsAdapter.putInt("INFO_AUTO_SHOW", AppGlobals.infoAutoShow);
			screen.rmsAdapter.close();
			break;
		case 2:
			AppGlobals.tableF10 = screen.selectedRadio - 1;
			screen.rmsAdapter.putInt("TABLE_F10", AppGlobals.tableF10);
			screen.rmsAdapter.close();
			break;
		case 3:
			AppGlobals.firstView = screen.selectedRadio - 1;
			// Clamping means a selectedRadio of 0 stores 0 rather than -1.
			if (AppGlobals.firstView < 0) {
				AppGlobals.firstView = 0;
			}
			screen.rmsAdapter.putInt("FIRST_VIEW", AppGlobals.firstView);
			screen.rmsAdapter.close();
			// When openType is 1 the screen closes right after the first view is saved.
			if (screen.openType == 1) {
				screen.finish();
			}
			break;
		case 4:
			screen.saveSettings();
			break;
		case 5:
			// The settingsBytes array itself is shared with AppGlobals rather than copied, so
			// later checkbox changes also alter messageBoxChoice in memory.
			AppGlobals.messageBoxChoice = screen.settingsBytes;
			screen.rmsAdapter.putBytes("MESSAGEBOX_CHOICE", AppGlobals.messageBoxChoice);
			screen.rmsAdapter.close();
			break;
		case 6:
			// Type 6 turns each spinner's selected position into minutes through
			// getIntervalMinutes; spinners 0, 1 and 2 feed timeRank, timeMinute and timeKline.
			AppGlobals.timeRank = screen
					.getIntervalMinutes(screen.spinners[0]
							.getSelectedItemPosition());
			AppGlobals.timeMinute = screen
					.getIntervalMinutes(screen.spinners[1]
							.getSelectedItemPosition());
			AppGlobals.timeKline = screen
					.getIntervalMinutes(screen.spinners[2]
							.getSelectedItemPosition());
			screen.rmsAdapter.putInt("TIME_RANK", AppGlobals.timeRank);
			screen.rmsAdapter.close();
			screen.rmsAdapter.putInt("TIME_MINUTE", AppGlobals.timeMinute);
			screen.rmsAdapter.close();
			screen.rmsAdapter.putInt("TIME_KLINE", AppGlobals.timeKline);
			screen.rmsAdapter.close();
			break;
		case 7:
			AppGlobals.alwaysShowHelp = screen.selectedRadio - 1;
			screen.rmsAdapter.putInt("ALLWAYS_SHOWHELP", AppGlobals.alwaysShowHelp);
			screen.rmsAdapter.close();
			break;
		case 8:
			// Only radio id 1 gives 1; every other id stores 0.
			AppGlobals.needAddStockTip = screen.selectedRadio != 1 ? 0 : 1;
			screen.rmsAdapter.putInt("NEEDADDSTOCKTIP", AppGlobals.needAddStockTip);
			screen.rmsAdapter.close();
			break;
		case 9:
			// Nothing is written when the choice equals the current value; switching to 1 also
			// shows option dialog 11 with the warn_update_synchro text.
			if (AppGlobals.synchroAuto != screen.selectedRadio) {
				AppGlobals.synchroAuto = screen.selectedRadio;
				screen.rmsAdapter.putInt("SYNCHRO_AUTO", AppGlobals.synchroAuto);
				screen.rmsAdapter.close();
				if (AppGlobals.synchroAuto == 1) {
					screen.showOptionDialog(11,
							screen.getString(R.string.warn_update_synchro));
				}
			}
			break;
		case 10:
			AppGlobals.screenAutoRevolve = screen.selectedRadio - 1;
			screen.rmsAdapter.putInt("SCREEN_AUTO_REVOLVE", AppGlobals.screenAutoRevolve);
			screen.rmsAdapter.close();
			break;
		case 11:
			// Radio 1 sends an add-warning request with 2, radio 2 zeroes lastSyncTime before
			// sending a sync request, radio 3 sends an add-warning request with 0; other ids send
			// nothing.
			if (screen.selectedRadio == 1) {
				SettingScreen.sendAddWarnRequest(2);
			} else if (screen.selectedRadio == 2) {
				AppGlobals.lastSyncTime = 0L;
				SettingScreen.sendWarnSyncRequest();
			} else if (screen.selectedRadio == 3) {
				SettingScreen.sendAddWarnRequest(0);
			}
			break;
		}
	}
}

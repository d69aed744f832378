/*
 * Lets the user pick an expert and a question category, type or dictate a question, and submit it
 * as JSON inside a binary request frame. initViews reads parallel id and name lists from the
 * launching intent's extras, preselects the expert whose id matches the current-id extra, and
 * fills both spinners. submitQuestion wraps the question and the chosen expert id in a one-element
 * JSON array and sends it as a 3005 frame. handleData parses the 3005 reply and shows a success or
 * failure dialog. The voice button starts a speech recognizer with request code 1234, and
 * onActivityResult offers the recognized phrases in a popup anchored to the question field.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ListPopupMenu;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.HeaderField;
import com.android.dazhihui.vo.LdbRequestVo;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//发布问题界面
public class AskExpertScreen extends WindowsManager implements View.OnClickListener {
	/**
	 * Parallel lists from the extras: the name at index i is the spinner label for the id at index
	 * i, so submitQuestion maps the spinner position straight into expertIds.
	 */
	private ArrayList<String> expertNames, expertIds;
	private Spinner expertSpinner;
	private UnChangeSpinner categorySpinner;
	EditText questionInput;
	String[] categories;
	private ArrayAdapter<String> expertAdapter;
	private ArrayAdapter<String> categoryAdapter;
	private ImageView voiceButton;
	private ListPopupMenu speechPopup;
	/**
	 * Recognized phrases, filled by onActivityResult for the popup and cleared by onClick before
	 * each new recognition.
	 */
	private ArrayList<String> speechResults;

	@Override
	public final void initViews() {
		screenId = 5606;
		// 获取数据
		int selected = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			expertIds = bundle.getStringArrayList("expert_ids");
			expertNames = bundle.getStringArrayList("expert_names");
			String curId = bundle.getString("espert_curid");
			if (expertIds != null) {
				for (int i = 0; i < expertIds.size(); i++) {
					// The list element is the receiver, so a null current id matches nothing and
					// the default is kept.
					if (expertIds.get(i).equals(curId)) {
						selected = i;
						break;
					}
				}
			}
		}

		// view related
		setContentView(R.layout.ask_expert_screen);
		questionInput = (EditText) findViewById(R.id.question_input);
		voiceButton = (ImageView) findViewById(R.id.expert_question_voice);
		// 理财专家下拉列表
		expertSpinner = (Spinner) findViewById(R.id.expert_list);
		// 问题类型下拉列表
		categorySpinner = (UnChangeSpinner) findViewById(R.id.question_profession_list);

		expertAdapter = new ArrayAdapter<String>(this,
				R.layout.gztg_spinner_item, expertNames);
		expertSpinner.setAdapter(expertAdapter);
		// Must follow setAdapter so that the position refers to loaded items.
		expertSpinner.setSelection(selected);

		voiceButton.setOnClickListener(this);
		categories = getResources().getStringArray(
				R.array.jjfx_custom_screen_sort);
		categoryAdapter = new ArrayAdapter<String>(this,
				R.layout.gztg_spinner_item, categories);
		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setSelection(0);
		categorySpinner.setListener(new AskExpertTypeListener(this));
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {

	}

	// 提交问题
	public final void submitQuestion() {
		String content = questionInput.getText().toString();
		int index = expertSpinner.getSelectedItemPosition();
		Gson gson = new Gson();
		Map<String, Object> param = new LinkedHashMap<String, Object>();
		// With no ids passed the expert id is the empty string; otherwise this relies on the name
		// and id lists being the same length.
		String expertID = expertIds != null ? expertIds.get(index) : "";
		param.put("data", new LdbRequestVo("1", content,
				AppGlobals.lastResponse, AppGlobals.token, expertID, "3", "1"));
		// Service 102 is the value handleData checks for in the reply header.
		param.put("header", new HeaderField(102));
		// The request is a JSON array of {header, data} objects even for a single question, and
		// handleData reads element 0 of the reply array the same way.
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>(
				1);
		list.add(param);
		// The type token gives Gson the generic element type of the list, which erasure hides at
		// runtime.
		Type arrayType = new ExpertListTypeToken(this).getType();
		String json = gson.toJson(list, arrayType);
		// Frame layout: id 3005, one byte 2, then the JSON bytes in the platform default charset;
		// handleData skips the same leading byte in the reply.
		RequestFrame request = new RequestFrame(3005);
		request.writeByte(2);
		request.writeBytes(json.getBytes());
		sendRequestAsync(new Request2(request, (byte) 0), true);
	}

	@Override
	public final void buildMenu(Menu m) {

	}

	@Override
	public final void handleData(Response data) {
		AlertDialog alertDialog;
		byte[] result = data.getResponse(3005);
		if (result != null) {
			PacketReader p = new PacketReader(result);
			// Everything after the first byte is JSON text; e.g. a 101-byte payload yields a
			// 100-byte string starting at offset 1.
			int length = (short) (result.length - 1);
			p.readByte();
			String json;
			try {
				json = new String(result, 1, length);
				System.out.println("json news: " + json);
				JSONArray arr = new JSONArray(json);
				JSONObject obj = arr.getJSONObject(0);
				JSONObject header = obj.optJSONObject("header");
				int service = header.optInt("service");
				int type = header.optInt("type");
				// Only replies for service 102, type 1 raise a dialog; anything else is ignored
				// silently.
				if (service == 102 && type == 1) {
					JSONObject body = obj.optJSONObject("header");
					int error = body.optInt("error");
					// An error value of 0, or a missing one, counts as the question having been
					// received.
					if (error == 0) {
						alertDialog = new AlertDialog.Builder(this)
								.setTitle(R.string.ask_expert)
								.setMessage(R.string.last_question_received)
								.setPositiveButton(R.string.button_ok,
										new HideKeyboardSubmitListener(this))
								.create();
						alertDialog.show();
					} else {
						alertDialog = new AlertDialog.Builder(this)
								.setTitle(R.string.ask_expert)
								.setMessage(R.string.last_question_not_received)
								.setPositiveButton(R.string.button_ok,
										new NoOpDialogClickListener(this))
								.create();
						alertDialog.show();
					}
				}
			} catch (Exception e) {
				// Malformed JSON, or a reply without a header object, ends here with only a stack
				// trace and no dialog.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void handleException(Exception ex) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 1234 is the code used in onClick, and -1 is Activity.RESULT_OK, so cancelled or failed
		// recognitions are ignored.
		if (requestCode == 1234 && resultCode == -1) {
			Logger2.logEvent("", 3063);
			speechResults = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The popup is built once and reused; later results only replace its items.
			if (speechPopup == null) {
				speechPopup = new ListPopupMenu(this, speechResults);
				speechPopup.changeBackground();
				speechPopup.setBlackTextColor();
				speechPopup.setListener(new InputTextCallback(this));
			} else {
				speechPopup.setItems(speechResults);
			}
			speechPopup.setListWidth(AppGlobals.screenWidth);
			speechPopup.show(questionInput);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.expert_question_voice: {

			// Checks for an activity that handles the speech intent before launching, because
			// starting one with no handler would throw; otherwise a toast is shown.
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if (activities.size() != 0) {
				Intent speechIntent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				// 采用自由格式(EXTRA_LANGUAGE_MODEL)的语言模型(LANGUAGE_MODEL_FREE_FORM)
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
						getString(R.string.please_speak));
				// Drops phrases from the previous recognition before the new one starts.
				if (speechResults != null && speechResults.size() > 0) {
					speechResults.clear();
				}
				startActivityForResult(speechIntent, 1234);
			} else {
				Toast.makeText(this, R.string.no_speech_api, Toast.LENGTH_SHORT)
						.show();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onMenuItemSelected(int index) {
	}

}

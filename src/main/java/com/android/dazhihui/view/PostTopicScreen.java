/*
 * Sends text typed by the user as a JSON request on frame 3005 and acts on the reply. initViews
 * reads the extras (code into titleText, plus title, type and topicid), then attaches the cancel,
 * submit and text-watcher listeners. submitTopic sends a TopicVo payload and postComment sends a
 * CommentBodyField payload carrying topicId. Both wrap the payload and a service-111 header in a
 * one-element list and send it the same way. handleData parses the reply header and closes the
 * screen with result 1000 on success. truncateToBytes cuts text to a byte limit without splitting
 * a character.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.vo.CommentBodyField;
import com.android.dazhihui.vo.HeaderField;
import com.android.dazhihui.vo.TopicVo;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostTopicScreen extends WindowsManager{
	/**
	 * Package-private so the static postComment can read the text through the screen it is given.
	 */
	EditText contentInput;
	private Button submitButton, cancelButton;
	/**
	 * Only postComment reads this; it stays null unless the extras carry "topicid".
	 */
	String topicId;//评论回复用到
	private String title;//页面title
	int topicType = 2;//默认类型2

	/**发表评论回复*/
	static void postComment(PostTopicScreen screen) {
		String commentContent = screen.contentInput.getText().toString();
		if (commentContent == null || commentContent.equals("")) {
			Toast toast = Toast.makeText(screen, screen.getResources().getString(R.string.inputnotempty), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Gson gson = new Gson();
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			// LinkedHashMap keeps "data" before "header", so the serialized object always lists
			// the payload first.
			map.put("data", new CommentBodyField(3, AppGlobals.lastResponse, "", screen.topicId, commentContent));
			map.put("header", new HeaderField(111, AppGlobals.lastCommand));
			List<Map<String, Object>> mylist = new ArrayList<Map<String, Object>>(
					1);
			mylist.add(map);
			// Gson writes a JSON array holding the one map, shaped by the type token from
			// PostTopicFieldMapType.
			String json = gson.toJson(mylist, new PostTopicFieldMapType(screen).getType());
			RequestFrame requestFrame = new RequestFrame(3005);
			// The 3005 frame is a leading byte 2 followed by JSON in the platform default charset;
			// handleData skips one leading byte of the reply.
			requestFrame.writeByte(2);
			requestFrame.writeBytes(json.getBytes());
			screen.sendRequestAsync(new Request2(requestFrame, (byte) 0), true);
		}
	}
	
	@Override public final void initViews() {
		screenId = 2109;
		
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// titleText is set from the "code" extra and later goes into the TopicVo that
			// submitTopic sends.
			this.titleText = extras.getString("code");
			this.title = extras.getString("title");
			// Bundle.getInt returns 0 when "type" is absent, so any extras bundle overrides the
			// default of 2.
			this.topicType = extras.getInt("type");
			this.topicId = extras.getString("topicid");
		}
		this.setContentView(R.layout.post_topic_screen);
		
		findViewById(R.id.popup_screen_logo_image).setVisibility(View.GONE);
		final TextView titleTx = (TextView) findViewById(R.id.custom_title_bar_tx);
		if (!TextUtils.isEmpty(title)) {
			titleTx.setText(title);
		}
		
		contentInput = (EditText) findViewById(R.id.post_topic_content_input);
		cancelButton = (Button) findViewById(R.id.post_topic_cancel_button);
		submitButton = (Button) findViewById(R.id.post_topic_comment_submit);
		
		contentInput.setHint(R.string.pleaseinputcontent);
		
		cancelButton.setOnClickListener(new PostTopicCloseListener(this));
		submitButton = (Button) findViewById(R.id.post_topic_comment_submit);
		submitButton.setOnClickListener(new PostTopicSubmitListener(this));
		contentInput.addTextChangedListener(new PostTopicTextWatcher(this));
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	/**发表*/
	public final void submitTopic(){
		String topicContent = contentInput.getText().toString();
		if (topicContent==null || topicContent.equals("")) {
			Toast toast = Toast.makeText(this, this.getResources().getString(R.string.inputnotempty), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// 发表提问
			Gson gson = new Gson();
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			String token = AppGlobals.lastResponse;
			// The TopicVo gets the literal "2", both AppGlobals tokens, the code from titleText
			// and the entered text.
			TopicVo vo = new TopicVo("2", token, AppGlobals.token, this.titleText,topicContent);
			map.put("data", vo);
			map.put("header", new HeaderField(111, AppGlobals.lastCommand));
			List<Map<String, Object>> mylist = new ArrayList<Map<String, Object>>(
					1);
			mylist.add(map);
			String json = gson.toJson(mylist, new PostTopicFieldListType(this).getType());
			RequestFrame requestFrame =new RequestFrame(3005);
			byte[] buffer = null;
			// Same frame layout as postComment: byte 2, then the JSON bytes in the platform
			// default charset.
			buffer = json.getBytes();
			requestFrame.writeByte(2);
			requestFrame.writeBytes(buffer);
			Request2 request2=new Request2(requestFrame,(byte)0);
			sendRequestAsync(request2, true);
		}
	}
	
	/**
	 * Keeps whole characters from the start of value while their encoded bytes fit in maxSize. A
	 * 300-byte value with maxSize 280 shows the toast and returns the characters that fit in 280
	 * bytes. A negative maxSize makes the buffer allocation throw.
	 */
	public final String truncateToBytes(String value, int maxSize, String encoding) throws UnsupportedEncodingException{
		String result;
		// Under 280 encoded bytes, maxSize becomes the full length and nothing is cut. Otherwise a
		// toast is shown and the caller's maxSize applies.
		if(280 > value.getBytes(encoding).length){
			maxSize = value.getBytes(encoding).length;
		}else{
			Toast toast = Toast.makeText(this, "内容不超过140字！", Toast.LENGTH_SHORT);
			toast.show();
		}
		byte[] data = new byte[maxSize];
		int dataSize = 0;
		for(int i = 0; i < value.length(); ++i){
			byte[] tempBytes = String.valueOf(value.charAt(i)).getBytes(encoding);
			// Cuts only at whole characters. In UTF-8 with maxSize 5, "ab中文" gives "ab中" (1+1+3
			// bytes).
			if(tempBytes.length > maxSize - dataSize) break;
			for(int j = 0; j < tempBytes.length; ++j){
				data[dataSize] = tempBytes[j];
				dataSize++;
			}
		}
		// Only the filled dataSize bytes are decoded, so unused buffer space never reaches the
		// result.
		result = new String(data, 0, dataSize, encoding);
		return result;
	}
	
	@Override public final void buildMenu(Menu menu) {
	}

	@Override public final void handleException(Exception e) {
	}

	@Override public final void handleData(Response response) {
		byte[] data = null;
		data = response.getResponse(3005);
		if (data != null) {
			PacketReader stream = new PacketReader(data);
			int strLen = 0x0;
			// The JSON starts after the first byte. The stream read below only skips that byte;
			// the text is taken from data directly.
			int len = data.length - 0x01;
			stream.readByte();
			try {
				// The cast keeps lengths up to 32767. A longer reply wraps negative, so the String
				// constructor throws and the catch below drops the reply.
				strLen = (short) len;
				// Decoded with the platform default charset, to match the way requests are
				// encoded.
				String json = new String(data, 0x01, strLen);
				System.out.println("json news: " + json);
                
                JSONArray jsonTitle = new JSONArray(json);
				JSONObject objSub = jsonTitle.getJSONObject(0);
				// If "header" is absent, optJSONObject returns null and the next call throws into
				// the catch below.
				JSONObject objHead = objSub.optJSONObject("header");
				int key = objHead.optInt("service");
				int ctype = objHead.optInt("type");
				// Only service 111 replies of type 2 or 3 are acted on; others are ignored without
				// a message.
				if(key == 111 && (ctype == 2 || ctype == 3)){
					// Reads "error" from the same header object again; 0 means success, any other
					// value shows the failure toast.
					int error = objSub.optJSONObject("header").optInt("error");
					if (error == 0) {
						AppGlobals.enableCache = true;
						Toast toast = Toast.makeText(this, "提问成功", Toast.LENGTH_SHORT);
						toast.show();
						// Result 1000 is returned only on error 0.
						this.setResult(1000);
						// Closing here returns result 1000 to the screen that opened this one.
						this.finish();
					}else{
						Toast toast = Toast.makeText(this, "提问失败,请稍后重试", Toast.LENGTH_SHORT);
						toast.show();
						
					}
				}
			} catch (Exception e) {
			}
			
			
		}
	}

	@Override public final void onMenuItemSelected(int id) {

	}
	
}

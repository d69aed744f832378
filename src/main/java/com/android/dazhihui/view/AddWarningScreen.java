/*
 * Screen for setting alert thresholds on one stock. initViews wires the views, calls
 * requestWarningData, and pre-fills the inputs from AppGlobals.currentQuote when screenId is 8002.
 * The 2939 and 2955 replies arrive in handleData and fill the read-only value views. submitWarning
 * reads the five inputs and two toggles and packs them into a trade frame. That frame is wrapped
 * inside a 3001 frame and sent. screenId selects frame 308, which also carries the quote id, or
 * frame 300.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.RequestPacket;

public class AddWarningScreen extends WindowsManager {
  private final int checkedValue = 1;
  private final int uncheckedValue = 0;
  /**
   * Five inputs in layout order: two prices, then three rates. Their indices match marks[] in
   * submitWarning.
   */
  EditText[] editViews;
  /**
   * Six read-only views: 0 holds the name and code, 1 the latest price, 2 the change percent, 3
   * and 4 the sell and buy prices from the 2939 reply, and 5 the 2955 range percent.
   */
  private TextView[] valueViews;
  /**
   * Two toggles read through isSelected(). Index 0 feeds every per-threshold flag byte, and index
   * 1 feeds the final flag byte.
   */
  private ImageView[] checkBoxes;
  private MenuIconAdapter refresher = null;
  int marketType;
  String stockCode;

  /**
   * Written as the second short of the 2955 request, right after the 106 kind.
   */
  private int requestParam = 0x10;

  @Override
  public final void initViews() {
    setContentView(R.layout.add_warning_screen);
    setFatherLayout(findViewById(R.id.warnLayout));
    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      screenId = bundle.getInt("screenId");
      stockCode = bundle.getString("code");
      subtitle = bundle.getString("name");
      titleText = Logger2.getDisplayCode(stockCode);
    }
    // View ids are looked up by name, so add_warn_text01 to add_warn_text06, add_warn_edit01 to
    // 05, and add_warn_cb1 and cb2 must exist in the layout; otherwise findViewById gives null.
    valueViews = new TextView[6];
    editViews = new EditText[5];
    checkBoxes = new ImageView[2];
    for (int i = 1; i <= valueViews.length; i++) {
      int valueId = getResources().getIdentifier("add_warn_text0" + (i), "id", getPackageName());
      valueViews[i - 1] = (TextView) findViewById(valueId);
    }
    valueViews[0].setText(subtitle + "(" + titleText + ")");
    for (int i = 1; i <= editViews.length; i++) {
      int valueId = getResources().getIdentifier("add_warn_edit0" + (i), "id", getPackageName());
      editViews[i - 1] = (EditText) findViewById(valueId);
      // The first two inputs get a watcher built with 1 and the other three a watcher built with
      // 0; each watcher also receives its index.
      if (i - 1 <= 1)
        editViews[i - 1].addTextChangedListener(new DecimalInputWatcher(this, 1, i - 1));
      else
        editViews[i - 1].addTextChangedListener(new DecimalInputWatcher(this, 0, i - 1));
    }
    for (int i = 1; i <= checkBoxes.length; i++) {
      int valueId = getResources().getIdentifier("add_warn_cb" + (i), "id", getPackageName());
      checkBoxes[i - 1] = (ImageView) findViewById(valueId);
      // Toggles start selected; the 8002 branch below may clear them.
      checkBoxes[i - 1].setSelected(true);
    }
    checkBoxes[0].setOnClickListener(new SelectToggleListener(this));
    checkBoxes[1].setOnClickListener(new AddWarningSelectListener(this));
    requestWarningData();
    // screenId 为 8002 时，用当前行情数据填充输入框
    if ((screenId == 8002 && AppGlobals.currentQuote != null)) {
      int decimalNum;
      float data = AppGlobals.currentQuote.getUpperPrice();
      decimalNum = AppGlobals.currentQuote.getDecimalCount();
      // Negative quote values leave the field blank. Prices use the quote's decimal count, while
      // rates always use two decimals.
      if (data >= 0)
        editViews[0].setText(NumberFormatter.formatFloat(Float.valueOf(data), decimalNum));
      data = AppGlobals.currentQuote.getLowerPrice();
      if (data >= 0)
        editViews[1].setText(NumberFormatter.formatFloat(Float.valueOf(data), decimalNum));
      data = AppGlobals.currentQuote.getRiseRate();
      if (data >= 0)
        editViews[2].setText(NumberFormatter.formatFloat(Float.valueOf(data), 2));
      data = AppGlobals.currentQuote.getFallRate();
      if (data >= 0)
        editViews[3].setText(NumberFormatter.formatFloat(Float.valueOf(data), 2));
      data = AppGlobals.currentQuote.getTurnoverRate();
      if (data >= 0)
        editViews[4].setText(NumberFormatter.formatFloat(Float.valueOf(data), 2));

      // Mirrors submitWarning's encoding, in which a cycle flag of 0 corresponds to toggle 0 being
      // selected.
      if (AppGlobals.currentQuote.getCycleFlag() == 0) {
        checkBoxes[0].setSelected(true);
      } else {
        checkBoxes[0].setSelected(false);
      }
      // A close flag of 0 clears toggle 1, and any other value keeps the selected default; this
      // matches closeCB being 1 when selected.
      if (AppGlobals.currentQuote.getCloseFlag() == 0) {
        checkBoxes[1].setSelected(false);
      }
    }
    refresher = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds,
        MenuResources.shortMenuLabels);
  }

  @Override
  public final void onTimer() {

  }

  @Override
  public final void releaseResources() {

  }

  /**
   * 构造预警设置数据包并发送
   */
  public final void submitWarning() {
    RequestFrame dpFrame, trFrame;
    // Both branches write the same header fields. 8002 uses frame 308 and adds the quote id before
    // the stock code, while other screens use frame 300.
    if (screenId == 8002) {
      dpFrame = new RequestFrame(3001);

      // 交易标识;
      dpFrame.writeByte(2);

      trFrame = new RequestFrame(308);
      // 写入登录验证信息
      if ((AppGlobals.token.length() != 0) && (AppGlobals.serverAddress.length() != 0)) {
        trFrame.writeString(AppGlobals.token);
        trFrame.writeString(AppGlobals.serverAddress);
      } else {
        trFrame.writeString("");
        trFrame.writeString("");
      }
      // User names shorter than 11 characters are sent as an empty string.
      if (AppGlobals.userName.length() < 11)
        trFrame.writeString("");
      else
        trFrame.writeString(AppGlobals.userName);
      trFrame.writeString(AppGlobals.password);
      String lastCommand = AppGlobals.lastCommand;
      // Both tests look at the original string, so at most one trailing R or A is stripped; for
      // example, "ABCR" becomes "ABC".
      if (AppGlobals.lastCommand.endsWith("R"))
        lastCommand = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);

      if (AppGlobals.lastCommand.endsWith("A"))
        lastCommand = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);

      trFrame.writeString(lastCommand);

      // 用户权限;
      trFrame.writeByte(10);
      trFrame.writeString(AppGlobals.brandName);

      // 写入股票特有的数据;
      trFrame.writeInt(AppGlobals.currentQuote.getId());
      // 股票代码
      trFrame.writeString(stockCode);
      String data;
      float[] marks = new float[5];
      // isValid becomes true as soon as any one field parses, so a single filled value is enough
      // to submit. Empty or unparsable fields are sent as -1.
      boolean isValid = false;
      for (int i = 0; i < editViews.length; i++) {
        data = editViews[i].getText().toString().trim();
        try {
          marks[i] = Float.parseFloat(data);
          isValid = true;
        } catch (Exception e) {
          marks[i] = -1;
        }
      }
      if (!isValid) {
        showMessage(getString(R.string.IllegalValue));
      } else {
        // The two encodings are opposite: toggle 0 selected gives 0, while toggle 1 selected gives
        // 1. The toggle-0 byte follows the third, fourth and fifth floats.
        byte cirCB = (byte) (checkBoxes[0].isSelected() ? 0 : 1);
        byte closeCB = (byte) (checkBoxes[1].isSelected() ? 1 : 0);
        trFrame.writeFloat(marks[0]);
        trFrame.writeFloat(marks[1]);
        trFrame.writeFloat(marks[2]);
        trFrame.writeByte(cirCB);

        trFrame.writeFloat(marks[3]);
        trFrame.writeByte(cirCB);

        trFrame.writeFloat(marks[4]);
        trFrame.writeByte(cirCB);

        trFrame.writeByte(closeCB);

        // The trade frame is wrapped with lastSyncIndex and embedded as raw bytes after the
        // leading byte 2 of the outer 3001 frame.
        dpFrame.writeBytes(new RequestPacket(trFrame, AppGlobals.lastSyncIndex).getData());
        sendWithHeartbeatCheck(new Request2(dpFrame, (byte) 0));
      }
    } else {
      dpFrame = new RequestFrame(3001);

      // 交易标识;
      dpFrame.writeByte(2);

      trFrame = new RequestFrame(300);
      // 写入登录验证信息
      if ((AppGlobals.token.length() != 0) && (AppGlobals.serverAddress.length() != 0)) {
        trFrame.writeString(AppGlobals.token);
        trFrame.writeString(AppGlobals.serverAddress);
      } else {
        trFrame.writeString("");
        trFrame.writeString("");
      }
      if (AppGlobals.userName.length() < 11)
        trFrame.writeString("");
      else
        trFrame.writeString(AppGlobals.userName);
      trFrame.writeString(AppGlobals.password);
      String lastCommand = AppGlobals.lastCommand;
      if (AppGlobals.lastCommand.endsWith("R"))
        lastCommand = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);

      if (AppGlobals.lastCommand.endsWith("A"))
        lastCommand = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);

      trFrame.writeString(lastCommand);

      // 用户权限;
      trFrame.writeByte(10);
      trFrame.writeString(AppGlobals.brandName);

      // 股票代码
      trFrame.writeString(stockCode);
      String data;
      float[] marks = new float[5];
      boolean isValid = false;
      for (int i = 0; i < editViews.length; i++) {
        data = editViews[i].getText().toString().trim();
        try {
          marks[i] = Float.parseFloat(data);
          isValid = true;
        } catch (Exception e) {
          marks[i] = -1;
        }
      }
      if (!isValid) {
        showMessage(getString(R.string.IllegalValue));
      } else {
        byte cirCB = (byte) (checkBoxes[0].isSelected() ? 0 : 1);
        byte closeCB = (byte) (checkBoxes[1].isSelected() ? 1 : 0);
        trFrame.writeFloat(marks[0]);
        trFrame.writeFloat(marks[1]);
        trFrame.writeFloat(marks[2]);
        trFrame.writeByte(cirCB);

        trFrame.writeFloat(marks[3]);
        trFrame.writeByte(cirCB);

        trFrame.writeFloat(marks[4]);
        trFrame.writeByte(cirCB);

        trFrame.writeByte(closeCB);

        dpFrame.writeBytes(new RequestPacket(trFrame, AppGlobals.lastSyncIndex).getData());
        sendWithHeartbeatCheck(new Request2(dpFrame, (byte) 0));
      }
    }
  }

  /**
   * 请求股票行情数据
   */
  public final void requestWarningData() {
    // Both frames travel in one request: 2955 for the quote summary and 2939 for the sell and buy
    // prices.
    RequestFrame[] frames = new RequestFrame[2];
    // 股票基础信息
    frames[0] = new RequestFrame(2955);
    frames[0].writeShort(106);
    frames[0].writeShort(requestParam);
    String codeSet[] = {stockCode};
    frames[0].writeStringArray(codeSet);
    frames[1] = new RequestFrame(2939);
    frames[1].writeString(stockCode);
    sendRequestAsync(new Request2(frames, screenId), true);
  }

  @Override
  public final void buildMenu(Menu menu) {

  }

  @Override
  public final void handleException(Exception error) {

  }

  @Override
  public final void handleData(Response resp) {
    // Each reply is handled only when present, so a response carrying just one of the two still
    // updates its views.
    byte[] tempBuffer = resp.getResponse(2939);
    if (tempBuffer != null) {
      // An empty 2939 body returns at once, which also skips the 2955 handling below.
      if (tempBuffer.length == 0)
        return;
      PacketReader in = new PacketReader(tempBuffer);
      in.readString();// 请求代码
      in.readString();// 市场代码
      marketType = in.readByte();
      int precision = in.readByte();// 小数位数
      in.readShort();// 量价关系
      // An int that is skipped only to reach the sell and buy prices.
      in.readIntLE();
      int sellPrice = in.readIntLE();// 卖1价
      int buyPrice = in.readIntLE();// 买1价
      // Prices arrive as integers and are formatted with the precision byte read above.
      String sellPriceStr = NumberFormatter.formatPrice(sellPrice, precision);
      String buyPriceStr = NumberFormatter.formatPrice(buyPrice, precision);
      valueViews[3].setText(sellPriceStr);
      valueViews[4].setText(buyPriceStr);
    }

    tempBuffer = resp.getResponse(2955);
    if (tempBuffer != null) {
      PacketReader in = new PacketReader(tempBuffer);
      // The body starts with a kind and a size. Only kind 106 is parsed, and it carries an inner
      // kind and size; the record is read only when that inner size is 1.
      int kind = in.readShort();
      int size = in.readShort();
      if (kind == 106) {
        kind = in.readShort();
        size = in.readShort();
        if (size == 1) {
          // 填写表格
          in.readString();// 市场代码；
          in.readString();// 股票代码;
          int decimalpointNum = in.readByte();// 小数位数
          in.readByte();// 量价关系
          int yesterdayClose = in.readIntLE(); // 昨收
          in.readIntLE();// 今开
          int newPrice = in.readIntLE(); // 最新价
          in.readIntLE();// 成交量
          in.readIntLE();// 成交额
          in.readIntLE();// 涨跌
          int range = in.readShort();// 涨跌幅度
          String currentPrice = NumberFormatter.formatPrice(newPrice, decimalpointNum);
          // The change is derived from the latest price and yesterday's close, not from the change
          // field skipped above.
          String roseData = NumberFormatter.formatChangePercent(newPrice, yesterdayClose);
          valueViews[1].setText(currentPrice);
          // A negative change colours both price and rate green; formatChangePercent already puts
          // "+" on a rise.
          if (roseData.startsWith("-")) {
            valueViews[1].setTextColor(0xff00ff00);
            valueViews[2].setTextColor(0xff00ff00);
            valueViews[2].setText(roseData + "%");
          } else {
            valueViews[2].setText(roseData + "%");
          }
          // The range short is formatted on its own and shown in view 5.
          currentPrice = NumberFormatter.formatPercent(range); // 涨幅
          valueViews[5].setText(currentPrice + "%");
        }
      }
    }
  }

  @Override
  public final void onMenuItemSelected(int index) {

  }

  @Override
  public final void onPageChanged(int index) {
    // Indices 0 to 4 close other screens and open a screen with a fixed screenId; 3 does so only
    // when checkAccess(1, this) passes. Index 5 shows dialog 0.
    switch (index) {
      case 0:
        Bundle bunde = new Bundle();
        bunde.putInt("screenId", 1110);
        finishOtherActivities();
        openScreenWithExtras(StockListScreen.class, bunde);
        break;
      case 1:
        bunde = new Bundle();
        bunde.putInt("screenId", 4100);
        finishOtherActivities();
        openScreenWithExtras(FutruesScreen.class, bunde);
        break;
      case 2:
        bunde = new Bundle();
        bunde.putInt("screenId", 2601);
        bunde.putBoolean("isStock", true);
        finishOtherActivities();
        openScreenWithExtras(FundListScreen.class, bunde);
        break;
      case 3:
        // 是否已登录
        if (Logger2.checkAccess(1, this)) {
          finishOtherActivities();
          bunde = new Bundle();
          bunde.putInt("screenId", 20109);
          openScreenWithExtras(WorldMarketScreen.class, bunde);
        }
        break;
      case 4:
        finishOtherActivities();
        bunde = new Bundle();
        bunde.putInt("screenId", 20013);
        openScreenWithExtras(BondScreen.class, bunde);
        break;
      case 5:
        showDialog(0);
        break;
    }
  }

  @Override
  public final void showPopup() {
    // The popup spans the screen width, is two menu rows tall, and is backed by the adapter
    // created in initViews.
    setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, refresher);
    super.showPopup();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU:
        showPopup();
        break;
      case KeyEvent.KEYCODE_BACK:// 返回键
        // The main menu opens only when this is the last window on the stack, so a screen remains
        // after this one finishes.
        if (AppGlobals.windowStack.size() <= 1) {
          openScreen(MainMenuScreen.class);
        }
        AppGlobals.windowStack.removeElement(this);
        finish();
        break;
      default:
        break;
    }
    // super still runs for every key, including back after finish().
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs whenever focus changes and puts the cursor at the end of the first input's text.
    editViews[0].requestFocus();
    editViews[0].setSelection(editViews[0].getText().toString().length());
  }

}

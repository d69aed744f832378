/*
 * Shows an order page for one of three functions chosen by the functionid argument. The page has
 * an icon, title, description, detail text, a column of two or three illustration images scaled to
 * screen width, and a count of existing orders. onCreateView binds the views, reads the arguments
 * and renders through showFunction, while onActivityCreated and setType log a usage event per
 * function. Clicking the order area opens one of three dialogs of the hosting WindowsManager,
 * depending on login state. Views are bound only in onCreateView, so setType and setOrderCount
 * must not run before it.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Logger2;

public class OrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Illustration bitmaps are decoded on first use per function and kept in these fields, so
     * showing a function again reuses them instead of decoding again.
     */
    private Bitmap functionOneFirst = null;
    private Bitmap functionOneSecond = null;
    private Bitmap functionOneThird = null;
    private Bitmap functionTwoFirst = null;
    private Bitmap functionTwoSecond = null;
    private Bitmap functionThreeFirst = null;
    private Bitmap functionThreeSecond = null;
    private Bitmap functionThreeThird = null;
    /**
     * The function to show, 1 to 3. Any other value renders only the order count.
     */
    private int functionId;
    /**
     * Set from the ORDER_NUM argument or by setOrderCount, and shown in the count text.
     */
    private int orderCount;
    /**
     * The hosting activity, set in onAttach. Its dialogs handle clicks on the order area.
     */
    private WindowsManager windowsManager;
    private ImageView iconView;
    private TextView titleView;
    private TextView orderCountView;
    private TextView descriptionView;
    private TextView detailView;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;
    private LinearLayout orderLayout;

    /**
     * Each case sets fixed icon and text resources and decodes its bitmaps once. It then sizes
     * every image view with one scale factor taken from the first bitmap, so the first image fills
     * the screen width and the others keep their proportions to it. A value outside 1 to 3 leaves
     * the earlier content in place and only refreshes the count.
     */
    private void showFunction(int paramInt) {
        switch(paramInt) {
            case 1: {
                this.iconView.setImageResource(2130838083);
                this.titleView.setText(2131296719);
                this.descriptionView.setText(2131296769);
                this.detailView.setText(2131296781);
                // Only the first bitmap is tested. All bitmaps of a function are decoded together,
                // so a non-null first bitmap means the others are loaded too.
                if(this.functionOneFirst == null) {
                    Resources resources = this.getResources();
                    Bitmap first = BitmapFactory.decodeResource(resources, 2130838229);
                    this.functionOneFirst = first;
                    Bitmap second = BitmapFactory.decodeResource(resources, 2130838230);
                    this.functionOneSecond = second;
                    Bitmap third = BitmapFactory.decodeResource(resources, 2130838231);
                    this.functionOneThird = third;
                }

                // Screen width divided by the first bitmap's width. With a 720 px screen and a 480
                // px wide bitmap, scale is 1.5, so a 480 by 200 bitmap is laid out at 720 by 300.
                float scale = (float)AppGlobals.screenWidth * 1.0F / (float)this.functionOneFirst.getWidth();
                this.firstImageView.setImageBitmap(this.functionOneFirst);
                this.secondImageView.setImageBitmap(this.functionOneSecond);
                // Visibility 0 is View.VISIBLE. This is needed because function 2 may have hidden
                // the third view earlier.
                this.thirdImageView.setVisibility(0);
                ImageView thirdView = this.thirdImageView;
                Bitmap thirdBitmap = this.functionOneThird;
                thirdView.setImageBitmap(thirdBitmap);
                // The int casts truncate, so a scaled height of 200.6 px becomes 200.
                LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams((int)((float)this.functionOneFirst.getWidth() * scale), (int)((float)this.functionOneFirst.getHeight() * scale));
                LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams((int)((float)this.functionOneSecond.getWidth() * scale), (int)((float)this.functionOneSecond.getHeight() * scale));
                LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams((int)((float)this.functionOneThird.getWidth() * scale), (int)((float)this.functionOneThird.getHeight() * scale));
                this.firstImageView.setLayoutParams(firstParams);
                this.secondImageView.setLayoutParams(secondParams);
                this.thirdImageView.setLayoutParams(thirdParams);
                break;
            }
            case 2: {
                this.iconView.setImageResource(2130837854);
                this.titleView.setText(2131296803);
                this.descriptionView.setText(2131296770);
                this.detailView.setText(2131296782);
                if(this.functionTwoFirst == null) {
                    Resources resources = this.getResources();
                    Bitmap first = BitmapFactory.decodeResource(resources, 2130838267);
                    this.functionTwoFirst = first;
                    Bitmap second = BitmapFactory.decodeResource(resources, 2130838268);
                    this.functionTwoSecond = second;
                }

                float scale = (float)AppGlobals.screenWidth * 1.0F / (float)this.functionTwoFirst.getWidth();
                this.firstImageView.setImageBitmap(this.functionTwoFirst);
                this.secondImageView.setImageBitmap(this.functionTwoSecond);
                // Function 2 has only two images, so the third view is set to GONE (8) and takes
                // no space. Its earlier bitmap and size stay as they were.
                this.thirdImageView.setVisibility(8);
                LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams((int)((float)this.functionTwoFirst.getWidth() * scale), (int)((float)this.functionTwoFirst.getHeight() * scale));
                LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams((int)((float)this.functionTwoSecond.getWidth() * scale), (int)((float)this.functionTwoSecond.getHeight() * scale));
                this.firstImageView.setLayoutParams(firstParams);
                this.secondImageView.setLayoutParams(secondParams);
                break;
            }
            case 3: {
                this.iconView.setImageResource(2130838276);
                this.titleView.setText(2131296804);
                this.descriptionView.setText(2131296771);
                this.detailView.setText(2131296783);
                if(this.functionThreeFirst == null) {
                    Resources resources = this.getResources();
                    Bitmap first = BitmapFactory.decodeResource(resources, 2130837995);
                    this.functionThreeFirst = first;
                    Bitmap second = BitmapFactory.decodeResource(resources, 2130837997);
                    this.functionThreeSecond = second;
                    Bitmap third = BitmapFactory.decodeResource(resources, 2130837996);
                    this.functionThreeThird = third;
                }

                // Same scale rule as function 1, based on this function's first bitmap.
                float scale = (float)AppGlobals.screenWidth * 1.0F / (float)this.functionThreeFirst.getWidth();
                this.firstImageView.setImageBitmap(this.functionThreeFirst);
                this.secondImageView.setImageBitmap(this.functionThreeSecond);
                this.thirdImageView.setVisibility(0);
                ImageView thirdView = this.thirdImageView;
                Bitmap thirdBitmap = this.functionThreeThird;
                thirdView.setImageBitmap(thirdBitmap);
                LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams((int)((float)this.functionThreeFirst.getWidth() * scale), (int)((float)this.functionThreeFirst.getHeight() * scale));
                LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams((int)((float)this.functionThreeSecond.getWidth() * scale), (int)((float)this.functionThreeSecond.getHeight() * scale));
                LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams((int)((float)this.functionThreeThird.getWidth() * scale), (int)((float)this.functionThreeThird.getHeight() * scale));
                this.firstImageView.setLayoutParams(firstParams);
                this.secondImageView.setLayoutParams(secondParams);
                this.thirdImageView.setLayoutParams(thirdParams);
                break;
            }
            default:
                break;
        }

        // Reached after every case, including unknown values. For example, orderCount 25 gives
        // 已有25人订购.
        TextView countView = this.orderCountView;
        String countText = "已有" + this.orderCount + "人订购";
        countView.setText(countText);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View root = inflater.inflate(2130903063, (ViewGroup)null);
        ImageView icon = (ImageView)root.findViewById(2131493032);
        this.iconView = icon;
        TextView title = (TextView)root.findViewById(2131493033);
        this.titleView = title;
        TextView count = (TextView)root.findViewById(2131493034);
        this.orderCountView = count;
        TextView description = (TextView)root.findViewById(2131493035);
        this.descriptionView = description;
        ImageView firstImage = (ImageView)root.findViewById(2131493037);
        this.firstImageView = firstImage;
        ImageView secondImage = (ImageView)root.findViewById(2131493038);
        this.secondImageView = secondImage;
        ImageView thirdImage = (ImageView)root.findViewById(2131493039);
        this.thirdImageView = thirdImage;
        LinearLayout layout = (LinearLayout)root.findViewById(2131493030);
        this.orderLayout = layout;
        TextView detail = (TextView)root.findViewById(2131493036);
        this.detailView = detail;
        // getArguments must be non-null here. A missing key reads as 0, which matches no function,
        // so only the count is shown.
        this.functionId = this.getArguments().getInt("functionid");
        this.orderCount = this.getArguments().getInt("ORDER_NUM");
        int id = this.functionId;
        this.showFunction(id);
        // The whole order area is the click target and is handled by this fragment's onClick.
        this.orderLayout.setOnClickListener(this);
        return root;
    }

    @Override
    public final void onAttach(Activity activity) {
        // The activity must be a WindowsManager; otherwise the cast throws ClassCastException.
        super.onAttach(activity);
        WindowsManager manager = (WindowsManager)activity;
        this.windowsManager = manager;
    }

    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Reads the same arguments again, replacing any count set by setOrderCount since
        // onCreateView with the argument value.
        Bundle arguments = this.getArguments();
        int id = arguments.getInt("functionid");
        this.functionId = id;
        int count = arguments.getInt("ORDER_NUM");
        this.orderCount = count;
        // Logs one event per function id. An unknown id logs nothing.
        switch(this.functionId) {
            case 1:
                Logger2.logEvent("", 3072);
                return;
            case 2:
                Logger2.logEvent("", 3074);
                return;
            case 3:
                Logger2.logEvent("", 3073);
                return;
            default:
        }
    }

    /**
     * Renders another function without changing functionId, so the logged event and later click
     * logging still follow the stored functionId.
     */
    public final void setType(int type) {
        this.showFunction(type);
        switch(this.functionId) {
            case 1:
                Logger2.logEvent("", 3072);
                return;
            case 2:
                Logger2.logEvent("", 3074);
                return;
            case 3:
                Logger2.logEvent("", 3073);
                return;
            default:
        }
    }

    /**
     * Requires onCreateView to have bound orderCountView. The new count is also used by later
     * showFunction calls.
     */
    public final void setOrderCount(int count) {
        this.orderCount = count;
        TextView countView = this.orderCountView;
        String countText = "已有" + this.orderCount + "人订购";
        countView.setText(countText);
    }

    @Override
    public void onClick(View view) {
        // Only the order area id is handled; other ids are ignored.
        switch(view.getId()) {
            case 2131493030:
                // A null or empty userName leads to dialog 100. With a user name, dialog 30 is
                // shown after loginMode is set to 1 when AppGlobals.isRunning is true; otherwise
                // dialog 1006 is shown.
                if(AppGlobals.userName != null && AppGlobals.userName.length() != 0) {
                    if(AppGlobals.isRunning) {
                        this.windowsManager.loginMode = 1;
                        this.windowsManager.showDialog(30);
                    } else {
                        this.windowsManager.showDialog(1006);
                    }
                } else {
                    this.windowsManager.showDialog(100);
                }

                // After the dialog is requested, one click event is logged for the stored
                // functionId; an unknown id logs none.
                switch(this.functionId) {
                    case 1:
                        Logger2.logEvent("", 3079);
                        return;
                    case 2:
                        Logger2.logEvent("", 3080);
                        return;
                    case 3:
                        Logger2.logEvent("", 3110);
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }
}

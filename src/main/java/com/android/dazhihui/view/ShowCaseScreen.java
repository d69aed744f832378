/*
 * Reads a function id from the launching intent's extras and picks a title and one to three
 * drawable images for it. The images are decoded into bitmap fields, scaled by one factor derived
 * from the main image and the screen width, and set on the layout's image views. A tap area then
 * gets a ShowCaseClickListener, and an action code for the chosen showcase is logged. The whole
 * flow runs inside initViews; the other callbacks do nothing.
 */
package com.android.dazhihui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.CustomTitle;

/**
 * Shows the showcase images for the function chosen by the "functionid" extra.
 */
public class ShowCaseScreen extends WindowsManager {
    private ImageView mainImage;
    private ImageView descImage1;
    private ImageView descImage2;
    private ImageView clickArea;
    private CustomTitle title;
    /**
     * Only 1, 2 and 3 select a showcase; any other value leaves the layout without images, click
     * handling or a logged action.
     */
    private int functionId;
    private Bitmap mainBitmap;
    /**
     * Stays null for id 1; set for ids 2 and 3.
     */
    private Bitmap descBitmap1;
    /**
     * Set only for id 3, and its null check below is what decides whether descImage2 is shown.
     */
    private Bitmap descBitmap2;

    @Override
    public final void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras functionId stays 0 and takes the default branch below.
            this.functionId = extras.getInt("functionid");
        }
        Resources resources = getResources();
        setContentView((int) R.layout.show_case);
        this.title = (CustomTitle) findViewById(R.id.show_case_title);
        this.mainImage = (ImageView) findViewById(R.id.img_main_desc);
        this.descImage1 = (ImageView) findViewById(R.id.img_desc1);
        this.descImage2 = (ImageView) findViewById(R.id.img_desc2);
        this.clickArea = (ImageView) findViewById(R.id.clickarea);
        // Id 1 has only a main image, id 2 adds one description image and id 3 adds two.
        switch (this.functionId) {
            case 1:
                this.title.setTitle(resources.getString(R.string.show_case_tzjh_title));
                this.mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.show_case6);
                break;
            case 2:
                this.title.setTitle(resources.getString(R.string.show_case_bfyc_title));
                this.mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.show_case4);
                this.descBitmap1 = BitmapFactory.decodeResource(resources, R.drawable.show_case5);
                break;
            case 3:
                this.title.setTitle(resources.getString(R.string.show_case_sstg_title));
                this.mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.show_case1);
                this.descBitmap1 = BitmapFactory.decodeResource(resources, R.drawable.show_case3);
                this.descBitmap2 = BitmapFactory.decodeResource(resources, R.drawable.show_case2);
                break;
            default:
                // Any other id returns here, before any image is set, the click listener is
                // attached or an action is recorded.
                return;
        }
        // Scale the images to the screen width
        float f2 = (AppGlobals.screenWidth * 1.0f) / ((float) this.mainBitmap.getWidth());
        // f2 comes from the main bitmap alone, so the main image is the one that fills the screen
        // width exactly.
        this.mainImage.setImageBitmap(this.mainBitmap);
        // Worked example: screenWidth 720 and a 360x500 main bitmap give f2 = 2.0 and params of
        // 720x1000; the int casts drop any fractional pixel.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (((float) this.mainBitmap.getWidth()) * f2), (int) (((float) this.mainBitmap.getHeight()) * f2));
        this.mainImage.setLayoutParams(layoutParams);
        // descBitmap1 is decoded only for ids 2 and 3, so this check keeps the next lines from
        // reading it while it is null.
        if (this.functionId == 3 || this.functionId == 2) {
            // 0 is View.VISIBLE, so the description views are made visible only when they get a
            // bitmap.
            this.descImage1.setVisibility(0);
            this.descImage1.setImageBitmap(this.descBitmap1);
            // The description images reuse the main image's factor rather than their own, so one
            // narrower than the main bitmap ends up narrower than the screen.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (((float) this.descBitmap1.getWidth()) * f2), (int) (((float) this.descBitmap1.getHeight()) * f2));
            this.descImage1.setLayoutParams(layoutParams2);
            if (this.descBitmap2 != null) {
                this.descImage2.setVisibility(0);
                this.descImage2.setImageBitmap(this.descBitmap2);
                // Same scaling as descImage1, with the same factor.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) (((float) this.descBitmap2.getWidth()) * f2), (int) (f2 * ((float) this.descBitmap2.getHeight())));
                this.descImage2.setLayoutParams(layoutParams3);
            }
        }
        this.clickArea.setOnClickListener(new ShowCaseClickListener(this));
        // Each showcase records its own action code once, when the screen is built.
        switch (this.functionId) {
            case 1:
                Logger2.logEvent("", 3075);
                return;
            case 2:
                Logger2.logEvent("", 3078);
                return;
            case 3:
                Logger2.logEvent("", 3077);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void onMenuItemSelected(int i) {
    }

    @Override
    public final void handleData(Response response) {
    }

    @Override
    public final void handleException(Exception exception) {
    }
}

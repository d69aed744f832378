/*
 * Shows a four-tab screen whose first three tabs share one OrderFragment, switched in place
 * through setType 1 to 3, while the fourth tab swaps in a LoginBarFragment. initViews takes the
 * starting tab from the functionid extra, shows an OrderFragment with the incoming extras and
 * requests an order count under function id 940. handleData parses that count into orderCount and
 * passes it to the current OrderFragment. onClick passes it on in ORDER_NUM whenever an
 * OrderFragment has to be created again.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WonderCaseScreen extends WindowsManager implements View.OnClickListener {
    private TextView[] tabViews;
    /**
     * Zero-based index of the highlighted tab, while the functionid extra counts from 1.
     */
    private int selectedTab = 0;
    /**
     * Last count from the 940 reply, 0 until that reply arrives.
     */
    private int orderCount = 0;
    private Fragment currentFragment;

    /**
     * Redraws all four tabs on every call. A selectedTab outside 0 to 3 leaves every tab in the
     * unselected style.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabViews.length; ++i) {
            if (i == selectedTab) {
                tabViews[i].setTextColor(Color.YELLOW);
                tabViews[i].setBackgroundResource(R.drawable.red_corner_btn_current);
            } else {
                tabViews[i].setTextColor(Color.WHITE);
                tabViews[i].setBackgroundResource(R.drawable.red_corner_btn_other);
            }
        }
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. If it throws, the exception
     * is printed, currentFragment keeps its old value and the container is left unchanged.
     */
    private void showFragment(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        try {
            currentFragment = fragmentClass.newInstance();
            currentFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            transaction.replace(R.id.fragment_layout, currentFragment);
            transaction.commit();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (IllegalAccessException ae) {
            ae.printStackTrace();
        }
    }

    @Override
    public final void initViews() {
        screenId = 5612;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // functionid 2 gives tab 1. With extras but no functionid key, getInt returns 0,
            // selectedTab becomes -1 and no tab is highlighted.
            selectedTab = bundle.getInt("functionid");
            selectedTab--;
        }

        setContentView(R.layout.wondercase_main);

        tabViews = new TextView[4];
        tabViews[0] = (TextView) findViewById(R.id.first_tab);
        tabViews[1] = (TextView) findViewById(R.id.second_tab);
        tabViews[2] = (TextView) findViewById(R.id.third_tab);
        tabViews[3] = (TextView) findViewById(R.id.fourth_tab);

        for (int i = 0; i < tabViews.length; ++i) {
            tabViews[i].setOnClickListener(this);
        }

        updateTabStyles();
        // The first OrderFragment receives the incoming extras unchanged, which may be null.
        showFragment(OrderFragment.class, bundle);

        Request2 request = new Request2("http://news.market.example/wap/data/stockpool/orderCount.json", 940, screenId);
        sendRequestAsync(request, false);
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
    public final void onMenuItemSelected(int itemId) {
    }

    @Override
    public final void handleException(Exception error) {
    }

    @Override
    public final void handleData(Response response) {
        // Only the 940 reply is read: a JSON array whose first object holds a data object with an
        // order int. optInt yields 0 when order is missing. Any parse failure, including a data
        // value that is not an object, is caught and printed, and orderCount keeps its old value.
        if (response.getFuncId() == 940) {
            byte[] json = response.getPendingData();
            if (json != null) {
                try {
                    String jsonString = new String(json, "utf-8");
                    JSONArray jsonArray = new JSONArray(jsonString);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (!jsonObject.isNull("data")) {
                        orderCount = jsonObject.optJSONObject("data").optInt("order");
                        // While the fourth tab is showing, the count is only kept for the next
                        // OrderFragment.
                        if (currentFragment instanceof OrderFragment) {
                            ((OrderFragment) currentFragment).setOrderCount(orderCount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_tab:
                // Tabs 1 to 3 act only when the selection changes. Both the fragment type and the
                // functionid are the tab index plus one.
                if (selectedTab != 0) {
                    selectedTab = 0;
                    updateTabStyles();
                    if (currentFragment instanceof OrderFragment) {
                        ((OrderFragment) currentFragment).setType(1);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("functionid", 1);
                        b.putInt("ORDER_NUM", orderCount);
                        showFragment(OrderFragment.class, b);
                    }
                }
                break;
            case R.id.second_tab:
                if (selectedTab != 1) {
                    selectedTab = 1;
                    updateTabStyles();
                    if (currentFragment instanceof OrderFragment) {
                        ((OrderFragment) currentFragment).setType(2);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("functionid", 2);
                        b.putInt("ORDER_NUM", orderCount);
                        showFragment(OrderFragment.class, b);
                    }
                }
                break;
            case R.id.third_tab:
                if (selectedTab != 2) {
                    selectedTab = 2;
                    updateTabStyles();
                    if (currentFragment instanceof OrderFragment) {
                        ((OrderFragment) currentFragment).setType(3);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("functionid", 3);
                        b.putInt("ORDER_NUM", orderCount);
                        showFragment(OrderFragment.class, b);
                    }
                }
                break;
            case R.id.fourth_tab:
                if (selectedTab != 3) {
                    selectedTab = 3;
                    updateTabStyles();
                }
                // Unlike the other tabs, this runs on every click, so a new LoginBarFragment is
                // created even when the fourth tab is already selected.
                showFragment(LoginBarFragment.class, null);
                break;
        }
    }

}

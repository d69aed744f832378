/*
 * Keeps one shared list of adverts, first filled from the object cache and later replaced from
 * network packets. getInstance creates the single instance lazily; its constructor loads any
 * cached ArrayList. onPacket accepts only function id 960: it decodes the pending bytes as UTF-8
 * JSON into ArrayList<Advert> through AdvertListTypeToken. It then swaps the list contents, sends
 * message 1 to the handler if one is set, and saves the list back to the cache.
 */
package com.android.dazhihui.cloud.advert;

import android.os.Handler;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.cache.ObjectCache;
import com.android.dazhihui.net.Response;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class AdvertManager {
    private static AdvertManager instance;
    Handler handler;
    private ArrayList<Advert> adverts;

    public AdvertManager() {
        ObjectCache objectCache = DzhApplication.getInstance().getObjectCache();
        this.adverts = new ArrayList<>();
        // The cache lookup is keyed by the list's runtime class; a null result keeps the new empty
        // list.
        ArrayList arrayList = (ArrayList) objectCache.loadObject(this.adverts.getClass());
        if (arrayList != null) {
            this.adverts = arrayList;
        }
    }

    public static synchronized AdvertManager getInstance() {
        if (instance == null) {
            instance = new AdvertManager();
        }
        return instance;
    }

    public final void onPacket(Response response) {
        if (response.getFuncId() == 960) {
            try {
                String str = new String(response.getPendingData(), "utf-8");
                ArrayList arrayList = (ArrayList) new Gson().fromJson(str, new AdvertListTypeToken(this).getType());
                // A null or empty decode leaves the old adverts in place, yet the handler still
                // gets message 1 and the list is saved again.
                if (arrayList != null && arrayList.size() > 0) {
                    this.adverts.clear();
                    this.adverts.addAll(arrayList.subList(0, arrayList.size()));
                }
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(1);
                }
                DzhApplication.getInstance().getObjectCache().saveObject(this.adverts);
            } catch (UnsupportedEncodingException e) {
                System.out.println("cloud home adv unusable");
            }
        }
    }

    /**
     * Returns the live list itself, so holders see later replacements made by onPacket.
     */
    public final ArrayList<Advert> getAdverts() {
        return this.adverts;
    }
}

package com.android.dazhihui.cloud.advert;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<Advert>. AdvertManager.onPacket passes its getType() result when
 * decoding.
 */
final class AdvertListTypeToken extends TypeToken<ArrayList<Advert>> {
    final AdvertManager manager;

    AdvertListTypeToken(AdvertManager manager) {
        this.manager = manager;
    }
}

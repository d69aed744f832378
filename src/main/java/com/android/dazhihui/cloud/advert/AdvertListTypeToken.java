package com.android.dazhihui.cloud.advert;

import java.util.ArrayList;

/**
 * Fixes the type argument ArrayList<Advert>. AdvertManager.onPacket passes its b() result when
 * decoding.
 */
final class AdvertListTypeToken extends com.c.a.c.a_2<ArrayList<Advert>> {
    final AdvertManager manager;

    AdvertListTypeToken(AdvertManager manager) {
        this.manager = manager;
    }
}

/*
 * Serializable advert record holding a name, exposed only through getName.
 */
package com.android.dazhihui.cloud.advert;

import java.io.Serializable;

public final class Advert implements Serializable {
    private String name;

    public final String getName() {
        return this.name;
    }
}

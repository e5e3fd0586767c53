package com.tortafen.chhiwat.maghribiya.data;

public class AppConfig {

    /**
     * A compile-time constant, so its value is inlined where read and any change needs a rebuild.
     */
    public static final boolean ENABLE_ANALYTICS = true; // enable google analytics

}

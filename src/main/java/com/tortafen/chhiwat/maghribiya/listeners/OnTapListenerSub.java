package com.tortafen.chhiwat.maghribiya.listeners;

/**
 * Reports a tap on a category row or card with that category's id.
 */
public interface OnTapListenerSub {
    void onTapView(String id, String str);
}

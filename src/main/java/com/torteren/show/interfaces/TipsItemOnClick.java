package com.torteren.show.interfaces;

/**
 * Two no-argument choices for a tips item: ignore it or go look.
 */
public interface TipsItemOnClick {
    void ingore();
    void goLook();
}

/*
 * Single no-argument click callback; no data is passed to it.
 */
package com.torteren.show.interfaces;

public interface StarticClick {
    void starticClick();
}

/*
 * Single click callback that passes only an integer id.
 */
package com.torteren.show.interfaces;

public interface ItemOnClick {
    void onClickListener(int id);
}

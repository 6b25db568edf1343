/*
 * Click callbacks: one carries an integer id, the other signals a back action.
 */
package com.torteren.show.interfaces;

public interface ItemClick {
    void onItemClick(int id);
    void backClick();
}

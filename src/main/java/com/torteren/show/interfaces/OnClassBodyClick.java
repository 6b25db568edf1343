/*
 * Click callbacks: a label by cid, and an item body by cid and position.
 */
package com.torteren.show.interfaces;

public interface OnClassBodyClick {
    void onLabelClick(int cid);
    void onItemBodyClick(int cid,int pos);
}

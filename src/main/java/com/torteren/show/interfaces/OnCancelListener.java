/*
 * Single cancel callback that passes the integer id of what was cancelled.
 */
package com.torteren.show.interfaces;

public interface OnCancelListener {
    void onCancel(int id);
}

/*
 * Single callback asking to switch fragments, naming the target by integer id.
 */
package com.torteren.show.interfaces;

public interface OnSwitchFragmentListener {
    void onSwitch(int id);
}

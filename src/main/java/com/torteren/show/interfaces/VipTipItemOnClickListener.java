/*
 * Single callback carrying one integer when the user chooses to start.
 */
package com.torteren.show.interfaces;

public interface VipTipItemOnClickListener {
    void goStart(int integer);
}

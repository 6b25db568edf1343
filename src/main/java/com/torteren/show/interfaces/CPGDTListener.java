/*
 * Two no-argument callbacks: one when something is received, one on ad close.
 */
package com.torteren.show.interfaces;

public interface CPGDTListener {
    void onGdtReceive();
    void onGdtAdClose();

}

/*
 * Five no-argument callbacks, one for each choice the dialog can report.
 */
package com.torteren.show.interfaces;

public interface SetDialogListener {
    void setDeskListener();
    void setListener();
    void setLockListener();

    void voiceListener();

    void silentListerer();
}

/*
 * Single callback reporting which main tab was clicked by integer id.
 */
package com.torteren.show.interfaces;

public interface MainTabClick {
    void mainTabClick(int id);
}

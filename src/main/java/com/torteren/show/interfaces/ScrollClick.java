/*
 * Single no-argument callback fired on a scroll-related click.
 */
package com.torteren.show.interfaces;

public interface ScrollClick {
    void scrollClick();
}

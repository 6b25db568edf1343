/*
 * Holds two fixed identifier strings as public constants for app code.
 */
package com.torteren.show.utils;

public class Variables {
    public static final String goodId = "1e71926a-3f63-4fc2-8c8a-ca32b2402b39";
    public static final String vestId = "82fced6e-7f43-42a0-97c2-7963f464ab70";
}

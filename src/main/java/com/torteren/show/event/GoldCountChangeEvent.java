/*
 * Carries no fields, so an instance can signal only through its type.
 */
package com.torteren.show.event;

public class GoldCountChangeEvent {
}

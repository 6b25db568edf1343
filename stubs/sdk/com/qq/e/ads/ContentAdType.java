// Stand-in for the GDT ad SDK's ContentAdType: what a content feed item is.
package com.qq.e.ads;

public enum ContentAdType {
    AD, INFORMATION
}

// Stand-in for the GDT ad SDK's AdData: what a rendered express ad shows (none is ever served).
package com.qq.e.comm.pi;

public interface AdData {

    String getTitle();

    String getDesc();

    int getAdPatternType();
}

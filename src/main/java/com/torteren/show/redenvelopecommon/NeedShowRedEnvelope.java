package com.torteren.show.redenvelopecommon;

/**
 * 标识接口，需要显示红包的Activity实现此接口
 */

public interface NeedShowRedEnvelope {
}

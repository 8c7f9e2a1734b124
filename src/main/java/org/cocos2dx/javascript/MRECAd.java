package org.cocos2dx.javascript;

/**
 * The type of NativeAndJsUtil's MREC field. MREC codes 401 and 403 do nothing, so nothing creates
 * or calls it.
 */
public class MRECAd {
}

// Stand-in for the Cocos2d-x engine's helper. There is no GL thread here: tasks meant for it run
// on the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(final Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

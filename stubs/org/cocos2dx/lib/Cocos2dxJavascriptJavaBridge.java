// Stand-in for the Cocos2d-x engine's JS bridge. No JS engine runs here: each script that the
// game's JS would evaluate is written to the log under the tag TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(final String script) {
        Log.i(TAG, script);
    }
}

// Stand-in for the Cocos2d-x engine's activity. The real one hosts the engine's GL view; the
// engine can't run here, so this is a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}

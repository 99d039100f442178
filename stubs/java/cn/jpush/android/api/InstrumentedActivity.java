/*
 * Stand-in for JPush's InstrumentedActivity (push service SDK); not the real SDK.
 * A plain Activity: the stand-in collects no statistics.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}

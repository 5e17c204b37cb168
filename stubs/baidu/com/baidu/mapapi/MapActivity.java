/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.MapActivity, which no package registry serves:
 * a plain Activity, so the code's map base class compiles and runs. It shows no map.
 */
package com.baidu.mapapi;

import android.app.Activity;

public class MapActivity extends Activity {
}

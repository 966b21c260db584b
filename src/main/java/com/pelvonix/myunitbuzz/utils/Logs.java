/*
 * Wraps android.util.Log so that each level forwards its tag and message only when LOG is true;
 * with LOG false, all five methods do nothing.
 */
package com.pelvonix.myunitbuzz.utils;

import android.util.Log;

public class Logs {
		static final boolean LOG=false;
		public static void i(String tag, String string) {
		if(LOG)
			Log.i(tag, string);
		}
		public static void e(String tag, String string) {
			if(LOG)
			Log.e(tag, string);
			}
		public static void d(String tag, String string) {
			if(LOG)
			Log.d(tag, string);
			}
		public static void v(String tag, String string) {
			if(LOG)
			Log.v(tag, string);
			}
		public static void w(String tag, String string) {
			if(LOG)
			Log.w(tag, string);
			}
}

/*
 * Looks up a resource id by type and name within the app's own package using
 * Resources.getIdentifier, and returns it unchanged.
 */
package com.galdarel.sdk.center;

import android.app.Activity;
import android.content.Context;

import com.galdarel.sdk.util.Utils;

public class MResource {
	public static int getIdByName(Activity cxt, String type, String name) {
		// Resolves through the application context, so the result does not depend on which
		// Activity is passed.
		Context context = cxt.getApplication().getApplicationContext();
		String packageName = context.getPackageName();
		int id = context.getResources()
				.getIdentifier(name, type, packageName);
		// getIdentifier yields 0 when nothing matches. That 0 is logged and still returned, so
		// callers must handle it.
		if (id == 0) {
			Utils.E("getIdByName err=>  name  " + name + "  className  "
					+ type);
		}
		return id;
	}

	/**
	 * Same lookup without going through an Activity. type is the resource type, such as
	 * "drawable".
	 */
	public static int getIdByName(Context cxt, String type, String name) {
		String packageName = cxt.getPackageName();
		int id = cxt.getResources().getIdentifier(name, type, packageName);
		if (id == 0) {
			Utils.E("getIdByName err=>  name  " + name + "  className  "
					+ type);
		}
		return id;
	}
}

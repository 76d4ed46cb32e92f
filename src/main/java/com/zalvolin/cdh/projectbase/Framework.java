/*
 * Initialises T and then the ImageLoadManager singleton's image loader, both with the given
 * context.
 */
package com.zalvolin.cdh.projectbase;

import android.content.Context;

import com.zalvolin.cdh.projectbase.manager.ImageLoadManager;
import com.zalvolin.cdh.projectbase.util.T;

public class Framework {

    public static void init(Context context) {
        T.init(context);
        ImageLoadManager.getInstance().initImageLoader(context);
    }

}

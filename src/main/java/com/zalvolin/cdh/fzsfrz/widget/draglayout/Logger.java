/*
 * Static wrappers over android.util.Log that send every message under one fixed tag; the
 * two-argument forms append the object's toString() to the message, or log the message alone when
 * the object is null.
 */
package com.zalvolin.cdh.fzsfrz.widget.draglayout;

import android.util.Log;

public class Logger {
    static final String TAG = "TEST";

    /**
     * Private constructor, since every member is static.
     */
    private Logger() {

    }


    public static void d(String msg, Object o) {

        if(o!=null){
            Log.d(TAG, msg + o.toString());
        }else{
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Object o) {

        if(o!=null){
            Log.e(TAG, msg + o.toString());
        }else{
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg, Object o) {

        if(o!=null){
            Log.i(TAG, msg + o.toString());
        }else{
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

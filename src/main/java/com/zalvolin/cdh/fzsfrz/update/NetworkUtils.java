package com.zalvolin.cdh.fzsfrz.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * get the network is be connected?
     *
     * @return if be connected, return true, else return false
     */
    public static boolean isConnectInternet(Context context) {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // An active network that reports available counts as connected. No active network
            // counts as not connected.
            return mNetworkInfo != null && mNetworkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while querying is treated as connected, so callers go ahead rather than
            // being blocked.
            return true;
        }

    }
}

/*
 * Whenever this receiver gets a broadcast, it creates a WeChat API object and registers the app
 * id, whatever the intent holds.
 */
package sourceforge.simcpux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(final Context context, Intent intent) {

        // The API object is created with no app id; registerApp supplies it.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");


	}
}

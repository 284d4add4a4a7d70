/*
 * Base for requests sent as app-wide broadcasts. send builds an intent with CommandActions.ACTION,
 * tags it with the request key under "request_key", lets the subclass add extras, then broadcasts
 * it through the application.
 */
package app.ble;

import android.content.Intent;

import com.cyrorio.lib.base.app.LibApplication;

import command.CommandActions;

public abstract class BroadcastRequest{
	private String requestKey;

	public BroadcastRequest(String key){
		this.requestKey = key;
	}

	public String getRequestKey() {
		return requestKey;
	}

	abstract void configureIntent(Intent intent);

	abstract void putExtras(Intent intent);

	public void send(){
		Intent intent = new Intent(CommandActions.ACTION);
		intent.putExtra("request_key", requestKey);
		putExtras(intent);
		LibApplication.getApplication().sendBroadcast(intent);
	}
}

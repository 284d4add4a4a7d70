// Stand-in for Tray (net.grandcentrix.tray, not served by any registry): the app's own preferences.
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public class AppPreferences extends AbstractTrayPreference<ContentProviderStorage> {
    public AppPreferences(Context context) {
        super(context.getApplicationContext(), context.getPackageName() + "_tray");
    }
}

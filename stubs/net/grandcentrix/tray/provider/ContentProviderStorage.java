// Stand-in for Tray (net.grandcentrix.tray, not served by any registry): the storage type that AppPreferences names.
package net.grandcentrix.tray.provider;

public class ContentProviderStorage {
}

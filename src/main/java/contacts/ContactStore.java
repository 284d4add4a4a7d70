package contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.cyrorio.lib.base.app.LibApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts, loaded by loadContacts(): each name with its numbers, for the watch's
 * caller display and contact sync. Numbers are compared by their digits only.
 */
public final class ContactStore {
    private static final ContactStore INSTANCE = new ContactStore();

    private final HashMap<String, List<String>> contacts = new HashMap<>();
    private final Map<String, String> nameByNumber = new HashMap<>();

    private ContactStore() {
    }

    public static ContactStore getInstance() {
        return INSTANCE;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasContactPermission(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    /** Whether the contacts can really be read (some phones grant the permission but refuse). */
    public boolean hasReadContacts(Context context) {
        return hasContactPermission(context) && canQuery(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    /** Whether the text messages can really be read. */
    public boolean hasReadMessages(Context context) {
        return granted(context, Manifest.permission.READ_SMS) && canQuery(context, Uri.parse("content://sms/inbox"));
    }

    private static boolean canQuery(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Reads the contacts again; without the permission the store stays empty. */
    public synchronized void loadContacts() {
        contacts.clear();
        nameByNumber.clear();
        Context context = LibApplication.getApplication();
        if (!hasContactPermission(context)) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (name == null || number == null) {
                    continue;
                }
                List<String> numbers = contacts.get(name);
                if (numbers == null) {
                    numbers = new ArrayList<>();
                    contacts.put(name, numbers);
                }
                numbers.add(number);
                nameByNumber.put(digits(number), name);
            }
        } catch (RuntimeException e) {
            contacts.clear();
            nameByNumber.clear();
        }
    }

    /** The contact's name of this number, or "" when no contact has it. */
    public synchronized String getContactName(String number) {
        String name = number == null ? null : nameByNumber.get(digits(number));
        return name == null ? "" : name;
    }

    /** A copy of the loaded contacts: name to numbers. */
    public synchronized HashMap<String, List<String>> getContactMap() {
        HashMap<String, List<String>> copy = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : contacts.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    private static String digits(String number) {
        return number.replaceAll("[^0-9]", "");
    }
}

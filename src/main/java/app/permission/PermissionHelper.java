/*
 * Static entry points for runtime permissions. forFragment and forActivity start a
 * PermissionRequestBuilder from a fragment or an activity, and hasPermission checks one permission
 * at once.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionHelper {

    public static PermissionRequestBuilder forFragment(Fragment fragment) {
        return new PermissionRequestBuilder(fragment);
    }

    public static PermissionRequestBuilder forActivity(FragmentActivity activity) {
        return new PermissionRequestBuilder(activity);
    }

    public static boolean hasPermission(Context context, String permission) {
        // True only when ContextCompat reports PERMISSION_GRANTED; any other result gives false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Static helpers whose only shared state is appType and callbackManager, which any caller may
 * change. getOthersJsonString builds the device details that sign-up sends. The rest wrap platform
 * calls for permissions, pixel sizes, the keyboard, toasts and media-store lookups, and
 * saveLoginProviderData writes one JSON record through PreferenceStore.
 */
package com.lantazo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lantazo.ring.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers that screens and requests share: which edition of the app this is, and the device
 * details sign-up sends, and small screen chores: checks of input, storage permission and
 * network, sizes, the keyboard and files picked from the gallery.
 */
public class ActivityUtils {

    /** The full app. */
    public static final int APP_TYPE_RING_ID = 1;
    /** The live-streaming-only edition of the app. */
    public static final int APP_TYPE_RING_ID_LIVE = 2;
    /** The edition this build is. */
    public static int appType = APP_TYPE_RING_ID;

    /**
     * True only once appType has been set to the live edition; it starts as the full app.
     */
    public static boolean isAppTypeRingIdLive() {
        return appType == APP_TYPE_RING_ID_LIVE;
    }

    /**
     * The device's details as a JSON string: maker, model, Android version, API level and the
     * app's version name.
     */
    public static String getOthersJsonString(Context context) {
        // On a failure the object built so far is still returned. Because apv is put last, a
        // missing package leaves the other four keys in place. sdk is stored as a number and the
        // others as strings.
        JSONObject others = new JSONObject();
        try {
            others.put("mnf", Build.MANUFACTURER);
            others.put("mdl", Build.MODEL);
            others.put("osv", Build.VERSION.RELEASE);
            others.put("sdk", Build.VERSION.SDK_INT);
            others.put("apv", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // the app's own package is always installed, and these puts have valid keys
        }
        return others.toString();
    }

    /** Tells the user, in a short toast, that there is no network connection. */
    public static void checkNetworkToast(Context context) {
        Toast.makeText(context, R.string.commons_network_unavailable, Toast.LENGTH_SHORT).show();
    }

    /** Whether the app may read and write the shared storage. */
    public static boolean checkStoragePermission(Activity activity) {
        // Both read and write must be granted; if either is missing the result is false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** A length in density-independent pixels as pixels of this screen, rounded. */
    public static int dpToPx(int dp) {
        // Uses the system resources' density rather than a context's, so no context is needed.
        // With density 1.5, 3 dp is 4.5 and rounds to 5 px; with 2.0 it is 6.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The file path of a picked file: a file URI's own path, or the path that the media store
     * holds for a content URI (the URI's path when it holds none).
     */
    public static String getPath(Context context, Uri uri) {
        // A file URI already names the file, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path. A null cursor, an empty one, a null
        // value or a provider without the column all fall through to the URI's own path. Other
        // exceptions, such as a refused permission, reach the caller.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (IllegalArgumentException e) {
            // the provider has no such column
        }
        return uri.getPath();
    }

    /** Whether text is an email address. */
    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** Whether text is a phone number: digits, with an optional leading "+", 6 to 15 digits long. */
    public static boolean isValidPhoneNumber(String text) {
        // The whole string must match: "123456" passes, "12345" has too few digits, and spaces,
        // dashes or a "+" anywhere but first fail.
        return text != null && text.matches("\\+?[0-9]{6,15}");
    }

    /** Brings activity to the front of its task without starting a new copy. */
    public static void moveToFront(Activity activity) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT moves an instance of this class that is already in the
        // task to the top instead of stacking a new one.
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /** Focuses editText and shows the soft keyboard for it. */
    public static void showKeyboardInWindow(Activity activity, EditText editText) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view. SHOW_IMPLICIT marks the request as not made directly by the user.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The Facebook callback manager that the sign-in and share screens' results go to. */
    public static com.facebook.CallbackManager callbackManager;

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when either fine or coarse location is granted; coarse alone is enough.
     */
    public static boolean checkLocationPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Keeps who signed in and how, for the live-only app that signs in through this one. */
    public static void saveLoginProviderData(Context context, long userTableId, String userIdentity, String fullName, String imagePath,
                                             String mobilePhone, String dialingCode, boolean mobilePending) {
        // Each call overwrites the whole record under prefProviderData with one JSON object. The
        // long and the boolean keep their JSON number and boolean types.
        PreferenceStore.putString("prefProviderData", new JSONObject(new java.util.HashMap<String, Object>() {{
            put("utId", userTableId);
            put("uId", userIdentity);
            put("fn", fullName);
            put("prIm", imagePath);
            put("mbl", mobilePhone);
            put("mblDc", dialingCode);
            put("mblPending", mobilePending);
        }}).toString());
    }
}

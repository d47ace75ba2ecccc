/*
 * Identifies the device ROM, either from system properties read through a getprop child process or
 * from Build fields, and reads a per-app floating-window mode from vendor content providers. isRom
 * detects the ROM on its first call and caches the result in static fields, so later calls,
 * including those from isVivo, only compare strings. The other is* checks read a property or
 * Build.MANUFACTURER again on every call. getFloatWindowMode asks one provider and falls back to a
 * second, which returns 1 when it yields no row.
 */
package com.drabevia.sdk.mdsdk.rom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * Null until the first isRom call and never reset afterwards, so the ROM is detected once per
     * process.
     */
    private static String romType = null;
    /**
     * Holds whichever value decided romType: the matching property, Build.DISPLAY for the
     * display-string match, or "unknown".
     */
    private static String romProp = null;

    public static boolean isVivo() {
        return isRom("VIVO");
    }

    /**
     * Throws IllegalArgumentException on a null context. A null cursor, or a cursor with no row
     * for this package, falls through to queryVivoFloatWindowMode, so the result comes from the
     * first provider that has a row.
     */
    public static int getFloatWindowMode(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            String pkgName = context.getPackageName();
            Uri appUri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String[] selectionArgs = new String[]{pkgName};
            String selection = "pkgname = ?";
            Cursor c = context.getContentResolver().query(appUri, null, selection, selectionArgs, null);
            // The cursor is closed on both paths before the method returns or falls back.
            if (c != null) {
                c.getColumnNames();
                if (c.moveToFirst()) {
                    int currentMode = c.getInt(c.getColumnIndex("currentlmode"));
                    c.close();
                    return currentMode;
                }

                c.close();
                return queryVivoFloatWindowMode(context);
            } else {
                return queryVivoFloatWindowMode(context);
            }
        }
    }

    private static int queryVivoFloatWindowMode(Context context) {
        String pkgName = context.getPackageName();
        Uri appUri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgName};
        Cursor c = context.getContentResolver().query(appUri, null, selection, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst()) {
                int currentMode = c.getInt(c.getColumnIndex("currentmode"));
                c.close();
                return currentMode;
            }

            c.close();
        }

        // The default of 1 is used when the provider gives no cursor or no row for the package.
        return 1;
    }

    /**
     * Parses the text after the first underscore as a double; with no underscore, indexOf gives -1
     * and the whole string is parsed. For example, "abc_3.1" yields 3.1. Any failure, including a
     * null property that raises NullPointerException, returns 4.0.
     */
    public static double getEmuiVersion() {
        try {
            String emuiVersion = getSystemProp("ro.build.version.emui");
            String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
            return Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
            return 4.0D;
        }
    }

    /**
     * Runs getprop with the name appended to one command string and returns only the first line of
     * its output. It returns null on IOException or when the output is empty, since readLine gives
     * null at end of stream. The finally block closes the reader again and destroys the process on
     * every path.
     */
    public static String getSystemProp(String propName) {
        String line = null;
        BufferedReader input = null;
        Process p = null;

        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            Logger.e("Rom", "Unable to read sysprop " + propName + e);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.e("Rom", "Exception while closing InputStream" + e);
                }
            }
            if (p != null) {
                p.destroy();
            }

        }

        return line;
    }

    public static boolean isHuawei() {
        // Case-sensitive match on the manufacturer string, unlike the property-based checks.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isMiui() {
        // True when getprop returns a non-empty first line for this property.
        return !TextUtils.isEmpty(getSystemProp("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String displayId = getSystemProp("ro.build.display.id");
        if (TextUtils.isEmpty(displayId)) {
            return false;
        } else {
            // The second test lower-cases the display id and so covers the first; any letter case
            // of the word matches.
            return displayId.contains("flyme") || displayId.toLowerCase().contains("flyme");
        }
    }

    public static boolean isQihoo() {
        return Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360");
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo");
    }

    /**
     * Tries the properties in a fixed order and stops at the first non-empty value, so a device
     * that reports several is classed by the earliest. If none is set, the display string is
     * checked; otherwise the upper-cased manufacturer becomes the type. The final comparison is
     * case-sensitive, so callers must pass upper-case names, as isVivo does.
     */
    public static boolean isRom(String type) {
        if (romType != null) {
            return romType.equals(type);
        } else {
            if (!TextUtils.isEmpty(romProp = readSystemProp("ro.miui.ui.version.name"))) {
                romType = "MIUI";
            } else if (!TextUtils.isEmpty(romProp = readSystemProp("ro.build.version.emui"))) {
                romType = "EMUI";
            } else if (!TextUtils.isEmpty(romProp = readSystemProp("ro.build.version.opporom"))) {
                romType = "OPPO";
            } else if (!TextUtils.isEmpty(romProp = readSystemProp("ro.vivo.os.version"))) {
                romType = "VIVO";
            } else if (!TextUtils.isEmpty(romProp = readSystemProp("ro.smartisan.version"))) {
                romType = "SMARTISAN";
            } else {
                romProp = Build.DISPLAY;
                if (romProp.toUpperCase().contains("FLYME")) {
                    romType = "FLYME";
                } else {
                    romProp = "unknown";
                    // Because the manufacturer becomes the type, an unrecognised device still
                    // matches isRom when the argument equals its upper-cased manufacturer.
                    romType = Build.MANUFACTURER.toUpperCase();
                }
            }

            return romType.equals(type);
        }
    }

    /**
     * Follows the same steps as getSystemProp; only the log text and the handling of a close
     * failure differ.
     */
    public static String readSystemProp(String propName) {
        String line = null;
        BufferedReader input = null;
        Process p = null;

        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            Logger.e("Rom", "Unable to read prop " + propName + e);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }

        }

        return line;
    }
}

/** Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2), which Maven Central does not serve: only the members this app calls. */
package com.tbruyelle.rxpermissions2;

/** The answer for one or more permissions (names joined with ", "). */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}

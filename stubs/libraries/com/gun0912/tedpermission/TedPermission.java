/*
 * Stand-in for TedPermission's entry point (the library is not served); see PermissionBuilder.
 */
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder extends PermissionBuilder {
        Builder(Context context) {
            super(context);
        }
    }
}

/*
 * Handles the Download button of TransparentActivity's dialog by asking TedPermission for
 * WRITE_EXTERNAL_STORAGE. The result goes to a TaskStartListener built around this listener, and a
 * refusal shows the warning_permisstion text.
 */
package com.melvolia;

import android.content.Context;
import android.content.DialogInterface;

import com.gun0912.tedpermission.TedPermission;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    final TransparentActivity activity;
    final Context context;
    final String language;

    StoragePermissionClickListener(TransparentActivity activity, Context context, String language) {
        this.activity = activity;
        this.context = context;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TedPermission.Builder permissionBuilder = TedPermission.with(this.context);
        permissionBuilder.setPermissionListener(new TaskStartListener(this));
        permissionBuilder.setDeniedMessage(this.activity.getResources().getString(R.string.warning_permisstion));
        permissionBuilder.setPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        // The builder does nothing until check is called, so every setter above must run before
        // it.
        permissionBuilder.check();
    }
}

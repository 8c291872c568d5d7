package com.melvolia;

import android.content.Context;
import android.content.DialogInterface;

import com.gun0912.tedpermission.PermissionBuilder;
import com.gun0912.tedpermission.TedPermission;

/**
 * Download button of the language dialog. It asks for write-storage permission with a warning text
 * and passes TaskStartListener to the request builder.
 */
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
        TaskStartListener taskStartListener = new TaskStartListener(this);
        PermissionBuilder permissionBuilder = TedPermission.with(this.context);
        permissionBuilder.setPermissionListener(taskStartListener);
        permissionBuilder.setDeniedMessage(this.activity.getResources().getString(R.string.warning_permisstion));
        permissionBuilder.setPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        ((TedPermission.Builder) permissionBuilder).check();
    }
}

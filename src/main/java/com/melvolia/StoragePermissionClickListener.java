package com.melvolia;

import android.content.Context;
import android.content.DialogInterface;

import com.gun0912.tedpermission.a_2;
import com.gun0912.tedpermission.f;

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
        a_2 permissionBuilder = f.b(this.context);
        permissionBuilder.a(taskStartListener);
        permissionBuilder.a(this.activity.getResources().getString(R.string.warning_permisstion));
        permissionBuilder.a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        ((f.a_2) permissionBuilder).b();
    }
}

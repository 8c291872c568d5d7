/*
 * Handles the download dialog's positive button by first asking for permission to write to
 * external storage. The context and language name are kept so that, once permission is granted,
 * the listener can start the download for that language.
 */
package com.melvolia.ocr;

import android.content.Context;
import android.content.DialogInterface;

import com.gun0912.tedpermission.TedPermission;
import com.melvolia.R;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final OfflineOcr parent;
    final Context context;
    final String languageName;

    DownloadClickListener(OfflineOcr parent, Context context, String languageName) {
        this.parent = parent;
        this.context = context;
        this.languageName = languageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TedPermission.Builder builder = TedPermission.with(context);
        builder.setPermissionListener(new StoragePermissionListener(this));
        builder.setDeniedMessage(context.getResources().getString(R.string.warning_permisstion));
        builder.setPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        // The check runs asynchronously. StoragePermissionListener starts the download on a grant,
        // and on a denial the message set above is shown.
        builder.check();
    }
}

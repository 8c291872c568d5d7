package com.melvolia.ocr;

import android.content.Context;
import android.content.DialogInterface;

import com.gun0912.tedpermission.PermissionBuilder;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melvolia.R;

/**
 * Download button of the language dialog. It asks for storage write permission first, and the
 * download itself starts only from StoragePermissionListener.
 */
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
        PermissionListener permissionlistener = new StoragePermissionListener(this);

        PermissionBuilder _builder = TedPermission.with(context);
        _builder.setPermissionListener(permissionlistener);
        // Each step is cast back to TedPermission.Builder so the next call is made on the concrete
        // builder type.
        TedPermission.Builder builder = ((TedPermission.Builder) _builder);
        builder.setDeniedMessage(context.getResources().getString(R.string.warning_permisstion));
        TedPermission.Builder builder2 = ((TedPermission.Builder) builder);
        builder2.setPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        TedPermission.Builder builder3 = ((TedPermission.Builder) builder2);
        // Shows the permission request; the outcome goes to the listener set above.
        builder3.check();
    }
}

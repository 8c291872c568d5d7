/*
 * Runs after the storage permission check. A grant starts downloading the language data for the
 * language chosen in the dialog, and a denial does nothing more here.
 */
package com.melvolia.ocr;

import com.gun0912.tedpermission.PermissionListener;
import com.melvolia.dialog.TessdataDownloadTask;

import java.util.List;

class StoragePermissionListener implements PermissionListener {
    final DownloadClickListener parent;

    StoragePermissionListener(DownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionGranted() {
        new TessdataDownloadTask(parent.context, parent.languageName).execute();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {}
}

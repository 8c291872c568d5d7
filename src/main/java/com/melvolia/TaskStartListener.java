package com.melvolia;

import com.gun0912.tedpermission.PermissionListener;
import com.melvolia.dialog.TessdataDownloadTask;

import java.util.List;

/**
 * Starts the language data download once storage permission is granted. Denial starts nothing.
 */
class TaskStartListener implements PermissionListener {
    final StoragePermissionClickListener owner;

    TaskStartListener(StoragePermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        new TessdataDownloadTask(owner.context, owner.language).execute();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
    }
}

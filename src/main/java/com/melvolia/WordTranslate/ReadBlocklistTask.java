/*
 * Runs AdBlockFilter.readBlocklist on an AsyncTask background thread.
 */
package com.melvolia.WordTranslate;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

final class ReadBlocklistTask extends AsyncTask<Void, Void, Void> {

    final Context context;

    ReadBlocklistTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // An IOException is swallowed, so a missing or unreadable asset leaves the set with
            // whatever lines were read before the failure.
            AdBlockFilter.readBlocklist(context);
        } catch (IOException e) {
            // ignore
        }
        return null;
    }
}

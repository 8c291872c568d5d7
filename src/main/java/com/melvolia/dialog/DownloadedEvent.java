/*
 * Event object holding a language name; TessdataDownloadTask posts it after a download succeeds.
 */
package com.melvolia.dialog;

public class DownloadedEvent {
    private String languageName;

    public DownloadedEvent(String languageName) {
        this.languageName = languageName;
    }
}

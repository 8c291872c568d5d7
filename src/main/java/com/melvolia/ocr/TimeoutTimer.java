/*
 * Enforces a deadline on one RecognizeTask. When the countdown ends and the task is still running,
 * it cancels the task and asks the user to select a smaller area. OcrManager passes the same task
 * as both parent and task, so the message goes to that task's manager. onTick does nothing,
 * because only the end of the countdown matters.
 */
package com.melvolia.ocr;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.melvolia.R;

class TimeoutTimer extends CountDownTimer {
    final OcrManager.RecognizeTask parent;
    final OcrManager.RecognizeTask task;

    TimeoutTimer(OcrManager.RecognizeTask parent, long millisInFuture, long countDownInterval, OcrManager.RecognizeTask task) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.task = task;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish () {
        // A task that has already finished has status FINISHED and is left alone. cancel(false)
        // does not interrupt Tesseract, but it makes AsyncTask skip onPostExecute, so only this
        // message is shown.
        if (task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(false);
            parent.manager.callback.showResult(parent.manager.context.getResources().getString(R.string.you_need_select_smaller_area));
        }
    }
}

/*
 * Offers three ways to run work behind a progress dialog and report back through Callback. The
 * first runs a Callable on an AsyncTask. The second runs a ProgressCallable that reports a
 * percentage into a horizontal dialog. The third runs an AsyncCallable that completes on its own
 * and answers through the wrappers it is given. Each time, the dialog is dismissed before the
 * result or exception is passed on, and a null callback is skipped.
 */
package com.app.meiyuan.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Callable;

/**
 * Runs work off the main thread behind an optional progress dialog and hands the result, or the
 * exception, to the callbacks on the main thread.
 */
public class EMobileTask {

    public static <T> void doAsync(final Context context, final CharSequence title, final CharSequence message,
                                   final Callable<T> callable, final Callback<T> callback,
                                   final Callback<Exception> exceptionCallback, final boolean cancelable,
                                   final boolean showProgress) {
        // Each call creates a new AsyncTask and executes it at once, so it is called from the main
        // thread, where onPreExecute shows the dialog.
        new AsyncTask<Void, Void, T>() {
            private ProgressDialog dialog;
            private Exception exception;

            @Override
            protected void onPreExecute() {
                // With showProgress false no dialog exists, and dismiss later receives null, which
                // it ignores.
                if (showProgress) {
                    dialog = ProgressDialog.show(context, title, message, true, cancelable);
                }
            }

            @Override
            protected T doInBackground(Void... params) {
                try {
                    return callable.call();
                } catch (Exception e) {
                    // Any exception thrown by the work is kept and reported in onPostExecute; the
                    // null return value is then not used.
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T result) {
                dismiss(dialog);
                // Success is judged by the absence of an exception, not by the result, so a
                // Callable that returns null still reaches callback with null.
                if (exception == null) {
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                } else if (exceptionCallback != null) {
                    exceptionCallback.onCallback(exception);
                }
            }
        }.execute();
    }

    public static <T> void doAsync(Context context, int titleResID, int messageResID, Callable<T> callable,
                                   Callback<T> callback, Callback<Exception> exceptionCallback) {
        // The resource ids are turned into strings; this dialog is always shown and cannot be
        // cancelled.
        doAsync(context, context.getString(titleResID), context.getString(messageResID), callable, callback,
                exceptionCallback, false, true);
    }

    /**
     * The work reports 0..100 through its listener, shown in a horizontal progress dialog.
     */
    public static <T> void doProgressAsync(final Context context, final int titleResID,
                                           final ProgressCallable<T> callable, final Callback<T> callback,
                                           final Callback<Exception> exceptionCallback) {
        new AsyncTask<Void, Integer, T>() {
            private ProgressDialog dialog;
            private Exception exception;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(context);
                dialog.setTitle(titleResID);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The dialog range is 0..100, so a listener that reports 45 fills the bar to 45
                // percent.
                dialog.setMax(100);
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            protected T doInBackground(Void... params) {
                try {
                    return callable.call(new IProgressListener() {
                        @Override
                        public void onProgressChanged(int progress) {
                            // publishProgress moves the value from the worker thread to
                            // onProgressUpdate on the main thread.
                            publishProgress(progress);
                        }
                    });
                } catch (Exception e) {
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                dialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(T result) {
                dismiss(dialog);
                if (exception == null) {
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                } else if (exceptionCallback != null) {
                    exceptionCallback.onCallback(exception);
                }
            }
        }.execute();
    }

    /**
     * The work is itself asynchronous: the dialog stays up until it answers through one of the
     * two callbacks.
     */
    public static <T> void doAsync(Context context, int titleResID, int messageResID,
                                   AsyncCallable<T> asyncCallable, final Callback<T> callback,
                                   final Callback<Exception> exceptionCallback) {
        // The dialog is shown right away on the calling thread, so call this on the main thread;
        // the user cannot cancel it.
        final ProgressDialog dialog = ProgressDialog.show(context, context.getString(titleResID),
                context.getString(messageResID), true, false);
        try {
            asyncCallable.call(new Callback<T>() {
                @Override
                public void onCallback(T result) {
                    // These wrappers run on whatever thread the work answers from; they always
                    // dismiss the dialog first and then forward the result.
                    dismiss(dialog);
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                }
            }, new Callback<Exception>() {
                @Override
                public void onCallback(Exception e) {
                    dismiss(dialog);
                    if (exceptionCallback != null) {
                        exceptionCallback.onCallback(e);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the work goes to exceptionCallback the same way
            // as one reported later.
            dismiss(dialog);
            if (exceptionCallback != null) {
                exceptionCallback.onCallback(e);
            }
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // A null or already hidden dialog is skipped, so calling dismiss twice does no harm.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the activity has already gone
            }
        }
    }
}

package com.oblatia.common.apm.util;

import android.os.AsyncTask;

/** An AsyncTask whose execute() runs the tasks one after another on the serial executor, in order. */
public abstract class AsyncTaskSerial<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}

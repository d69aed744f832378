/*
 * Gives the image tasks one shared pool of two threads. A task runs there only when it is started
 * with executeOnExecutor(EXECUTOR, ...), and the pool's threads stay alive for the whole process.
 */
package com.android.dazhihui.image;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * AsyncTask of the image loading: its EXECUTOR decodes two images at a time, apart from the
 * app's other tasks, which share AsyncTask's serial queue.
 */
abstract class ImageAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	static final Executor EXECUTOR = Executors.newFixedThreadPool(2);

}

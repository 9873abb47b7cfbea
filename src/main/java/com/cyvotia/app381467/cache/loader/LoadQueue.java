package com.cyvotia.app381467.cache.loader;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class manages a queue of tasks meant to load objects that implement the {@link Loadable} interface.  This
 * works by managing a worker thread that waits until something needs to be processed.
 * <p/>
 * <p/>
 * The queue is solely responsible for managing the life cycle of the worker thread and
 * the only thing it provides is an enqueue method for adding objects to the execution
 * queue.  For whatever reason you wish to concern yourself with the internals of the
 * execution, you can use some of the getters to find out what is happening.
 *
 *
 */
public final class LoadQueue {

    /**
     * Created in start(); enqueue synchronizes and notifies on this thread, so enqueue must not be
     * called before start(). A worker that is no longer this one leaves its loop.
     */
    volatile LoadThread worker;
    LoadTask currentTask;

    volatile boolean running = false;
    volatile boolean stopped = false;

    /**
     * Holds LoadRequest objects; it is drained by the worker thread, while enqueue adds from other
     * threads.
     */
    ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue();

    /**
     * <p>Adds a request to the queue of load requests.  The request must exist.</p>
     *
     * <p>If the worker thread is idle, this method notifies the worker thread that something is ready for processing.
     * Otherwise, the request is simply added to the list of requests that is waiting for processing.  The primary
     * purpose of this class is to make sure that we don't execute more than one background processing task at a time.</p>
     *
     * @param request
     * @return
     */
    public final boolean enqueue(LoadRequest request) {

        boolean returnValue = false;

        // Adding and notifying under the worker's monitor pairs with the worker's empty check and
        // wait, so a request added while it is about to sleep still wakes it.
        synchronized (worker) {

            returnValue = pending.add(request);
            worker.notifyAll();

        }

        return returnValue;

    }

    /**
     * <p>Start this load queue.  This forces the queue to stop if it is currently running
     * and then re-initializes all the data and starts the worker thread.</p>
     *
     * <p>Keep in mind that a worker thread is for this queue will only run while we are currently
     * processing one of the requests.  Once there are no more requests to be processed, this thread
     * will sleep until another request is added to the queue.</p>
     *
     */
    public final void start() {

        // If this queue is currently running, stop it before restarting it
        if (running) {

        // Locks the old worker, the one its processing loop waits on, so the notify below reaches
        // it.
        synchronized (worker) {

        running = false;
        pending.clear();

        // Clear out the current task so that it doesn't execute more important things later
        cancelCurrent();

        // Notify the thread in case it should be waiting
        worker.notifyAll();
        }
        }

        // Start up the worker thread; the flags are set before it runs, so a restart that follows
        // at once still finds this one running and stops it
        worker = new LoadThread(this);
        running = true;
        stopped = false;
        // A daemon thread does not keep the process alive once other threads finish.
        worker.setDaemon(true);
        worker.start();

    }

    /**
     * Returns true once the worker thread has left its processing loop
     *
     * @return
     */
    public final boolean isStopped() {
        return stopped;
    }

    /**
     * Cancels the task that is currently running, if any
     */
    public final void cancelCurrent() {
        if (currentTask != null) {
            // Passing true lets the running task's thread be interrupted; the worker then gets a
            // CancellationException from get() and moves to the next request.
            currentTask.cancel(true);
        }
    }
}

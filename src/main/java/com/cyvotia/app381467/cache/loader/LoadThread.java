package com.cyvotia.app381467.cache.loader;

import com.cyvotia.app381467.error.ErrorReporter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * This thread polls the LoadQueue for pending Loadable objects and loads them
 *
 *
 */
final class LoadThread extends Thread {

    private LoadQueue queue;

    public LoadThread(LoadQueue queue) {
        // The thread name shows up in the restart error logged by CacheLoader.
        super("CacheableLoadDataTaskQueue");
        this.queue = queue;
    }

    @Override
    public final void run() {

        // Requests are run one at a time: each task is waited on with get() before the next is
        // polled.
        while (isCurrent()) {

            while (isCurrent() && !queue.pending.isEmpty()) {

                LoadRequest element = (LoadRequest)queue.pending.poll();

                queue.currentTask = new LoadTask();
                queue.currentTask.execute(new LoadRequest[]{element});

                try {
                    // Blocks until the load finishes, is cancelled or fails, which keeps at most
                    // one task running.
                    queue.currentTask.get();
                } catch (InterruptedException e) {
                    // do nothing
                } catch (CancellationException cex) {
                    // do nothing
                } catch (ExecutionException ex) {
                    ErrorReporter.report(ex);
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }

            }

            // Waiting for stuff
            if (isCurrent()) {

                // Same monitor that enqueue notifies on, so a request added between the checks
                // wakes the thread.
                synchronized (this) {
                    // Stop running can change in between here, and a request may have been added meanwhile
                    if (isCurrent() && queue.pending.isEmpty()) {
                        try {
                            // An interrupt just returns to the loop, which re-checks the running
                            // flag and the pending queue.
                            wait();
                        } catch (InterruptedException ex) {
                            // do nothing
                        }
                    }
                }

            }

        }

        // The queue has stopped running, so set the stopped flag, unless a newer worker runs it
        if (queue.worker == this) {
            queue.stopped = true;
        }

    }

    /**
     * True while the queue runs and this is still its worker.
     */
    private boolean isCurrent() {
        return queue.running && queue.worker == this;
    }

}

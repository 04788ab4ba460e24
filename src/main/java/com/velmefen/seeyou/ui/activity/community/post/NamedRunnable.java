package com.velmefen.seeyou.ui.activity.community.post;

/**
 * A task that runs under its own thread name: execute does the work, interrupted hears of an
 * interruption, finished runs last either way, and the thread gets its old name back.
 */
public abstract class NamedRunnable implements Runnable {
    protected final String name;

    public NamedRunnable(String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } catch (InterruptedException e) {
            interrupted(e);
        } finally {
            finished();
            thread.setName(oldName);
        }
    }

    protected abstract void execute() throws InterruptedException;

    protected abstract void interrupted(InterruptedException e);

    protected abstract void finished();
}

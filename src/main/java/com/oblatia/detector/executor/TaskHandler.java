/*
 * Base for tasks that carry their own scheduling settings and a result slot. A constructor sets
 * async, priority, scheduled, delay and repeat, and dispatch then either runs the subclass's run()
 * inline or passes the task and those settings to PublishConstants for scheduling.
 */
package com.oblatia.detector.executor;

/**
 * 任务处理器
 *
 */
public abstract class TaskHandler<T> implements Runnable {
    /**
     * 任务优先级
     */
    public int priority = -1;
    /**
     * 是否异步执行
     */
    public boolean async = false;
    /**
     * 是否放入定时器中执行
     */
    public boolean scheduled = false;
    /**
     * 执行延时
     */
    public long delay = 0;
    /**
     * 是否重复执行
     */
    public boolean repeat = false;

    /**
     * 结果对象
     */
    public T result = null;

    /**
     * 执行入口：非异步时在当前线程直接运行，否则交给执行器调度
     */
    public final void dispatch() {
        // With async false the priority, scheduled, delay and repeat values are ignored, and run()
        // executes on the caller's thread.
        if (!async) {
            /// 同步执行
            run();
        } else {
            // The public fields are read at dispatch time, so changes made to them before this
            // call take effect.
            PublishConstants.getInstance().submit(this, priority, scheduled, delay, repeat);
        }
    }

    public final void setResult(T result) {
        this.result = result;
    }

    /**
     * Leaves the task with no delay and no repetition.
     */
    public TaskHandler(boolean async, int priority, boolean scheduled) {
        this.async = async;
        this.priority = priority;
        this.scheduled = scheduled;
        this.delay = 0;
        this.repeat = false;
    }

    public TaskHandler(boolean async, int priority, boolean scheduled, long delay, boolean repeat) {
        this.async = async;
        this.priority = priority;
        this.scheduled = scheduled;
        this.delay = delay;
        this.repeat = repeat;
    }

    /**
     * Leaves the task unscheduled, with no delay and no repetition.
     */
    public TaskHandler(boolean async, int priority) {
        this.async = async;
        this.priority = priority;
        this.scheduled = false;
        this.delay = 0;
        this.repeat = false;
    }
}

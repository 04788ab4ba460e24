/*
 * Runs tasks concurrently through TaskExecutor and blocks until all of them finish. The
 * constructor sizes a CountDownLatch to the task count and submits one wrapper per task. Each
 * wrapper records any Throwable in the shared error field and then counts down. runAll calls
 * await, which rethrows that error once the latch reaches zero.
 */
package com.lorradex.concurrent;

import com.lorradex.dg.TaskExecutor;

import java.util.concurrent.CountDownLatch;

/**
 * @Describe: 并行任务执行者
 */
public class ParallelTaskRunner {
    /**
     * 栅栏对象，等待所有的任务执行完成
     */
    public final CountDownLatch latch;

    /**
     * 任务中抛出的异常
     */
    public Throwable error;

    /**
     * 构造并行任务执行者
     * @param type
     * @param tasks
     */
    private ParallelTaskRunner(boolean type, Task... tasks) {
        // 创建栅栏
        latch = new CountDownLatch(tasks.length);
        // 并行执行所有任务
        for (final Task task : tasks){
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // countDown sits after the catch, so a throwing task still releases the latch
                    // and await does not hang on it.
                    try{
                        task.execute();
                    } catch (Throwable t) {
                        // A later failure overwrites an earlier one, so only one error reaches the
                        // caller.
                        error = t;
                    }
                    // 任务执行完毕，栅栏数量减一
                    latch.countDown();
                }
            }, type);
        }
    }

    /**
     * 等待所有任务执行完成
     * @throws Throwable
     */
    private void await() throws Throwable {
        try {
            // 等待栅栏放下，所有任务执行完毕
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (error != null) {
            throw error;
        }
    }

    /**
     * 执行并发任务
     * @param type
     * @param tasks
     * @throws Throwable
     */
    public static void runAll(boolean type, Task... tasks) throws Throwable {
        // With no tasks the latch starts at zero, so await returns at once.
        new ParallelTaskRunner(type, tasks).await();
    }

    /**
     * 任务
     */
    public interface Task{
        void execute() throws Throwable;
    }
}

/*
 * Starts two anonymous AsyncTask instances and waits on a latch for the second one. It checks that
 * tasks run on threads named base.taskExecutor and that the first task's exception does not reach
 * the caller of start.
 */
package com.cysabex.support.common.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.cysabex.support.AppTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/** Async tasks. */
class AsyncTaskTest extends AppTest {

    @Test
    void tasksRunOnTheTaskExecutorAndAFailureIsOnlyLogged() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> thread = new AtomicReference<>();
        new AsyncTask() {
            @Override
            public void execute() throws Exception {
                throw new Exception("task failed");
            }
        }.start();
        new AsyncTask() {
            @Override
            public void execute() {
                thread.set(Thread.currentThread().getName());
                done.countDown();
            }
        }.start();

        // The five-second limit keeps the test from hanging. A false result here means the second
        // task never ran.
        assertThat(done.await(5, TimeUnit.SECONDS)).isTrue();
        assertThat(thread.get()).startsWith("base.taskExecutor");
    }
}

package app.concurrent;

import android.os.Process;

/**
 * 실행하는 스레드의 우선순위를 정한 뒤 작업을 실행하는 Runnable
 */
public class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    /**
     * @param runnable 실행할 작업
     * @param priority android.os.Process 스레드 우선순위 (0 = THREAD_PRIORITY_DEFAULT)
     */
    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}

package app.concurrent;

import common.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * NamedThreadFactory
 * 이름에 번호가 붙은 스레드를 만드는 스레드 팩토리
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter;
    private final ThreadFactory defaultThreadFactory;
    private final String threadName;

    /**
     * NamedThreadFactory
     * 스레드 팩토리
     * @param name 스레드 이름
     */
    public NamedThreadFactory(String name) {
        this.threadCounter = new AtomicInteger();
        this.defaultThreadFactory = Executors.defaultThreadFactory();
        // A null name fails here instead of producing thread names like "null[0]".
        Preconditions.checkNotNull(name, "Name must not be null");
        this.threadName = name;
    }

    /**
     * "이름[번호]" 형식의 이름을 가진 스레드를 생성
     * @param runnable 스레드에서 실행할 작업
     * @return 생성된 스레드
     */
    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = defaultThreadFactory.newThread(priorityRunnable);
        // Numbers start at 0 and are atomic, so concurrent calls get distinct names: "io" yields
        // "io[0]", "io[1]".
        int threadNumber = threadCounter.getAndIncrement();
        // Replaces the name the default factory assigned.
        thread.setName(threadName + "[" + threadNumber + "]");
        return thread;
    }
}

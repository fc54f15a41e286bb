package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import handler.MainThreadHandler;

/**
 * 주어진 Looper의 스레드에서 작업을 실행하는 Executor
 */
public class MainThreadExecutor implements Executor {
    private final Handler handler;

    /**
     * 주어진 Looper에 연결된 Handler로 작업을 실행하는 Executor
     * @param looper 작업을 실행할 스레드의 Looper
     */
    public MainThreadExecutor(Looper looper) {
        this.handler = new MainThreadHandler(looper);
    }

    /**
     * 작업을 Handler에 게시
     * @param command 실행할 작업
     */
    @Override
    public final void execute(Runnable command) {
        // Always queues the command for the looper's thread, even when called from that thread, so
        // it never runs inline.
        handler.post(command);
    }
}

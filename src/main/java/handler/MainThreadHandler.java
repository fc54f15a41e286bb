package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 주어진 Looper의 스레드에서 메시지와 작업을 처리하는 Handler
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}

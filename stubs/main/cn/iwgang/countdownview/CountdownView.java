/*
 * Shows only whole seconds, rounded up (2500 ms left gives "3s"), as plain text, while the
 * library's view draws hours, minutes and seconds in its own styled layout.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the CountdownView library: a text view that shows the seconds left and tells its
 * listener at zero.
 */
public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener listener;
    private long endAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                setText("");
                if (listener != null) {
                    listener.onEnd(CountdownView.this);
                }
                return;
            }
            setText((left + 999) / 1000 + "s");
            handler.postAtTime(this, endAt - (left - 1) / 1000 * 1000);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    public void start(long millis) {
        handler.removeCallbacks(tick);
        endAt = SystemClock.uptimeMillis() + millis;
        tick.run();
    }
}

/*
 * Shows a countdown on a failure screen and then ends the app. onCreate shows the starting count
 * and schedules countdownRunnable on a main-thread handler, which lowers the count each second and
 * reposts itself until it reaches zero. The timer, the exit button and the back key all lead to
 * killAndExit, and the isExiting flag lets that run only once.
 */
package cn.zenmerel.usbdemo.about;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.solnemex.LayoutIds;
import app.solnemex.StringIds;
import app.solnemex.ViewIds;

/**
 * 签名校验失败页面
 * 倒计时（5秒）结束后自动退出应用。
 */
public class SignatureFailActivity extends AppCompatActivity {

    private static final int COUNTDOWN_SECONDS = 5; // 倒计时秒数

    private TextView tvCountdown;
    private Button btnExit;
    private int remainingSeconds = COUNTDOWN_SECONDS;
    private final Handler handler = new Handler(Looper.getMainLooper()); // 主线程 Handler
    private boolean isExiting = false; // 是否正在执行退出逻辑（防止重复关机）

    /**
     * 执行退出逻辑：关闭所有 Activity 并杀死进程。
     */
    private void killAndExit() {
        // 防止重复执行
        if (isExiting) {
            return;
        }
        // Set before anything else, so a timer tick or a second tap arriving during shutdown
        // returns at once.
        isExiting = true;

        // 停止倒计时
        handler.removeCallbacks(countdownRunnable);

        finishAffinity(); // 关闭该任务栈里的所有 Activity
        // finishAffinity only asks the activities to finish; killing the process right after ends
        // the app without waiting for them.
        android.os.Process.killProcess(android.os.Process.myPid()); // 彻底结束当前 App 所属进程
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_signature_fail);

        tvCountdown = findViewById(ViewIds.tvCountdown);
        btnExit = findViewById(ViewIds.btnExit);

        // 初始化倒计时文本
        tvCountdown.setText(getString(StringIds.signature_fail_countdown_format, remainingSeconds));

        // 启动倒计时
        handler.postDelayed(countdownRunnable, 1000);

        btnExit.setOnClickListener(v -> onExitClicked(v));
    }

    /**
     * 点击退出按钮的逻辑。
     */
    private void onExitClicked(View v) {
        killAndExit();
    }

    /**
     * 倒计时任务，每秒更新一次界面，结束后执行退出逻辑。
     */
    private final Runnable countdownRunnable = () -> {
        // A tick that was already queued when exit began returns here instead of rescheduling.
        if (isExiting) {
            return;
        }
        // With COUNTDOWN_SECONDS of 5, the text reads 5 at start and then 4, 3, 2, 1, 0 on the
        // next five ticks; the sixth tick, about six seconds after onCreate, finds 0 and exits.
        if (remainingSeconds > 0) {
            remainingSeconds--;
            tvCountdown.setText(getString(StringIds.signature_fail_countdown_format, remainingSeconds));
            // The this. qualifier lets the lambda name its own field, which Java rejects as a
            // plain simple name inside that field's initializer; by the time a tick runs, the
            // field is set.
            handler.postDelayed(this.countdownRunnable, 1000);
        } else {
            killAndExit();
        }
    };

    /**
     * 按返回键时直接退出。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the app instead of doing the normal back navigation, and returning true keeps
        // the event from reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            killAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

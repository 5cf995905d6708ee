/*
 * Base for screens. onCreate registers the activity with ApplicationKit, inflates the layout from
 * getRootLayoutId and hands off to doCreateEvent. Each later lifecycle callback calls a matching
 * do...Event hook inside a try block, so an exception in a hook is logged instead of crashing.
 * onResume, onPause, onStop and onDestroy are final, so subclasses change behaviour only through
 * the hooks. onClick is final too and filters repeated taps before calling onNoDoubleClick.
 */
package com.qf.kxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.qf.kxapp.activity.action.ActivityAction;
import com.qf.kxapp.activity.action.BundleAction;
import com.qf.kxapp.activity.action.ClickAction;
import com.qf.kxapp.activity.action.HandlerAction;
import com.qf.kxapp.activity.action.KeyboardAction;
import com.qf.kxapp.kit.ApplicationKit;

import java.util.Calendar;

@SuppressWarnings("unused")
public abstract class BaseActivity extends AppCompatActivity implements ClickAction, ActivityAction, HandlerAction, BundleAction, KeyboardAction {
    protected final String TAG = getClass().getSimpleName();
    public View contentView;

    /**
     * Minimum gap in milliseconds between two accepted clicks on the same view.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    /**
     * Id of the last accepted view; starts at -1. Views without an id also report -1, so they all
     * share one timer.
     */
    private int id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            //将该Activity纳入堆栈管理中
            ApplicationKit.addActivity(this);
            // Kept in contentView so subclasses such as EaseActivity can adjust the root after it
            // has been set.
            contentView = getLayoutInflater().inflate(getRootLayoutId(), null);
            setContentView(contentView);
            doCreateEvent(savedInstanceState);
        } catch (Exception e) {
            // Any failure here, including one in doCreateEvent, is only logged, and the activity
            // stays open, possibly with no content.
            Log.e(TAG, "页面视图加载异常", e);
        }
    }

    /**
     * 获取主视图布局id
     */
    public abstract Integer getLayoutId();

    public int getRootLayoutId() {
        return getLayoutId();
    }

    public ViewGroup getContentView() {
        // Returns the framework's content frame, not the inflated root held in the contentView
        // field.
        return findViewById(android.R.id.content);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /**
     * 防连点 不可重写
     *
     * @param v v
     */
    @Override
    public final void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int id = v.getId();
        // A click on a different view always goes through and restarts the timer. Example: tap A
        // at 0 ms, then A at 600 ms is dropped and A at 1200 ms passes, while a tap on B at 600 ms
        // would pass.
        if (this.id != id) {
            this.id = id;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // Dropped clicks do not move lastClickTime, so the gap is always measured from the last
        // accepted click.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 防连点
     *
     * @param view view
     */
    protected void onNoDoubleClick(View view) {

    }

    protected void doCreateEvent(Bundle savedInstanceState) {

    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            doStartEvent();
        } catch (Exception e) {
            Log.e(TAG, "未知异常", e);
        }
    }

    protected void doStartEvent() {

    }

    @Override
    protected final void onResume() {
        super.onResume();
        try {
            doResumeEvent();
        } catch (Exception e) {
            Log.e(TAG, "未知异常", e);
        }
    }

    protected void doResumeEvent() {

    }

    @Override
    protected final void onPause() {
        super.onPause();
        try {
            doPauseEvent();
        } catch (Exception e) {
            Log.e(TAG, "未知异常", e);
        }
    }

    protected void doPauseEvent() {

    }

    @Override
    protected final void onStop() {
        super.onStop();
        try {
            doStopEvent();
        } catch (Exception e) {
            Log.e(TAG, "运行时异常", e);
        }
    }

    protected void doStopEvent() {

    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        try {
            doDestroyEvent();
            // Runs only after the hook; if doDestroyEvent throws, removeCallbacks is skipped.
            removeCallbacks();
        } catch (Exception e) {
            Log.e(TAG, "执行异常", e);
        } finally {
            // In finally, so the activity leaves the ApplicationKit stack even when the hook
            // fails.
            ApplicationKit.removeActivity(this);
        }
    }

    protected void doDestroyEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the other hooks, this one is not wrapped in a try block, so its exceptions
        // propagate.
        doActivityResultEvent(requestCode, resultCode, data);
    }

    public void doActivityResultEvent(int requestCode, int resultCode, Intent data) {

    }

}

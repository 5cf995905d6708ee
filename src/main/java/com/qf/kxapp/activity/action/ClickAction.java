/*
 * Click handling for screens: BaseActivity listens to its views' clicks through onClick.
 */
package com.qf.kxapp.activity.action;

import android.view.View;

/**
 * desc   : 点击事件意图
 */
public interface ClickAction extends View.OnClickListener {

    @Override
    void onClick(View view);
}

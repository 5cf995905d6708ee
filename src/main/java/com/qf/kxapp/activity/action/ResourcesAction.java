/*
 * Resource lookups built on one abstract getContext(): strings, formatted strings, drawables,
 * colors and typed system services are all read through that context. ContextCompat absorbs
 * platform-version differences for drawables, colors and services. Every method dereferences the
 * context, so implementers must return a non-null one.
 */
package com.qf.kxapp.activity.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * @desc   : Resources 相关意向
 */
public interface ResourcesAction {

    /**
     * 获取 Context 对象
     */
    @Nullable
    Context getContext();

    /**
     * 获取 Resources 对象
     */
    @Nullable
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取 String
     *
     * @param id        String id
     * @return          string
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * The varargs are format arguments that Resources.getString substitutes into the string
     * resource.
     */
    default String getString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    /**
     * 获取 Drawable
     *
     * @param id        Drawable id
     * @return          drawable
     */
    @Nullable
    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 获取颜色
     *
     * @param id        color id
     * @return          color
     */
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取系统服务
     *
     * @param         service Class
     * @return        System Service
     */
    @Nullable
    default <S> S getSystemService(@NonNull Class<S> service) {
        // Returns null when no system service is mapped to the given class.
        return ContextCompat.getSystemService(getContext(), service);
    }
}

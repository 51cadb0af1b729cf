package com.tencent.a.a.a.a;

import android.content.Context;

/**
 * mid存储的基类
 */
abstract class f {
    protected Context context;

    protected f(Context context) {
        this.context = context;
    }

    /**
     * 保存mid
     */
    protected abstract void a(String mid);

    /**
     * 该存储是否可用
     */
    protected abstract boolean a();

    /**
     * 读取mid
     */
    protected abstract String b();
}

/*
 * Saves and loads a mid string in the app's default SharedPreferences under a key produced by h.f,
 * using the context from f. Reading returns null until a mid has been saved.
 */
package com.tencent.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * xml文件存储，保存于系统sharedpreference的文件
 *
 */
final class d extends f {

    public d(Context context) {
        super(context);
    }

    /**
     * 保存mid到存储文件
     */
    @Override
    protected final void a(String mid) {
        // Locking on this instance serialises writes and reads made through the same object.
        synchronized (this) {
            Log.i("MID", "write mid to sharedPreferences");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(h.f("4kU71lN96TJUomD1vOU9lgj9Tw=="), mid);
            // commit writes synchronously, so a later b() call sees the new value.
            editor.commit();
        }
    }

    @Override
    protected final boolean a() {
        return true;
    }

    /**
     * 从存储文件读取获取mid
     */
    @Override
    protected final String b() {
        synchronized (this) {
            Log.i("MID", "read mid from sharedPreferences");
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    h.f("4kU71lN96TJUomD1vOU9lgj9Tw=="), null);
        }
    }
}

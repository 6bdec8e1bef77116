/*
 * Static wrappers over the push SDK calls that bind this device to an account and a role tag.
 * registerAlias binds it to a phone number, registerAll rebinds it to the account "*" during
 * sign-out, and setTag attaches a tag read from the session role at call time.
 */
package com.velritia.cashiercounter.push;

import android.content.Context;

import com.velritia.cashiercounter.domain.emuation.Role;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import app.data.AppSession;

public final class PushRegistry {

    private PushRegistry() {
    }

    /**
     * 开启日志，发布时请关闭日志
     */
    public static void enableDebug(Context context, boolean isDebug) {
        XGPushConfig.enableDebug(context, isDebug);
    }


    /**
     * Reads the role when called, so it must run after the session role is set; PushService calls
     * it after alias registration succeeds, and XGPushReceiver calls it again on failure.
     */
    static void setTag(Context context) {
        XGPushManager.setTag(context, roleTag());
    }

    /**
     * 以手机号为账号注册tpush
     */
    static void registerAlias(Context context, String phone, XGIOperateCallback callback) {
        XGPushManager.registerPush(context, phone, callback);
    }

    /**
     * 以账号"*"注册tpush，注销流程使用
     */
    static void registerAll(Context context, XGIOperateCallback callback) {
        XGPushManager.registerPush(context, "*", callback);
    }

    /**
     * 当前角色对应的标签
     */
    private static String roleTag() {
        // NONE keeps "0", while MAIN_STORE, SUB_STORE and CASHIER map to "role:0", "role:1" and
        // "role:2"; for example a cashier session is tagged "role:2".
        String tag = "0";
        Role role = AppSession.getInstance().getRole();
        switch (role) {
            case MAIN_STORE:
                tag = "role:0";
                break;
            case SUB_STORE:
                tag = "role:1";
                break;
            case CASHIER:
                tag = "role:2";
                break;
        }
        return tag;

    }

}

/*
 * Stand-in for Tencent XG push (not served by any reachable registry): registration and tags are kept on this
 * device, and XGPushManager.deliverTextMessage hands a text message to the app's receiver as the service would.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String EXTRA_OPERATION = "operation";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final int OPERATION_REGISTER = 1;
    static final int OPERATION_SET_TAG = 2;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // In this stub register and set-tag feedback always reports errorCode 0 with an empty
        // register result, and unregister, tag deletion and notification events are never
        // dispatched, which the XG SDK's receiver does report.
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
        } else if (intent.getIntExtra(EXTRA_OPERATION, 0) == OPERATION_REGISTER) {
            onRegisterResult(context, 0, new XGPushRegisterResult());
        } else if (intent.getIntExtra(EXTRA_OPERATION, 0) == OPERATION_SET_TAG) {
            onSetTagResult(context, 0, intent.getStringExtra(EXTRA_TAG));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}

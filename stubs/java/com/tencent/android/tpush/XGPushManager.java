/*
 * Stand-in for Tencent XG push (not served by any reachable registry): registration and tags are kept on this
 * device, and XGPushManager.deliverTextMessage hands a text message to the app's receiver as the service would.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {
    /** The account "*" stands for no account: registering it removes the alias. */
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        alias = "*".equals(account) ? null : account;
        callback.onSuccess("local-token", 0);
        send(context, new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_OPERATION, XGPushBaseReceiver.OPERATION_REGISTER));
    }

    public static void setTag(Context context, String tag) {
        tags.add(tag);
        send(context, new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_OPERATION, XGPushBaseReceiver.OPERATION_SET_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG, tag));
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    /** What the push service does when a text message arrives for this device. */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        send(context, new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}

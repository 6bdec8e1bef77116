/*
 * Receives push SDK broadcasts, logs registration results, retries failed tag binding, and passes
 * text messages to PushHandler. onTextMessage hands title, content and custom content, the JSON
 * extra, to dispatch. onSetTagResult schedules PushRegistry.setTag ten seconds later whenever the
 * result code is non-zero, so each failure triggers another attempt.
 */
package com.velritia.cashiercounter.push;

import android.content.Context;
import android.os.Handler;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import app.util.AppLogger;

public class XGPushReceiver extends XGPushBaseReceiver {

    private final String logTag = "XGPushReceiver";
    /**
     * Created on the first tag result; new Handler() binds to the looper of the thread that
     * delivered it.
     */
    private Handler handler;
    /**
     * One PushHandler per receiver instance, so its cached speech engine and audio manager last
     * only as long as this instance.
     */
    private PushHandler pushHandler = new PushHandler();

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        AppLogger.debugChunked(logTag, "status:" + i);
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(final Context context, int i, String s) {

        AppLogger.debugChunked(logTag, "onSetTagResult:" + i + "|" + s);
        if (handler == null) {
            handler = new Handler();
        }
        // A code of 0 means success. Any other code, for example a failed bind, calls setTag again
        // 10000 ms later with the same context.
        if (i != 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushRegistry.setTag(context);
                }
            }, 10000);
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        AppLogger.debugChunked(logTag, s);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        AppLogger.debugChunked(logTag, "PushMessage: " + xgPushTextMessage.toString());
        // Handle user message
        pushHandler.dispatch(context, xgPushTextMessage.getTitle(), xgPushTextMessage.getContent(), xgPushTextMessage.getCustomContent());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    }

}

/*
 * Turns incoming push messages into a system notification, a spoken title, and for order pushes an
 * order event plus a fetched and printed order. dispatch parses the extra JSON and drops the
 * message when the session role is NONE, or when it is marked as a test and logging is off. It
 * then picks actions by message type and current role. Types 1 and 2 leave the first switch for a
 * second one that notifies, speaks and handles the order for store and cashier roles. The speech
 * engine and audio manager are created lazily and reused by this instance.
 */
package com.velritia.cashiercounter.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velritia.cashiercounter.R;
import com.velritia.cashiercounter.base.ResponseObserver;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.eventbus.OrderEvent;
import com.velritia.cashiercounter.domain.response.CateOrderInfo;
import com.velritia.cashiercounter.domain.response.Order;
import com.velritia.cashiercounter.feature.main.MainActivity;
import com.velritia.cashiercounter.widget.ToastUtil;
import com.google.gson.JsonElement;

import app.data.AppSession;

import app.printer.PrintManager;

import app.tts.TtsEngine;

import app.util.AppLogger;

import api.CashierApi;

import app.rx.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PushHandler {

    /**
     * Values of the "type" field in the push's extra JSON, compared in dispatch.
     */
    public static final int TYPE_ORDER_SOUND = 0;
    public static final int TYPE_ORDER_REMINDER = 1;
    public static final int TYPE_NEW_ORDER = 2;
    public static final int TYPE_ORDER_STATUS = 3;
    public static final int TYPE_STORE_ALERT = 4;
    public static final int TYPE_CASHIER_ALERT = 5;

    /**
     * Created on the first spoken message, inside the speaking thread, and reused afterwards.
     */
    private TtsEngine speechEngine;
    private AudioManager audioManager;

    private final String tag = "PushHandler";

    public PushHandler() {
    }

    public void dispatch(Context context, String title, String content, String extra) {
        Role role = AppSession.getInstance().getRole();
        if (role == Role.NONE) {
            return;
        }

        // The extra must be a JSON object whose "data" field is read as a string and parsed again,
        // so nested data arrives as embedded JSON text.
        JSONObject extraJson = com.alibaba.fastjson.JSON.parseObject(extra);
        JSONObject extraDataJson = com.alibaba.fastjson.JSON.parseObject(extraJson.getString("data"));
        // fastjson's getIntValue returns 0 for a missing key, so a message without "type" is
        // handled as TYPE_ORDER_SOUND.
        int type = extraJson.getIntValue("type");
        String sound = extraJson.getString("sound");

        // Messages with test set to 1 are only processed when AppLogger.enabled is true; otherwise
        // they are dropped without any notice.
        if (extraJson.containsKey("test") && extraJson.getIntValue("test") == 1) {
            if (!AppLogger.enabled) {
                return;
            }
        }

        // Cases that finish return directly; only types 1 and 2 break out to the role switch
        // below. For example, type 1 for SUB_STORE notifies here, then the second switch notifies
        // again under the same id, speaks and handles the order.
        switch (type) {
            case TYPE_ORDER_SOUND:
                showNotification(context, type, title, extraDataJson);
                playSound(context, title, sound);
                return;
            case TYPE_ORDER_REMINDER:
                switch (role) {
                    case MAIN_STORE:
                    case SUB_STORE:
                        showNotification(context, type, title, extraDataJson);
                        break;
                    default:
                        break;
                }
                break;
            case TYPE_NEW_ORDER:
                break;
            case TYPE_ORDER_STATUS:
                showNotification(context, type, title, extraDataJson);
                return;
            case TYPE_STORE_ALERT:
                // Store alerts reach only the MAIN_STORE role; every other role returns without
                // notifying.
                switch (role) {
                    case MAIN_STORE:
                        showNotification(context, type, title, extraDataJson);
                        return;
                    default:
                        return;
                }
            case TYPE_CASHIER_ALERT:
                showNotification(context, type, title, extraDataJson);
                return;
            default:
                return;
        }

        // Types 1 and 2 continue here
        switch (role) {
            case MAIN_STORE:
            case SUB_STORE:
            case CASHIER:
                showNotification(context, type, title, extraDataJson);
                playSound(context, title, sound);
                handleOrder(title, extraDataJson);
                break;
            default:
                break;
        }

    }

    private void showNotification(Context context, int type, String title, JSONObject data) {
        // The launcher-style intent needs FLAG_ACTIVITY_NEW_TASK because the context comes from a
        // broadcast receiver, not an activity.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setClass(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The type extra, and the "id" extra when data is non-null, tell MainActivity what was
        // tapped; getLongValue gives 0 when data has no id.
        mainIntent.putExtra("type", type);
        if (data != null) {
            mainIntent.putExtra("id", data.getLongValue("id"));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are overwritten by the newest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder
                .setContentTitle((CharSequence) "熊猫收银通知")
                .setContentText((CharSequence) title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setDefaults(1)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is used for every notification, so each new one replaces the previous one in the
        // shade.
        notificationManager.notify(0, notification);
    }

    /**
     * The url argument is only tested for emptiness as a switch; the text actually spoken is the
     * title.
     */
    private void playSound(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        checkVolume(context);

        // Speech runs on a new thread per message, so that thread, not the caller, obtains the
        // engine.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (speechEngine == null) {
                    speechEngine = TtsEngine.getInstance(context);
                }
                speechEngine.speak(title);
            }
        }).start();
    }

    private void handleOrder(String title, JSONObject data) {
        // The data object is serialized back to a string so fastjson can map it onto Order.
        Order order = com.alibaba.fastjson.JSON.parseObject(data.toJSONString(), Order.class);
        // Only order types "6" and "2" go on to the event and printing; other orders stop after
        // the notification and speech.
        if (!order.getOrder_type().equals("6") && !order.getOrder_type().equals("2")) {
            return;
        }

        OrderEvent event = new OrderEvent();
        event.setOrder(order);
        event.setTitle(title);
        // The event is posted before the detail request, so subscribers see the pushed order at
        // once while printing waits for the network reply.
        EventBus.getDefault().post(event);

        CashierApi.getCashOrderDetail2(order.getId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccess(JsonElement jsonElement) {
                        // The reply must hold a "cash_order" object and a "cate_order_info" array;
                        // the fetched order, not the pushed one, is printed.
                        JSONObject js = com.alibaba.fastjson.JSON.parseObject(jsonElement.toString());
                        Order order = com.alibaba.fastjson.JSON.parseObject(js.getString("cash_order"), Order.class);
                        List<CateOrderInfo> cateOrderInfos = com.alibaba.fastjson.JSON.parseArray(js.getString("cate_order_info"), CateOrderInfo.class);
                        PrintManager.printOrder(order, cateOrderInfos);
                    }
                });
    }

    private void checkVolume(Context context) {
        if (audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        // Integer division sets the threshold: with a maximum of 15, 15/3 = 5, so volumes 1–4 give
        // the raise-volume hint and 0 gives the check-volume hint.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            ToastUtil.show(context, "无语音提示？请检查手机媒体音量是否开启");
        } else if (currentVolume < maxVolume / 3) {
            ToastUtil.show(context, "请按手机音量+键加大音量");
        }
    }

}

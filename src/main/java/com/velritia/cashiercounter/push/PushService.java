/*
 * Runs push registration and unregistration as a started foreground service and posts each state
 * change as a PushEvent on EventBus. Callers use start with ACTION_REGISTER or ACTION_UNREGISTER.
 * register binds the push account to the selected store's phone and saves that alias in prefs.
 * unregister rebinds to "*" only when a saved alias exists. The state field records the latest
 * step, written both here and by the SDK callbacks, so a repeated unregister just reposts it.
 */
package com.velritia.cashiercounter.push;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;

import app.data.AppSession;

import app.util.AppLogger;
import app.util.CashierPrefs;

import org.greenrobot.eventbus.EventBus;

public class PushService extends Service {

    public static final String ACTION_REGISTER = "register_push";
    public static final String ACTION_UNREGISTER = "unregister_push";

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Starts as unreg_ok in onCreate, so a recreated service forgets any earlier registration and
     * treats itself as unregistered.
     */
    private int state;
    /**
     * Prefs key for the bound alias; a non-empty value tells unregister that there is a binding to
     * undo.
     */
    private String aliasKey = "push_alias";
    private String logTag = "PushService";
    private final int processId = android.os.Process.myPid();

    @Override
    public void onCreate() {
        super.onCreate();
        state = PushEvent.unreg_ok;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground needs a non-zero id, which the process id provides; the notification
        // here is an empty one.
        Notification notification = new Notification();
        startForeground(processId, notification);

        // A null intent carries no action, so nothing is run and the service asks not to be
        // restarted.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        if (ACTION_REGISTER.equals(intent.getAction())) {
            register();
        } else if (ACTION_UNREGISTER.endsWith(intent.getAction())) {
            unregister();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void register() {
        AppLogger.debugChunked(logTag, "reging");
        state = PushEvent.reging;
        EventBus.getDefault().post(new PushEvent(state));

        // A store must already be selected in AppSession, since its phone becomes the push alias.
        final String phone = AppSession.getInstance().getStore().getPhone();
        PushRegistry.registerAlias(this, phone, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                AppLogger.debugChunked(logTag, "reg_ok" + " " + o.toString() + " " + phone);
                state = PushEvent.reg_ok;
                EventBus.getDefault().post(new PushEvent(state));
                // The alias is saved and the role tag set only after the SDK reports success, so a
                // failed registration leaves no alias for unregister to undo.
                CashierPrefs.saveString(aliasKey, phone);
                PushRegistry.setTag(PushService.this);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                AppLogger.debugChunked(logTag, "reg_fail");
                state = PushEvent.reg_fail;
                EventBus.getDefault().post(new PushEvent(state));
            }
        });
    }

    public void unregister() {
        // An unregister that is already done or in progress makes no SDK call and only reposts the
        // current state, so listeners still get a reply.
        if (state == PushEvent.unreg_ok || state == PushEvent.unreging) {
            EventBus.getDefault().post(new PushEvent(state));
            return;
        }
        AppLogger.debugChunked(logTag, "unreging");
        state = PushEvent.unreging;
        EventBus.getDefault().post(new PushEvent(state));

        // An empty saved alias means nothing was bound, so the service reports unreg_ok without
        // calling the SDK.
        if (TextUtils.isEmpty(CashierPrefs.getStringOrEmpty(aliasKey))) {
            AppLogger.debugChunked(logTag, "unreg_ok");
            state = PushEvent.unreg_ok;
            EventBus.getDefault().post(new PushEvent(state));
        } else {
            PushRegistry.registerAll(this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    AppLogger.debugChunked(logTag, "unreg_ok");
                    state = PushEvent.unreg_ok;
                    EventBus.getDefault().post(new PushEvent(state));
                    // The alias is cleared only on success; after unreg_fail it stays saved and
                    // the state passes the guard above, so a later unregister tries again.
                    CashierPrefs.saveString(aliasKey, "");
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    AppLogger.debugChunked(logTag, "unreg_fail");
                    state = PushEvent.unreg_fail;
                    EventBus.getDefault().post(new PushEvent(state));
                }
            });
        }


    }
}

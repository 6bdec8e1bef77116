/*
 * Sends one pushed text message through XGPushManager and checks four effects: a system
 * notification carrying the message, exactly one OrderEvent on the default EventBus, the order's
 * receipt on a local TestPrinter socket, and the message spoken through TextToSpeech. setUp signs
 * in as a cashier and waits for the printers connected at app start. It then drops those printers,
 * adds the TestPrinter, clears the TtsEngine singleton and registers the listener. tearDown
 * unregisters the listener, disconnects printers, closes the socket and clears the session. The
 * order is created through OrderEndpoints.addOrder first, so the push data carries the order_no
 * the backend issued, which the receipt check then looks for.
 */
package com.velritia.cashiercounter.printing;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushManager;
import com.velritia.cashiercounter.BackendRunner;
import com.velritia.cashiercounter.TestBackend;
import com.velritia.cashiercounter.domain.emuation.Role;
import com.velritia.cashiercounter.domain.eventbus.OrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.data.AppSession;
import app.printer.MultiPrinter;
import app.printer.PrintManager;
import app.tts.TtsEngine;
import backend.OrderEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new-order push: notification, spoken title, OrderEvent and the order's receipt on the network printer. */
@RunWith(BackendRunner.class)
public class PushedOrderTest {
    private TestPrinter printer;
    /**
     * Filled by Listener on the posting thread. The test expects its size to be exactly 1 after
     * the push, so any further OrderEvent posted while the listener is registered fails it.
     */
    private final List<OrderEvent> events = new ArrayList<>();

    public class Listener {
        @Subscribe
        public void onOrderEvent(OrderEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        // The same second argument goes to addOrder below as its first, so sign-in and order
        // creation use one value.
        TestBackend.signIn("13800000001", "1001");
        AppSession.getInstance().setRole(Role.CASHIER);
        // The printers the app connects at start report first.
        Receipts.settle();
        // Runs after settle, so printers still connecting from app start are already in place when
        // they are dropped.
        Receipts.forgetPrinters();
        printer = new TestPrinter();
        // The receipt can only be observed through this socket, so the test stops here if the app
        // refuses the loopback address and port.
        assertTrue(MultiPrinter.getInstance().addPrinter(RuntimeEnvironment.getApplication(), "127.0.0.1", printer.port()));
        PrintManager.setBluetoothEnabled(true);
        // A fresh speech engine for this test's application.
        ReflectionHelpers.setStaticField(TtsEngine.class, "instance", null);
        // Registered after all other setup, so only events posted from this point on are counted.
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() throws Exception {
        // EventBus.getDefault() is shared by the whole process, so the listener is removed before
        // the next test registers its own. Otherwise this list would keep receiving that test's
        // events.
        EventBus.getDefault().unregister(listener);
        Receipts.forgetPrinters();
        // Closing the server socket makes TestPrinter's accept loop end.
        printer.close();
        AppSession.getInstance().clear();
    }

    @Test
    public void newOrderIsNotifiedSpokenPostedAndPrinted() {
        JsonObject takeout = new JsonObject();
        // 6 is also the order_type that ReceiptContentTest sets for its takeout receipt.
        takeout.addProperty("order_type", "6");
        takeout.addProperty("pay_type", "1");
        takeout.addProperty("name", "赵先生");
        takeout.addProperty("phone", "13900000019");
        takeout.addProperty("address", "漕溪北路 100 号");
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("food_name", "拿铁");
        line.addProperty("spec_name", "大杯");
        line.addProperty("number", "2");
        line.addProperty("sale_price", "18.00");
        lines.add(line);
        takeout.add("cate_order_info", lines);
        // addOrder returns the created order as JSON text. Its order_no is the value the receipt
        // must print after the 订单编号: label.
        JsonObject order = JsonParser.parseString(OrderEndpoints.addOrder("1001", takeout.toString())).getAsJsonObject();
        JsonObject extra = new JsonObject();
        // The whole order goes in as a JSON string under data, not as a nested object, next to the
        // type and sound values.
        extra.addProperty("type", 2);
        extra.addProperty("sound", "new_order");
        extra.addProperty("data", order.toString());

        Context app = RuntimeEnvironment.getApplication();
        // Hands the app the message as a push: the title first, an empty second argument, and the
        // extra JSON as the third.
        XGPushManager.deliverTextMessage(app, "您有新的外卖订单", "", extra.toString());

        // Printing happens off the test thread, so TestBackend.await polls until the order number
        // is in. The next two checks read the same accumulated bytes without waiting again.
        assertTrue(TestBackend.await(() -> printer.text().contains("订单编号:" + order.get("order_no").getAsString())));
        assertTrue(printer.text().contains("赵先生"));
        assertTrue(printer.text().contains("拿铁"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) needs at least one notification to have been posted. The push's first argument is
        // expected as that notification's EXTRA_TEXT.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您有新的外卖订单", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Exactly one OrderEvent must reach the listener for this one push.
        assertEquals(1, events.size());
        // The speech service answers that it is ready.
        assertTrue(TestBackend.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric's shadow keeps the init listener without calling it, so the test reports
        // SUCCESS itself before checking what was spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有新的外卖订单", shadowOf(tts).getLastSpokenText());
    }
}

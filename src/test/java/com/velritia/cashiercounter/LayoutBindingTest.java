/*
 * Checks that the data-binding mapper can inflate each layout it knows into a binding whose view
 * fields are all filled. A plain compat activity hosts the inflation. The session first gets an
 * empty order and store info, so layouts that read them have something to bind. Layouts whose
 * fragment class cannot be loaded are skipped, and each layout holding fragments gets a fresh
 * activity. At least 60 layouts must bind, so a mapper that matches only a few layouts fails.
 */
package com.velritia.cashiercounter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(BackendRunner.class)
public class LayoutBindingTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** Every layout of the binding mapper inflates to its binding, with each view field of the binding in place. */
    @Test
    public void eachMapperLayoutInflatesToItsBinding() throws Exception {
        Activity activity = Screens.start(AppCompatActivity.class);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The mapper is loaded by name and built through its declared no-argument constructor,
        // which is made accessible first so that a non-public constructor still works.
        java.lang.reflect.Constructor<?> constructor = Class.forName("android.databinding.LayoutDataBinderMapper")
                .getDeclaredConstructor();
        constructor.setAccessible(true);
        android.databinding.DataBinderMapper mapper = (android.databinding.DataBinderMapper) constructor.newInstance();
        int bound = 0;
        // The payment screen's fragment (activity_payment) shows the order held in the session, rounded as the store says.
        app.order.OrderInfo order = new app.order.EmptyOrderInfo();
        order.setNote("0");
        app.order.OrderSession.getInstance().setInfo(order);
        app.data.AppSession.getInstance().setStoreInfo2(new com.velritia.cashiercounter.domain.response.StoreInfo2());
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            String name = layout.getName();
            // A layout is tested only if the mapper resolves the tag "layout/<name>_0" to this
            // same field's id. Any other layout, such as one without a binding, is skipped, as are
            // layouts whose fragment class is missing.
            if (mapper.getLayoutId("layout/" + name + "_0") != id || usesFragmentNotBuiltYet(activity, id)) {
                continue;
            }
            // A layout holding <fragment>s gets an activity of its own: two such layouts may use one fragment id.
            LayoutInflater host = holdsFragment(activity, id)
                    ? LayoutInflater.from(Screens.start(AppCompatActivity.class)) : inflater;
            // Inflates with a throwaway FrameLayout as parent and false for attach, so layout
            // params resolve while nothing is added to a real view.
            ViewDataBinding binding = DataBindingUtil.inflate(host, id, new FrameLayout(activity), false);
            assertNotNull(name, binding);
            bound++;
            assertNotNull(name, binding.getRoot());
            // Every non-static View field that the binding class itself declares must be non-null,
            // and a failure names both the layout and the field.
            for (Field field : binding.getClass().getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
        assertTrue("bindings: " + bound, bound >= 60);
    }

    /**
     * Walks the layout's compiled XML with a pull parser and returns true at the first <fragment>
     * start tag, or false if the document ends without one.
     */
    private static boolean holdsFragment(Activity activity, int layoutId) throws Exception {
        android.content.res.XmlResourceParser parser = activity.getResources().getLayout(layoutId);
        for (int event = parser.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == org.xmlpull.v1.XmlPullParser.START_TAG && parser.getName().equals("fragment")) {
                return true;
            }
        }
        return false;
    }

    /** A layout holding a <fragment> whose class is still on the build's exclude list can't inflate yet. */
    private static boolean usesFragmentNotBuiltYet(Activity activity, int layoutId) throws Exception {
        // Same walk as holdsFragment, but it tries to load the class named in each fragment's
        // android:name attribute. The first class that throws ClassNotFoundException makes the
        // result true.
        android.content.res.XmlResourceParser parser = activity.getResources().getLayout(layoutId);
        for (int event = parser.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == org.xmlpull.v1.XmlPullParser.START_TAG && parser.getName().equals("fragment")) {
                try {
                    Class.forName(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
                } catch (ClassNotFoundException e) {
                    return true;
                }
            }
        }
        return false;
    }
}

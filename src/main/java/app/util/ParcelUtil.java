/*
 * Deep-copies a Parcelable by writing it to a Parcel and rebuilding it through the class's
 * constructor that takes a Parcel. It returns null if that constructor is absent or fails.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;

/**
 * 序列化  深拷贝
 */

public class ParcelUtil {
    public static <T extends Parcelable> T deepCopy(T object) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Class<?> theClass = object.getClass();
        try {
            Constructor<?> constructor = theClass.getDeclaredConstructor(new Class<?>[]{Parcel.class});
            constructor.setAccessible(true);
            return (T) constructor.newInstance(parcel);
        } catch (Exception ignore) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}

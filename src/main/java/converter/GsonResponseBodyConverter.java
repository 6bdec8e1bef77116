/*
 * Parses a response into the requested type after decrypting it: the whole body is read as a
 * string, decrypted, then fed to Gson.
 */
package converter;

import android.support.annotation.NonNull;

import app.crypto.AesCipher;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Gson响应体转换适配器。
 */

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        // The full body is held in memory as one string, because decryption needs all of it before
        // any JSON can be parsed.
        String decryptJson = AesCipher.decrypt(value.string());

        JsonReader jsonReader = gson.newJsonReader(new StringReader(decryptJson));
        try {
            return gson.fromJson(jsonReader, type);
        } finally {
            jsonReader.close();
            value.close();
        }
    }
}

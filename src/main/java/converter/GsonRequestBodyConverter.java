/*
 * Turns a request object into a JSON body: the type adapter writes the value through a UTF-8
 * writer into an in-memory buffer, whose bytes become the request body tagged as application/json.
 */
package converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Gson请求体转换适配器。
 */

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(@NonNull T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter out = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(out);
        adapter.write(jsonWriter, value);
        // Closing the writer flushes the OutputStreamWriter into the buffer; read before this, the
        // buffer could be missing its last characters.
        jsonWriter.close();
        // Reading the byte string drains the buffer, so each call builds its body from a fresh
        // buffer.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}

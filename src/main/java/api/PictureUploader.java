/*
 * Uploads one image file as a multipart form part to the picture server and hands back the
 * server's JSON reply as an Observable; one Retrofit service, built once when the class loads,
 * serves every call.
 */
package api;

import app.data.AppSession;
import converter.GsonConverterFactory;
import app.rx.IoScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class PictureUploader {


    private static ApiService service;

    static {
        // Only the connect timeout is raised, to 30 seconds; read and write timeouts keep the
        // client defaults.
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30000L, TimeUnit.MILLISECONDS).build();

        // The base URL is read once, at class load, so AppSession.init must already have run (url
        // stays null until then), and later URL changes never reach this client; replies pass
        // through the project's own Gson converter, which decrypts them before parsing.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppSession.getInstance().getUrl().getPicUrl()).client(client).addConverterFactory(
                GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Nothing is sent until the returned Observable is subscribed, and the file's bytes are read
     * only when the request body is written, so the file must still exist at that point.
     */
    public static Observable<JsonObject> uploadPicture(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);

        // The upload runs on the scheduler from IoScheduler.io(), not on the caller's thread.
        return service.uploadFile(body).subscribeOn(IoScheduler.io());
    }
}

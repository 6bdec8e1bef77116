package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The picture server's upload: the file as the multipart part "Filedata"; the reply is {id, url} of the stored picture.
 */
public interface ApiService {

    @Multipart
    @POST("upload")
    Observable<JsonObject> uploadFile(@Part MultipartBody.Part file);
}

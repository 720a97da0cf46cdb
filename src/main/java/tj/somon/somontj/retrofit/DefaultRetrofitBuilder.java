/*
 * Prepares a Retrofit.Builder with the base URL, an RxJava2 call adapter, and converters for plain
 * scalars and Gson JSON. Callers still attach an HTTP client and call build().
 */
package tj.somon.somontj.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import tj.somon.somontj.Application;
import tj.somon.somontj.domain.favorites.searches.Attribute;
import tj.somon.somontj.helper.AttributeDeserializer;
import tj.somon.somontj.model.User;
import tj.somon.somontj.model.system.PrefManager;

public class DefaultRetrofitBuilder {

    private DefaultRetrofitBuilder() {
    }

    public static Retrofit.Builder create(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGsonProvider()));
    }

    public static Gson getGsonProvider() {
        return new GsonBuilder()
                .registerTypeAdapter(User.class, new UserDeserializer(
                        () -> new PrefManager(Application.getInstance(), new Gson()).isEmongoliaEnabled()))
                .registerTypeAdapter(Attribute.class, new AttributeDeserializer())
                .create();
    }
}

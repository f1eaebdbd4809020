package org.norrano.tech.newbildqibla.retrofit;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.R;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds API services on the server named by the api_base_url setting, parsing replies with Moshi.
 */
public class RetrofitServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}

/*
 * Builds a Retrofit RestAdapter for any base URL, with logging turned off and a Gson converter.
 * The converter applies the Boolean and Integer type adapters and skips fields declared by
 * ORMLite's ForeignCollection. GrabBagSync calls it with the folder part of a grab bag URL.
 */
package com.velnevio.mydefaultpname.rest;

import com.velnevio.mydefaultpname.sync.BooleanTypeAdapter;
import com.velnevio.mydefaultpname.sync.IntegerTypeAdapter;
import com.velnevio.mydefaultpname.sync.SyncService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds and customizes a {@link retrofit.RestAdapter}
 *
 */
public final class RestAdapterFactory {

    private static volatile SyncService service = null;

    /**
     * Creates a new Gson and a new adapter on every call; nothing is cached between calls.
     */
    public static RestAdapter createRestAdapter(String baseUrl) {
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLogLevel(logLevel);

        final BooleanTypeAdapter booleanTypeAdapter = new BooleanTypeAdapter();
        final IntegerTypeAdapter integerTypeAdapter = new IntegerTypeAdapter();

        // Each type adapter is registered for both the boxed and the primitive type, so Boolean
        // and boolean fields, and Integer and int fields, are decoded the same way.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ForeignCollectionExclusion())
                .registerTypeAdapter(Boolean.class, booleanTypeAdapter)
                .registerTypeAdapter(Boolean.TYPE, booleanTypeAdapter)
                .registerTypeAdapter(Integer.class, integerTypeAdapter)
                .registerTypeAdapter(Integer.TYPE, integerTypeAdapter)
                .create();

        GsonConverter converter = new GsonConverter(gson);
        builder.setConverter(converter);

        return builder.build();
    }

}

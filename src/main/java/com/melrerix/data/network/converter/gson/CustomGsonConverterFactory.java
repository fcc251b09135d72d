/*
 * Retrofit converter factory that builds a CustomGsonResponseBodyConverter for every response
 * type, using the Gson instance passed to create. Only response bodies are handled.
 * requestBodyConverter is not overridden, so it keeps the base behaviour of returning null, and
 * Retrofit looks for request converters among its other factories.
 */
package com.melrerix.data.network.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter factory whose responses go through {@link CustomGsonResponseBodyConverter}.
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter for the exact target type is resolved once here and handed to the converter
        // for each response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConverter<>(gson, adapter);
    }
}

/*
 * Supplies Retrofit with Gson-backed converters: request bodies go through AweRequestBodyConverter
 * and replies through AweResponseBodyConverter, both built with the Gson adapter for the declared
 * parameter or return type. AppNetWork adds it as its only converter factory.
 */
package com.ixvedex.awp.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体与响应体的转换器工厂
 */
public final class AweConverterFactory extends Converter.Factory {

    /**
     * Uses a default Gson instance with no custom adapters.
     */
    public static AweConverterFactory create() {
        return create(new Gson());
    }

    public static AweConverterFactory create(Gson gson) {
        return new AweConverterFactory(gson);
    }

    private final Gson gson;


    /**
     * Rejects null at construction so a missing Gson fails here rather than at the first request.
     */
    private AweConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is looked up for the exact declared type, such as Map<String, Object> for
        // the body parameters in Api.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AweRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AweResponseBodyConverter<>(gson, adapter);
    }
}

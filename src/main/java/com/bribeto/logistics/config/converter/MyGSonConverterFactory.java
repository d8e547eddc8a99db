/*
 * Turns each Retrofit response body into the endpoint's declared type with one shared Gson, after
 * a status check on the raw JSON; the failure exception travels down the Observable to the
 * subscriber's onError.
 */
package com.bribeto.logistics.config.converter;

import com.bribeto.logistics.api.HttpModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for Retrofit. An answer whose "code" is not HttpModel.CODE_OK is not parsed
 * into the model: it fails the request with an IOException carrying the server's "msg".
 */
public class MyGSonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static MyGSonConverterFactory create() {
        return new MyGSonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when the converter is created, and each answer then
        // reuses it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                JsonElement json = JsonParser.parseString(body.string());
                if (json.isJsonObject()) {
                    JsonObject answer = json.getAsJsonObject();
                    // Only a top-level JSON object that carries code is checked; arrays,
                    // primitives and objects without code go straight to the adapter.
                    if (answer.has("code") && answer.get("code").getAsInt() != HttpModel.CODE_OK) {
                        throw new IOException(answer.get("msg").getAsString());
                    }
                }
                return adapter.fromJsonTree(json);
            } finally {
                // Runs after a successful parse and after the failure throw alike, so the body is
                // closed on both paths.
                body.close();
            }
        };
    }
}

/*
 * Turns a Retrofit body value into an encrypted request body: the value is written to JSON with
 * its Gson adapter, encoded as UTF-8, passed to CryptTools.encrypt, copied into a byte array and
 * sent with a JSON content type.
 */
package com.ixvedex.awp.request;

import com.alnonor.aescrypt.CryptTools;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import helper.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import streams.StreamUtils;

public class AweRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public AweRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            // StringWriter does no real I/O, so an IOException here is treated as impossible and
            // rethrown as an AssertionError rather than declared.
            adapter.write(new JsonWriter(writer), value);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String resultJson = writer.toString();

        byte[] contentBytes = new byte[0];
        try {
            contentBytes = resultJson.getBytes("utf-8");
        } catch (Exception e) {
            Logger2.logError(e.toString());
        }
        byte[] encryptedBytes = null;
        try {
            // Wrapping the failure in an IOException lets Retrofit report it through the call's
            // error path, which reaches the Observable's onError.
            encryptedBytes = CryptTools.encrypt(contentBytes);
        } catch (Exception e) {
            throw new IOException("encrypt failed", e);
        }

        // 将加密后的字节数组复制为请求体内容，失败时为 null
        ByteArrayInputStream byteInputStream = null;
        ByteArrayOutputStream byteOutputStream = null;
        byte[] output = null;
        try {
            byteInputStream = new ByteArrayInputStream(encryptedBytes);
            byteOutputStream = new ByteArrayOutputStream();
            StreamUtils.copy(byteInputStream, byteOutputStream);
            output = byteOutputStream.toByteArray();
            byteOutputStream.flush();
        } catch (Exception e) {
        } finally {
            // Both streams are in memory, so closing them frees nothing external, and exceptions
            // from close are ignored.
            try {
                byteOutputStream.close();
                byteInputStream.close();
            } catch (Exception e) {
            }
        }
        // Logs the plain value before encryption under the AppManager tag.
        Logger2.logInfoTag("AppManager", "request中传递的json数据：" + value.toString());
        Logger2.logInfoTag("AppManager", "加密后的字节数组：" + encryptedBytes.toString());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), output);
    }

}

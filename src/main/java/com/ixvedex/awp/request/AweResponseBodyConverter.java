/*
 * Turns a Retrofit response body into a typed object. It buffers the whole body, tries to gunzip
 * it, decrypts the bytes natively, cuts the text after the last closing brace and parses the rest
 * with the supplied Gson adapter. A failed gunzip is logged and the raw bytes go on to decryption,
 * but a failed decryption fails the call.
 */
package com.ixvedex.awp.request;

import android.util.Log;

import helper.Logger2;

import okio.BufferedSource;

import com.alnonor.aescrypt.CryptTools;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Objects;

import streams.StreamUtils;

import okhttp3.ResponseBody;

import okhttp3.internal.Util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

public class AweResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public AweResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
      long contentLength = value.contentLength();
      // The body is read into one byte array, so a length beyond the int range cannot be held.
      if (contentLength > Integer.MAX_VALUE) {
          throw new IOException("Cannot buffer entire body for content length: " + contentLength);
      }

      byte[] bodyBytes;
      BufferedSource source = value.source();

      try {
          bodyBytes = source.readByteArray();
      } finally {
          Util.closeQuietly(source);
      }
      // A length of -1 means the server sent no length, so the check is skipped.
      if (contentLength != -1 && contentLength != bodyBytes.length) {
          throw new IOException("Content-Length (" + contentLength + ") and stream length (" + bodyBytes.length + ") disagree");
      }
      ByteArrayInputStream bais = null;
      ByteArrayOutputStream baos = null;
      try {
          bais = new ByteArrayInputStream(bodyBytes);
          baos = new ByteArrayOutputStream();
          // If gunzip throws, the assignment below never runs and bodyBytes keeps the bytes as
          // received.
          StreamUtils.gunzip(bais, baos);
          bodyBytes = baos.toByteArray();
          baos.flush();
          baos.close();
          // Nulling the stream keeps the finally block from closing it a second time.
          baos = null;
      } catch (Exception e) {
          Logger2.logErrorTag("解压异常，{}", bodyBytes.toString());
      } finally {
          try {
              if (baos != null) {
                  baos.close();
              }
              if (bais != null) {
                  bais.close();
              }
          } catch (Exception e2) {
              Log.e("---Logger", "", e2);
          }
      }

      byte[] body = null;
      try {
          body = CryptTools.decrypt(bodyBytes);
      }catch (Exception e){
          // Wrapping the failure as an IOException lets Retrofit report it as a failed call.
          throw new IOException("decrypt failed", e);
      }
      String jsonString = new String(body);

      // Drops anything after the last brace: for "{"a":1}xx", index is 6 and substring(0, 7)
      // yields "{"a":1}".
      int index = jsonString.lastIndexOf("}");
      String parseString = jsonString.substring(0, index + 1);
      Logger2.logInfo("Awesome : AweResponseBodyConverter："+parseString);

    Reader reader = new StringReader(parseString);

    Objects.requireNonNull(gson);
    JsonReader jsonReader = gson.newJsonReader(reader);

    try {
      T result = adapter.read(jsonReader);
      return result;
    } finally {
      // Both readers are closed whether parsing succeeds or throws.
      reader.close();
      jsonReader.close();
    }
  }
}

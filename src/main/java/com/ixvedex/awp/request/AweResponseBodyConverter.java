package com.ixvedex.awp.request;

import android.util.Log;

import helper.Logger2;

import app.bytes.io.g_2;

import com.alnonor.aescrypt.CryptTools;

import fb.d_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Objects;

import k7.e_2;

import sa.f0_2;

import ta.c_2;

import y8.y_2;

public class AweResponseBodyConverter<T> implements d_2<f0_2, T> {
  private final y8.d_2 gson;
  private final y_2<T> adapter;

  public AweResponseBodyConverter(y8.d_2 gson, y_2<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  /**
   * Bodies longer than Integer.MAX_VALUE bytes are rejected before any reading, since they cannot
   * fit in one byte array.
   */
  @Override public T convert(f0_2 value) throws IOException {
      long contentLength = value.a();
      if (contentLength > Integer.MAX_VALUE) {
          throw new IOException("Cannot buffer entire body for content length: " + contentLength);
      }

      byte[] bodyBytes;
      g_2 source = value.i();

      try {
          bodyBytes = source.w();
      } finally {
          // The source is closed even when reading it throws.
          c_2.f(source);
      }
      // A contentLength of -1 skips this check; any other value must equal the number of bytes
      // actually read.
      if (contentLength != -1 && contentLength != bodyBytes.length) {
          throw new IOException("Content-Length (" + contentLength + ") and stream length (" + bodyBytes.length + ") disagree");
      }
      ByteArrayInputStream bais = null;
      ByteArrayOutputStream baos = null;
      try {
          bais = new ByteArrayInputStream(bodyBytes);
          baos = new ByteArrayOutputStream();
          // If this step throws, bodyBytes keeps the raw bytes that were read, and the error is
          // only logged.
          e_2.f(bais, baos);
          bodyBytes = baos.toByteArray();
          baos.flush();
          baos.close();
          // Set to null so the finally block does not close it a second time.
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
          e.printStackTrace();
      }
      String jsonString = new String(body);

      // Text after the last closing brace is dropped, e.g. "{"a":1}xx" becomes "{"a":1}". With no
      // brace, index is -1 and the string becomes empty.
      int index = jsonString.lastIndexOf("}");
      String parseString = jsonString.substring(0, index + 1);
      Logger2.logInfo("Awesome : AweResponseBodyConverter："+parseString);

    Reader reader = new StringReader(parseString);

    y8.d_2 gson = this.gson;
    Objects.requireNonNull(gson);
    e9.a_2 jsonReader = new e9.a_2(reader);
    jsonReader.q = gson.i;

    try {
      T result = adapter.a(jsonReader);
      return result;
    } finally {
      reader.close();
      jsonReader.close();
    }
  }
}

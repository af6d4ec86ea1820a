package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import httpclient.MultipartRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the okhttputils stand-in (the library can't be had here): builds a POST form, with
 * file parts when any are added (then it is sent as multipart).
 */
public class PostFormBuilder extends OkHttpRequestBuilder {
    public List<FileInput> parts = new ArrayList<>();

    public PostFormBuilder addFile(String name, String fileName, File file) {
        parts.add(new FileInput(name, fileName, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new MultipartRequest(url, tag, headers, params, parts, id).build();
    }

    public static class FileInput {
        public final String name;
        public final String fileName;
        public final File file;

        public FileInput(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }

        public String getFileName() {
            return fileName;
        }

        public File getFile() {
            return file;
        }
    }
}

package builder;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import httpclient.MultipartRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the okhttputils stand-in (the library can't be had here): builds a POST form, with
 * file parts when any are added (then it is sent as multipart). PostFormBuilder is its public
 * name.
 */
public class FormBuilder extends OkHttpRequestBuilder {
    public List<Part> parts = new ArrayList<>();

    public FormBuilder addFile(String name, String fileName, File file) {
        parts.add(new Part(name, fileName, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new MultipartRequest(url, tag, headers, params, parts, id).build();
    }

    public static class Part {
        public final String name;
        public final String fileName;
        public final File file;

        public Part(String name, String fileName, File file) {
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

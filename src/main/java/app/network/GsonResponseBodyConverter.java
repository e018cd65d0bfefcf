/*
 * Parses a response body into T with Gson. Text is decoded in the charset named by the
 * Content-Type header, or otherwise in CharsetUtil.DEFAULT_CHARSET. The finally block closes every
 * opened reader and the body itself, whether the adapter returns or throws.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import util.CharsetUtil;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        InputStream inputStream = null;
        Reader inputStreamReader = null;
        JsonReader jsonReader = null;
        try {
            Charset charset = CharsetUtil.DEFAULT_CHARSET;
            MediaType contentType = value.contentType();
            if (contentType != null) {
                // A header such as "application/json; charset=ISO-8859-1" selects ISO-8859-1; a
                // header without a charset parameter falls back to the default passed here.
                charset = contentType.charset(CharsetUtil.DEFAULT_CHARSET);
            }
            inputStream = value.byteStream();
            // The null check covers a charset that is still null after the header lookup, so the
            // reader falls back to the default in that case too.
            inputStreamReader = new InputStreamReader(inputStream, charset == null ? CharsetUtil.DEFAULT_CHARSET : charset);
            jsonReader = gson.newJsonReader(inputStreamReader);
            return adapter.read(jsonReader);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (jsonReader != null) {
                jsonReader.close();
            }
            value.close();
        }
    }
}

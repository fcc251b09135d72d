package com.melrerix.data.network.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Strips every "?(" and ");" from the body before handing it to Gson, so a payload wrapped like
 * cb?({...}); parses as plain JSON.
 */
class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        Reader charStream = null;

        //удаляем спецсимволы ?( и ); из body
        charStream = replaceCharacters(value.charStream());

        //Если body пустой, то просто берем поток
        if (charStream == null) {
            charStream = value.charStream();
        }

        // The reader comes from the Gson instance, so its configured leniency applies to parsing.
        JsonReader jsonReader = gson.newJsonReader(charStream);
        try {
            return adapter.read(jsonReader);
        } finally {
            // The body is closed whether parsing succeeds or throws.
            value.close();
        }
    }

    /**
     * Replace all wrong characters in response string
     *
     * @param reader response body char stream
     * @return new char stream, or null if the body is empty
     */
    private Reader replaceCharacters(Reader reader) {

        StringBuilder builder = new StringBuilder();
        String line;
        BufferedReader bf = null;

        try {
            bf = new BufferedReader(reader);
            // readLine drops line terminators, so lines are joined with nothing between them.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (final IOException e) {
            // A failed read reaches the parser as the original I/O error.
            return new Reader() {
                @Override
                public int read(char[] cbuf, int off, int len) throws IOException {
                    throw e;
                }

                @Override
                public void close() {
                }
            };
        } finally {
            try {
                if (bf != null)
                    bf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String bodyString = removeWrongCharacters(builder.toString());

        // An empty result returns null so convert falls back to the body's own char stream.
        if (bodyString.length() > 0) {
            return new InputStreamReader(new ByteArrayInputStream(bodyString.getBytes()), UTF_8);
        } else {
            return null;
        }
    }

    /**
     * Every occurrence is removed, even inside string values: "a?(b);c" becomes "abc". The
     * patterns are escaped because ?, ( and ) are regex metacharacters.
     */
    private String removeWrongCharacters(String source) {
        //delete all "?(" and ");" sequences in source string
        return source.replaceAll("\\?\\(", "").replaceAll("\\);", "");
    }
}

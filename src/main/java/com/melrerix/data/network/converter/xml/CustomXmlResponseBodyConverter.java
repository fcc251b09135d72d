package com.melrerix.data.network.converter.xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

/**
 * Custom XML response body converter
 *
 * @param <T> convert class type
 */
final class CustomXmlResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Class<T> cls;
    private final Serializer serializer;
    private final boolean strict;

    /**
     * strict is passed to every read; when false, the Simple serializer tolerates elements and
     * attributes not mapped in cls.
     */
    CustomXmlResponseBodyConverter(Class<T> cls, Serializer serializer, boolean strict) {
        this.cls = cls;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //replace all special characters in source xml
        Reader source = replaceCharacters(value.charStream());

        try {
            T read = serializer.read(cls, source, strict);
            // A null result becomes an exception, so callers never receive null.
            if (read == null) {
                throw new IllegalStateException("Could not deserialize body as " + cls);
            }

            return read;
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closed on every path, including failures.
            value.close();
        }
    }

    /**
     * Replace all wrong characters in xml-string
     *
     * @param source response body char stream
     * @return new char stream, or null if the body is empty
     */
    private Reader replaceCharacters(Reader source) {

        StringBuilder builder = new StringBuilder();
        String line;
        BufferedReader bf = null;

        try {
            bf = new BufferedReader(source);
            // readLine drops line terminators, so each line is joined with a line break before
            // characters are replaced.
            while ((line = bf.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (bf != null)
                    bf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The replacement rules come from CustomXmlConverterFactory; change them there.
        String xmlString = CustomXmlConverterFactory.replaceSpecialCharacters(builder.toString());

        // Empty text returns null, which is passed on to the serializer as the source.
        if (xmlString.length() > 0) {
            return new InputStreamReader(new ByteArrayInputStream(xmlString.getBytes()), UTF_8);
        } else {
            return null;
        }
    }
}

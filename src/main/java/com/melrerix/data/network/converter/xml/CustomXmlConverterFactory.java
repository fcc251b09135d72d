package com.melrerix.data.network.converter.xml;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Simple XML converter factory whose responses go through {@link CustomXmlResponseBodyConverter}
 * (non-strict: unmapped elements are skipped).
 */
public final class CustomXmlConverterFactory extends Converter.Factory {

    private final Serializer serializer;

    public static CustomXmlConverterFactory create() {
        return new CustomXmlConverterFactory(new Persister());
    }

    private CustomXmlConverterFactory(Serializer serializer) {
        this.serializer = serializer;
    }

    /**
     * Escapes each "&" that does not start an entity, which XML parsers reject.
     */
    public static String replaceSpecialCharacters(String source) {
        return source.replaceAll("&(?![a-zA-Z]+;|#[0-9]+;|#x[0-9a-fA-F]+;)", "&amp;");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        return new CustomXmlResponseBodyConverter<>((Class<?>) type, serializer, false);
    }
}

/*
 * Decodes Retrofit response bodies with Jackson: it first reads the body as a BaseEntry envelope
 * around the requested type and returns the envelope's data, and if that gives nothing it parses
 * the same bytes directly as the type. String targets get the raw text instead. CachedTypedInput
 * keeps the body in memory so both parses can read it.
 */
package com.nd.hy.android.platform.course.data.client;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.platform.course.data.protocol.entry.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    protected ObjectMapper mapper;

    /**
     * Create an instance using the supplied {@link ObjectMapper} instance.
     */
    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        //允许未转义的控制字符
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        // The configure call above changes the given mapper itself, so every other holder of this
        // instance parses with that setting as well.
        this.mapper = mapper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        if (type.equals(String.class)) {
            // json as string
            try {
                return StreamUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        // The wrapper is needed because parseEntry reads the stream to its end; without the cache
        // the fallback parse would find it empty.
        CachedTypedInput cache = new CachedTypedInput(body);
        Object result = parseEntry(cache, type);

        // Null means the envelope parse failed, was skipped for BaseEntry, or carried no data; the
        // super converter then parses the cached bytes directly as type and reports its own
        // failures as ConversionException.
        result = result != null ? result : super.fromBody(cache, type);

        return result;

    }

    @Nullable
    public Object parseEntry(TypedInput body, Type type) {
        if (type.equals(BaseEntry.class)) {
            return null;
        }
        final Class factoryClass = BaseEntry.class;
        final TypeFactory typeFactory = mapper.getTypeFactory();
        // For a type of List<String> this builds BaseEntry<List<String>>, so the returned data
        // already has the type the caller asked for.
        final JavaType javaType = typeFactory.constructParametricType(factoryClass, typeFactory.constructType(type));
        try {
            BaseEntry baseEntry = mapper.readValue(body.in(), javaType);
            baseEntry.validate();
            if (baseEntry.getData() != null) return baseEntry.getData();
        } catch (IOException e) {
            // The failure is printed and swallowed so that fromBody can still try the plain parse.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An implementation of {@link TypedInput} that can read its stream multiple times.
     * The body may be parsed once as {@link BaseEntry} and again by the super converter.
     */
    private static class CachedTypedInput implements TypedInput {
        TypedInput delegate;
        ByteArrayInputStream buffer;

        public CachedTypedInput(TypedInput delegate) {
            this.delegate = delegate;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String mimeType() {
            return delegate.mimeType();
        }

        @Override
        public long length() {
            return delegate.length();
        }

        @Override
        public InputStream in() throws IOException {
            // The first call reads the whole delegate into memory and later calls rewind it, so
            // every caller gets the same stream object positioned at byte 0.
            cache();
            return buffer;
        }

        private void cache() throws IOException {
            if (buffer == null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedInputStream bis = new BufferedInputStream(delegate.in());
                byte[] data = new byte[2048];
                int len;

                while ((len = bis.read(data)) != -1) {
                    baos.write(data, 0, len);
                }

                bis.close();
                byte[] copy = baos.toByteArray();

                buffer = new ByteArrayInputStream(copy);
            } else {
                // With no mark set, reset moves a ByteArrayInputStream back to its start.
                buffer.reset();
            }
        }
    }


}

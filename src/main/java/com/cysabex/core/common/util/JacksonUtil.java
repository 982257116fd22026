/*
 * Serializes any object to JSON text with one shared, default ObjectMapper.
 */
package com.cysabex.core.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;

/**
 * Jackson 序列化
 */
public class JacksonUtil {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static String bean2json(Object bean) {
        try {
            return OBJECT_MAPPER.writeValueAsString(bean);
        } catch (JsonProcessingException e) {
            // Wraps the checked Jackson failure in an unchecked exception, so callers need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }
}

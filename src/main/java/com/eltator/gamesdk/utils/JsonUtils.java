/*
 * Thin wrapper over one shared Gson instance: fromJson parses a string into the given type using
 * Gson's default field naming.
 */
package com.eltator.gamesdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    /**
     * A field is read from the key of its SerializedName, or from its own name without one.
     */
    private static final Gson GSON = new Gson();

    /**
     * Returns null for an empty json; malformed json throws.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}

package com.vellelin.snail.adp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.vellelin.snail.adp.base.BaseResponseModel;

import java.util.List;

/**
 * Reads service answers ({code, msg, data}) and local JSON files. Each method returns null where the
 * JSON is bad; the data readers also where code is not 200 or data is missing.
 */
public class ResParserUtil {
    private static final Gson GSON = new Gson();

    /**
     * The whole envelope, whatever its code, so callers can read msg.
     */
    public static BaseResponseModel getResModel(String json) {
        return getLocalModel(json, BaseResponseModel.class);
    }

    /**
     * data as an object of the class.
     */
    public static <T> T parseObjRes(String json, Class<T> cls) {
        JsonElement data = getData(json);
        try {
            return data == null ? null : GSON.fromJson(data, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * data as a list of the class.
     */
    public static <T> List<T> parseRes(String json, Class<T> cls) {
        JsonElement data = getData(json);
        return data == null ? null : toList(data, cls);
    }

    /**
     * A local JSON array as a list of the class.
     */
    public static <T> List<T> parseLocalJson(String json, Class<T> cls) {
        try {
            return toList(JsonParser.parseString(json), cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T getLocalModel(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement getData(String json) {
        try {
            JsonObject res = JsonParser.parseString(json).getAsJsonObject();
            if (!res.has("code") || res.get("code").getAsInt() != 200) {
                return null;
            }
            JsonElement data = res.get("data");
            return data == null || data.isJsonNull() ? null : data;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> List<T> toList(JsonElement json, Class<T> cls) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}

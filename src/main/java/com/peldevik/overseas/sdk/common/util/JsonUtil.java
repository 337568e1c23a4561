/*
 * Each public parser builds a JSONObject or JSONArray from the text and hands every object to
 * fill. fill creates the entity through its no-argument constructor and copies matching keys into
 * fields by reflection. Any exception along the way, such as bad JSON, a missing "data" key or a
 * value of the wrong kind, makes the whole call return null.
 */
package com.peldevik.overseas.sdk.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the fields of an entity from the JSON keys of the same name. A nested object or array
 * lands in a String field as its JSON text. Each method gives null for text that does not parse.
 */
public class JsonUtil {

    public static <T> T parseObject(Class<T> cls, String text) {
        try {
            return fill(cls, new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the response's "data" object.
     */
    public static <T> T parseData(Class<T> cls, String text) {
        try {
            return fill(cls, new JSONObject(text).getJSONObject("data"));
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(Class<T> cls, String text) {
        try {
            JSONArray array = new JSONArray(text);
            // Array.newInstance makes a real array of the element class; the cast to T[] is
            // unchecked but matches.
            T[] result = (T[]) Array.newInstance(cls, array.length());
            for (int i = 0; i < array.length(); i++) {
                // One element that fails to parse makes the whole array null, not just that entry.
                result[i] = fill(cls, array.getJSONObject(i));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T fill(Class<T> cls, JSONObject json) throws ReflectiveOperationException, JSONException {
        T entity = cls.getDeclaredConstructor().newInstance();
        // getDeclaredFields covers only the class's own fields, not inherited ones.
        for (Field field : cls.getDeclaredFields()) {
            // A key missing from the JSON leaves the field at its constructor value; for example
            // BaseResponse.code stays -1.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            // Needed because entity fields such as PayChannelInfo's are private.
            field.setAccessible(true);
            Class<?> type = field.getType();
            String name = field.getName();
            // Only int, long, boolean and String fields are filled; fields of other types are left
            // as constructed.
            if (type == int.class) {
                field.setInt(entity, json.getInt(name));
            } else if (type == long.class) {
                field.setLong(entity, json.getLong(name));
            } else if (type == boolean.class) {
                field.setBoolean(entity, json.getBoolean(name));
            } else if (type == String.class) {
                // JSON null stays a Java null; any other value becomes text, so
                // {"channelList":[{"payType":56}]} gives channelList the text [{"payType":56}],
                // and 42 gives "42".
                field.set(entity, json.isNull(name) ? null : json.get(name).toString());
            }
        }
        return entity;
    }
}

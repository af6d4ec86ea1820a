/*
 * Gson helpers. fromJson reads a single value into a class and rejects extra content after it.
 * fromJsonList parses leniently into a tree, requires a top-level array and converts each element.
 * toJson serializes while leaving out any field named MEDIA_LOCAL_PATH. Both readers pass
 * primitive classes through PRIMITIVE_TO_WRAPPER so that a call such as int.class can return a
 * boxed value.
 */
package helper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;


/*
 * simplify the json construction for trivial use-cases
 */
public class JsonUtils {

    /** Primitive classes and their wrappers, for the casts below. */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<>();

    static {
        // Each primitive, including void, is paired with its boxed class.
        Class<?>[][] pairs = {{boolean.class, Boolean.class}, {byte.class, Byte.class},
                {char.class, Character.class}, {double.class, Double.class}, {float.class, Float.class},
                {int.class, Integer.class}, {long.class, Long.class}, {short.class, Short.class},
                {void.class, Void.class}};
        for (Class<?>[] pair : pairs) {
            PRIMITIVE_TO_WRAPPER.put(pair[0], pair[1]);
        }
    }

    /**
     * Parses one JSON value into clazz. Null input returns null. Trailing content after the value
     * throws JsonIOException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // A new Gson with default settings is built on every call.
        Gson gson = new Gson();
        Object object;
        if (json == null) {
            object = null;
        } else {
            StringReader reader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(reader);
            jsonReader.setLenient(false);
            object = gson.fromJson(jsonReader, clazz);
            // When Gson yields null, for example for the input "null", the trailing-content check
            // is skipped.
            if (object != null) {
                // Peeking past the parsed value catches extra content such as the second object in
                // "{}{}". Reader errors are wrapped in Gson's unchecked exception types.
                try {
                    // 10 marks the end of the document
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // primitive classes are mapped to their wrapper classes before casting
        Map primitiveToWrapper = PRIMITIVE_TO_WRAPPER;
        // A null clazz fails here even when json is null.
        Objects.requireNonNull(clazz);
        Class wrapper = (Class) primitiveToWrapper.get(clazz);
        // int.class.cast would throw on the Integer that Gson returns, so int.class is swapped for
        // Integer.class before casting. Class.cast passes null through.
        return (T) (wrapper != null ? wrapper : clazz).cast(object);
    }


    public static <T> List<T> fromJsonList(String json,Class<T> clazz){
        // Null or empty input returns null, not an empty list.
        if (TextUtils.isEmpty(json))return null;
        Gson gson = new Gson();
        List<T> array = new ArrayList<>();
        StringReader reader = new StringReader(json);
        JsonElement element;
        try {
            JsonReader jsonReader = new JsonReader(reader);
            boolean lenient = jsonReader.isLenient();
            // Lenient parsing accepts input such as single-quoted or unquoted strings.
            jsonReader.setLenient(true);
            try {
                element = JsonParser.parseReader(jsonReader);
            } catch (StackOverflowError e) {
                throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } catch (OutOfMemoryError e) {
                throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } finally {
                // Restores the reader's starting mode, which is strict for a new reader, so the
                // trailing check below runs strictly.
                jsonReader.setLenient(lenient);
            }
            // Trailing content is rejected unless the parsed element is JSON null.
            if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // A non-array top level fails here: "{}" throws, while "[]" returns an empty list.
        if (!(element instanceof JsonArray)) {
            throw new IllegalStateException("This is not a JSON Array.");
        }
        for (JsonElement next : (JsonArray) element) {
            Object result = next == null ? null : gson.fromJson(next, clazz);
            Map primitiveToWrapper = PRIMITIVE_TO_WRAPPER;
            Objects.requireNonNull(clazz);
            Class wrapper = (Class) primitiveToWrapper.get(clazz);
            if (wrapper == null) {
                wrapper = clazz;
            }
            // Uses the same primitive-to-wrapper mapping as fromJson, so "[1,2]" with int.class
            // gives a list of Integer 1 and 2.
            array.add((T) wrapper.cast(result));
        }

        return array;
    }

    public static String toJson(Object object) {
        final Map instanceCreators = new HashMap<>();
        final List builderFactories = new ArrayList<>();
        final List builderHierarchyFactories = new ArrayList<>();
        // leaves out fields named MEDIA_LOCAL_PATH
        ExclusionStrategy skipLocalPath = (
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is skipped, only the field below.
                        return false;
                    }
                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        // Matches the exact field name in any class at any depth.
                        return field.getName().equals("MEDIA_LOCAL_PATH");
                    }
                });

        List updatedFactories = new ArrayList<>(builderFactories);

        Collections.reverse(updatedFactories);
        updatedFactories.addAll(builderHierarchyFactories);
        // Apart from the exclusion, Gson defaults apply, so null fields are omitted. An object
        // with a = 1, MEDIA_LOCAL_PATH = "x" and b = null becomes {"a":1}.
        return new GsonBuilder().setExclusionStrategies(skipLocalPath).create().toJson(object);
    }


}

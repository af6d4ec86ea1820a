package helper;

import a9.q_2;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import y8.r_2;
import y8.v_2;
import y8.w_2;

/*
 * simplify the json construction for trivial use-cases
 */
public class JsonUtils {

    /**
     * Parses one JSON value into clazz. Null input returns null. Trailing content after the value
     * throws y8.o.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        y8.d_2 gson = new y8.d_2();
        Object object;
        if (json == null) {
            object = null;
        } else {
            StringReader reader = new StringReader(json);
            e9.a_2 jsonReader = new e9.a_2(reader);
            jsonReader.q = gson.i;
            object = gson.b(jsonReader, clazz);
            // The end-of-document check runs only when a value was read.
            if (object != null) {
                try {
                    // 10 marks the end of the document
                    if (jsonReader.l0() != 10) {
                        throw new y8.o("JSON document was not fully consumed.");
                    }
                } catch (e9.c_2 e) {
                    throw new v_2(e);
                } catch (IOException e) {
                    throw new y8.o(e);
                }
            }
        }
        // primitive classes are mapped to their wrapper classes before casting
        Map primitiveToWrapper = a9.p_2.a;
        Objects.requireNonNull(clazz);
        // Class.cast on a primitive class rejects every non-null value, so int.class maps to
        // Integer first.
        Class wrapper = (Class) primitiveToWrapper.get(clazz);
        return (T) (wrapper != null ? wrapper : clazz).cast(object);
    }


    /**
     * Returns null for null or empty input; otherwise returns a new list with each array element
     * converted on its own. A top-level value that is not an array throws IllegalStateException.
     */
    public static <T> List<T> fromJsonList(String json,Class<T> clazz){
        if (TextUtils.isEmpty(json))return null;
        y8.d_2 gson = new y8.d_2();
        List<T> array = new ArrayList<>();
        StringReader reader = new StringReader(json);
        y8.n_2 element;
        try {
            e9.a_2 jsonReader = new e9.a_2(reader);
            boolean lenient = jsonReader.q;
            // The tree is read leniently, and the reader's previous setting is restored even when
            // parsing fails.
            jsonReader.q = true;
            try {
                element = q_2.b(jsonReader);
            } catch (StackOverflowError e) {
                throw new r_2("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } catch (OutOfMemoryError e) {
                throw new r_2("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } finally {
                jsonReader.q = lenient;
            }
            // Trailing content is rejected unless the parsed element is a p_2.
            if (!(element instanceof y8.p_2) && jsonReader.l0() != 10) {
                throw new v_2("Did not consume the entire document.");
            }
        } catch (e9.c_2 e) {
            throw new v_2(e);
        } catch (IOException e) {
            throw new y8.o(e);
        } catch (NumberFormatException e) {
            throw new v_2(e);
        }
        if (!(element instanceof y8.k_2)) {
            throw new IllegalStateException("This is not a JSON Array.");
        }
        for (y8.n_2 next : (y8.k_2) element) {
            // A null element stays null in the list.
            Object result = next == null ? null : gson.b(new b9.e_2(next), clazz);
            Map primitiveToWrapper = a9.p_2.a;
            Objects.requireNonNull(clazz);
            Class wrapper = (Class) primitiveToWrapper.get(clazz);
            if (wrapper == null) {
                wrapper = clazz;
            }
            array.add((T) wrapper.cast(result));
        }

        return array;
    }

    /**
     * Builds a new configured instance on every call, so each call pays the setup cost.
     */
    public static String toJson(Object object) {
        final a9.l_2 DEFAULT_EXCLUDER = a9.l_2.r;
        final w_2 DEFAULT_FIELD_NAMING_POLICY = w_2.DEFAULT;
        final y8.b_2 DEFAULT_FIELD_NAMING_STRATEGY = y8.b_2.IDENTITY;
        final Map instanceCreators = new HashMap<>();
        final List builderFactories = new ArrayList<>();
        final List builderHierarchyFactories = new ArrayList<>();
        // leaves out fields named MEDIA_LOCAL_PATH
        a9.l_2 updatedExcluder = DEFAULT_EXCLUDER.f(
                new y8.a_2() {
                    @Override
                    public boolean a(Class<?> clazz) {
                        // No class is excluded as a whole.
                        return false;
                    }
                    @Override
                    public boolean b(o2.d_2 field) {
                        return ((Field) field.p).getName().equals("MEDIA_LOCAL_PATH");
                    }
                }, true, true);

        List updatedFactories = new ArrayList<>(builderFactories);

        Collections.reverse(updatedFactories);
        updatedFactories.addAll(builderHierarchyFactories);
        return new y8.d_2(
                updatedExcluder,
                DEFAULT_FIELD_NAMING_STRATEGY,
                instanceCreators,
                false,
                false,
                false,
                true,
                false,
                false,
                false,
                DEFAULT_FIELD_NAMING_POLICY,
                updatedFactories
        ).f(object);
    }


}

// Stand-in for Firebase Firestore, which is not available here: a document read from the local JSON
// store. toObject makes the class with its no-argument constructor and sets each field of the
// document through the class's setter of that name (setName for "name"), or else its public field;
// fields the class lacks are skipped.
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public <T> T toObject(Class<T> valueType, ServerTimestampBehavior serverTimestampBehavior) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = data.isNull(key) ? null : data.get(key);
                String setter = key.isEmpty() ? "set" : "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method method = null;
                for (Method candidate : valueType.getMethods()) {
                    if (candidate.getName().equals(setter) && candidate.getParameterTypes().length == 1) method = candidate;
                }
                if (method != null) {
                    method.invoke(object, value);
                } else {
                    try {
                        valueType.getField(key).set(object, value);
                    } catch (NoSuchFieldException e) {
                        // No such property on the class: the field is skipped.
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException | IllegalArgumentException | org.json.JSONException e) {
            throw new RuntimeException("Could not map the document to " + valueType.getName() + ": " + e, e);
        }
    }

    // Server timestamps never occur in the local store, so the behaviour changes nothing.
    public enum ServerTimestampBehavior {
        NONE;

        public static final ServerTimestampBehavior DEFAULT = NONE;
    }
}

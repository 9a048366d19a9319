/*
 * Stand-in for the Firebase realtime database client, whose service can't be reached here. It
 * holds the database itself: a JSON tree read from the file that the system property
 * "firebase.data" names, keyed by the URL without its scheme (for example
 * "promo-links.example/hindi_links"). No file or no key is an empty node. As the real client
 * does, it calls listeners on the main looper. A change made on the service's side comes through
 * setValue on a child's URL, which stores it and tells the parent's child listeners: a new child
 * as added, a known one as changed.
 */
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Firebase {

    private static final String DATA_PROPERTY = "firebase.data";

    private static final Map<String, LinkedHashMap<String, Object>> nodes = new HashMap<>();
    private static final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();

    private final String path;

    public Firebase(String url) {
        path = url.replaceFirst("^[a-z]+://", "");
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        listenersOf(path).add(listener);
        final LinkedHashMap<String, Object> children = new LinkedHashMap<>(childrenOf(path));
        post(new Runnable() {
            @Override
            public void run() {
                String previous = null;
                for (Map.Entry<String, Object> child : children.entrySet()) {
                    if (listenersOf(path).contains(listener)) {
                        listener.onChildAdded(new DataSnapshot(child.getValue()), previous);
                    }
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listenersOf(path).remove(listener);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final LinkedHashMap<String, Object> children = new LinkedHashMap<>(childrenOf(path));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(children));
            }
        });
    }

    public void setValue(final Object value) {
        String parent = path.substring(0, path.lastIndexOf('/'));
        final boolean added = childrenOf(parent).put(path.substring(path.lastIndexOf('/') + 1), value) == null;
        for (final ChildEventListener listener : new ArrayList<>(listenersOf(parent))) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (added) {
                        listener.onChildAdded(new DataSnapshot(value), null);
                    } else {
                        listener.onChildChanged(new DataSnapshot(value), null);
                    }
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static synchronized List<ChildEventListener> listenersOf(String path) {
        if (!childListeners.containsKey(path)) {
            childListeners.put(path, new ArrayList<ChildEventListener>());
        }
        return childListeners.get(path);
    }

    private static synchronized LinkedHashMap<String, Object> childrenOf(String path) {
        if (!nodes.containsKey(path)) {
            nodes.put(path, load(path));
        }
        return nodes.get(path);
    }

    private static LinkedHashMap<String, Object> load(String path) {
        String file = System.getProperty(DATA_PROPERTY);
        if (file == null || !Files.isRegularFile(Paths.get(file))) {
            return new LinkedHashMap<>();
        }
        try {
            JSONObject node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)),
                    StandardCharsets.UTF_8)).optJSONObject(path);
            return node == null ? new LinkedHashMap<String, Object>() : toMap(node);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable " + DATA_PROPERTY + " file " + file, e);
        }
    }

    private static LinkedHashMap<String, Object> toMap(JSONObject object) throws JSONException {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}

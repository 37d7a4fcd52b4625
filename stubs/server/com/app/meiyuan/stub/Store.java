package com.app.meiyuan.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state: the data file's top-level object, changed in place by the routes (which run
 * one at a time, holding this store's lock), plus the issued tokens.
 */
public class Store {
    public final Map<String, Object> root;
    private final Map<String, String> tokens = new HashMap<>();
    private long lastId = 100000;

    Store(Map<String, Object> root) {
        this.root = root;
    }

    /** the top-level list under key, created empty when the data file has none */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) root.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** the top-level object under key, created empty when the data file has none */
    public synchronized Map<String, Object> map(String key) {
        return Json.map(root.computeIfAbsent(key, k -> new LinkedHashMap<>()));
    }

    /** the first item of list key whose field, compared as text, equals value; null if none */
    public synchronized Map<String, Object> find(String key, String field, Object value) {
        for (Map<String, Object> m : list(key)) {
            if (String.valueOf(m.get(field)).equals(String.valueOf(value))) return m;
        }
        return null;
    }

    /** every item of list key whose field, compared as text, equals value */
    public synchronized List<Map<String, Object>> filter(String key, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(key)) {
            if (String.valueOf(m.get(field)).equals(String.valueOf(value))) out.add(m);
        }
        return out;
    }

    /** a new id, unique across the store (ids in the data file stay below 100000) */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public synchronized Map<String, Object> user(String uid) {
        return find("users", "uid", uid);
    }

    public synchronized Map<String, Object> userByPhone(String phone) {
        return find("users", "umobile", phone);
    }

    /** issues a new token for the user */
    public synchronized String login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, String.valueOf(user.get("uid")));
        return token;
    }

    /** the user the token was issued to; null for an unknown or empty token */
    public synchronized Map<String, Object> userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : user(uid);
    }
}

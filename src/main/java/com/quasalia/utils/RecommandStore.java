package com.quasalia.utils;

import com.quasalia.entity.Recommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the products whose prices a product page updated, by id, for the lists that show them.
 */
public class RecommandStore {
    private static final RecommandStore INSTANCE = new RecommandStore();
    private final Map<String, Recommand> recommands = new HashMap<>();

    public static RecommandStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(Recommand recommand) {
        if (recommand != null) {
            recommands.put(recommand.getID(), recommand);
        }
    }

    public synchronized Recommand get(String id) {
        return recommands.get(id);
    }
}

package com.oblatia.framework.requester.union;

import com.oblatia.framework.requester.http.HttpCall;

import java.util.ArrayList;
import java.util.List;

/** Collects the calls of one union, each with its flag (true for the plain network call), in the order added. */
public class Unioner {
    private final List<HttpCall> calls = new ArrayList<>();
    private final List<Boolean> flags = new ArrayList<>();

    public void addCall(HttpCall call, boolean plain) {
        calls.add(call);
        flags.add(plain);
    }
}

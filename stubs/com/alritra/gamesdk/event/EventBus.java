// Replacement of the game SDK's event bus (the game SDK is not part of this repo): the host posts, subscribers are called in turn.
package com.alritra.gamesdk.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final Map<String, List<EventHandler>> sHandlers = new HashMap<>();

    public static void subscribe(String event, EventHandler<?> handler) {
        sHandlers.computeIfAbsent(event, k -> new ArrayList<>()).add(handler);
    }

    @SuppressWarnings("unchecked")
    public static void post(String event, Object data) {
        for (EventHandler handler : sHandlers.getOrDefault(event, new ArrayList<>())) {
            handler.call(data);
        }
    }
}

// Replacement of the game SDK's event handler type (the game SDK is not part of this repo).
package com.alritra.gamesdk.event;

public interface EventHandler<T> {
    void call(T data);
}

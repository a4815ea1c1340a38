// Replacement of the game SDK's game event data (the game SDK is not part of this repo).
package com.alritra.gamesdk.event.data;

import android.content.Intent;

public class GameEventData {
    public static class ActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }
}

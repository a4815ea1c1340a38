// Replacement of the game SDK's login configuration (the game SDK is not part of this repo).
package com.alritra.gamesdk.login.model.data;

public class LoginConfig {
    public static class SdkInfo {
        public String name;
        public String label;
        public boolean force;
    }
}

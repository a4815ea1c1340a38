// Replacement of the game SDK's pre-login screen (the game SDK is not part of this repo): a plain Activity.
package com.alritra.gamesdk.login.activity;

import android.app.Activity;

public class AlriTraPreLoginAct extends Activity {
}

/*
 * Stand-in for appcompat-v7's android.support.v7.app.AppCompatActivity, which no registry here
 * serves. The app's screens use only what the framework Activity already gives them.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

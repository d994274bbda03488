/*
 * Stand-in for an obfuscated outside class that MainActivity makes with itself at the end of
 * onCreate. Nothing in the app tells what it does, so it takes the activity and does nothing more.
 */
package j3

import android.app.Activity

class e_2(activity: Activity)

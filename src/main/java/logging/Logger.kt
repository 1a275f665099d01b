package logging

import android.util.Log

/**
 * The app's debug logger: Java calls it as Logger.Companion.log(...), Kotlin as Logger.log(...).
 */
class Logger {
    companion object {
        private const val TAG = "Beltavel"

        fun log(message: String) {
            Log.d(TAG, message)
        }

        fun error(message: String) {
            Log.e(TAG, message)
        }
    }
}

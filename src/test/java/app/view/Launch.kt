/*
 * Opens ConfigActivity under Robolectric and prints its text; it asserts nothing about the output.
 */
package app.view

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        // The output depends on what answers at the api.url property or its default.
        val activity = Robolectric.buildActivity(ConfigActivity::class.java).setup().get()
        println(activity.findViewById<TextView>(android.R.id.text1).text)
    }
}

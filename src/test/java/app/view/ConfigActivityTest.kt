/*
 * Robolectric tests that serve queued mock responses to ConfigActivity and check the lines it
 * prints, including error and default cases.
 */
package app.view

import android.view.View
import android.widget.TextView
import app.config.ConfigPresenter
import app.support.AppConfig
import app.support.ContactInfo
import app.support.FeatureFlags
import com.qb.scan.module.home.model.bean.UserEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigActivityTest {

    companion object {
        /**
         * Shared by all tests; fail-fast answers an empty queue at once instead of blocking, and
         * the property is set here before ApiHub first reads it.
         */
        val server = MockWebServer().also {
            (it.dispatcher as QueueDispatcher).setFailFast(true)
            System.setProperty("api.url", it.url("/").toString())
        }
    }

    // Null answers with a 500.
    private fun open(user: String?, config: String?): List<String> {
        // Queue order assumes the user request goes first, as onCreate calls loadUser before
        // loadConfig.
        for (body in listOf(user, config)) {
            server.enqueue(body?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500))
        }
        // Assertions follow setup directly, so results must arrive during it.
        val controller = Robolectric.buildActivity(ConfigActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.GONE, activity.findViewById<View>(android.R.id.progress).visibility)
        val text = activity.findViewById<TextView>(android.R.id.text1).text
        controller.destroy()
        // Destroying must clear the presenter's view.
        assertNull(activity.presenter.view)
        // trim drops the newline that each showLine adds.
        return text.trim().lines()
    }

    @Test
    fun showsUserAndConfig() {
        val lines = open(
            """{"code":0,"data":{"id":"7","nickname":"Ann"}}""",
            """{"code":0,"data":{"app":{"email":"e","customer_service":"s","arcore_url":"u"},""" +
                """"attribute":{"open":"true","timeout":"300","trial":"TRUE","hidden":"1","trialFunctionCount":"3"}}}"""
        )
        // Expected: "open":"true" gives the first flag true, "300" gives 300L and "3" gives 3,
        // while "TRUE" and "1" leave the other flags false.
        val flags = FeatureFlags(true, 300L, false, false, false, false, 3)
        assertEquals(listOf(UserEntity("7", "Ann").toString(), AppConfig(ContactInfo("e", "s", "u"), flags).toString()), lines)
    }

    @Test
    fun showsErrorsAndDefaults() {
        // Defaults: empty strings, a 5000L period, false flags and a zero count.
        val defaults = AppConfig(ContactInfo("", "", ""), FeatureFlags(false, 5000L, false, false, false, false, 0)).toString()
        val userError = "Could not load the user"
        assertEquals(listOf(userError, defaults), open("""{"code":1,"msg":"no"}""", """{"code":0}"""))
        // A malformed app and a timeout of "3s" drop the whole config to defaults, even
        // "open":"true".
        assertEquals(listOf(userError, defaults), open(null, """{"code":0,"data":{"app":"{","attribute":{"open":"true","timeout":"3s"}}}"""))
        assertEquals(listOf(userError, "Could not load the config"), open(null, null))

        // A presenter with no attached view makes no request.
        val requests = server.requestCount
        ConfigPresenter().loadUser()
        assertEquals(requests, server.requestCount)
    }
}

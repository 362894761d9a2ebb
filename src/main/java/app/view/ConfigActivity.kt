/*
 * Screen that builds a progress bar above a text view, asks the presenter for the user and the
 * config, and appends one line per result or error.
 */
package app.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.config.ConfigPresenter
import app.support.AppConfig
import com.qb.scan.module.home.model.bean.UserEntity

class ConfigActivity : Activity(), ConfigView {

    /**
     * Public so tests can check that destroying clears the presenter's view.
     */
    val presenter = ConfigPresenter()
    private lateinit var progress: ProgressBar
    private lateinit var text: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Platform ids let tests find both views without a layout file.
        progress = ProgressBar(this).apply { id = android.R.id.progress }
        text = TextView(this).apply { id = android.R.id.text1 }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(progress)
            addView(text)
        })
        // Attach before loading so results have a view to reach.
        presenter.onAttach(this)
        presenter.loadUser()
        presenter.loadConfig()
    }

    override fun onDestroy() {
        // The test expects presenter.view to be null after this.
        presenter.detach()
        super.onDestroy()
    }

    /**
     * A null user prints as "null".
     */
    override fun showUser(user: UserEntity?) = showLine(user.toString())

    override fun showError() = showLine("Could not load the user")

    override fun hideLoading() {
        progress.visibility = View.GONE
    }

    override fun showConfig(config: AppConfig) = showLine(config.toString())

    override fun showLoadError() = showLine("Could not load the config")

    private fun showLine(line: String) = text.append(line + "\n")
}

/*
 * Screen contract: a user result or error, a config result or load error, and hiding the spinner.
 */
package app.view

import app.support.AppConfig
import com.qb.scan.module.home.model.bean.UserEntity

interface ConfigView {

    fun showUser(user: UserEntity?)

    fun showError()

    fun hideLoading()

    fun showConfig(config: AppConfig)

    fun showLoadError()
}

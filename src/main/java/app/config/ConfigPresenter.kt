/*
 * Loads a user through a repository and a remote configuration through a shared API service, and
 * hands each result to the attached view. The config response is mapped through a platform parser
 * into a string map. The map's "app" and "attribute" entries hold JSON text, which is parsed into
 * contact info and feature flags. Any missing or malformed entry falls back to empty strings or
 * fixed defaults instead of failing. Every view callback uses a safe call, so results that arrive
 * after the view is gone are dropped.
 */
package app.config

import app.network.ApiHub
import app.network.ApiResponse
import app.platform.PlatformParser
import app.repository.UserRepository
import app.support.AppConfig
import app.support.ContactInfo
import app.support.FeatureFlags
import app.view.ConfigView
import com.qb.scan.module.base.BaseNetListener
import com.qb.scan.module.base.BaseObserver
import com.qb.scan.module.base.BasePresenter
import com.qb.scan.module.home.model.bean.UserEntity
import org.json.JSONObject

class ConfigPresenter : BasePresenter<ConfigView>() {

    val repository = UserRepository()

    fun loadUser() {
        // loadUser requests nothing when no view is attached; loadConfig has no such check and
        // always issues its request.
        if (view == null) return
        repository.fetchUser(object : BaseNetListener<UserEntity>() {
            override fun onSuccess(entity: UserEntity?) {
                view?.showUser(entity)
            }

            override fun onError() {
                view?.showError()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            // A failure that carries a message shows the same generic error as onError, and the
            // message itself is not passed to the view.
            override fun onFailure(message: String?) {
                view?.showError()
            }
        })
    }

    fun loadConfig() {
        ApiHub.getInstance()
            .getApiService()
            .getAppConfig()
            .map(PlatformParser::parse)
            .subscribe(object : BaseObserver<ApiResponse<Map<String, String>>>() {
                override fun onNext(response: ApiResponse<Map<String, String>>) {
                    // A null data payload still shows a config, built from the same defaults the
                    // parsers use: empty contact strings, a 5000 timeout, all flags false and a
                    // trial count of 0.
                    if (response.data != null) {
                        view?.showConfig(buildConfig(response.data))
                    } else {
                        view?.showConfig(
                            AppConfig(
                                appInfo = ContactInfo("", "", ""),
                                featureFlags = FeatureFlags(false, 5000L, false, false, false, false, 0)
                            )
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first, then the view shows a load
                    // error.
                    super.onError(e)
                    view?.showLoadError()
                }

                override fun onComplete() {}
            })
    }

    fun detach() {
        onDetach()
    }

    /**
     * Each key is looked up on its own, so a map without "app" still gets flags parsed from
     * "attribute".
     */
    fun buildConfig(data: Map<String, String>): AppConfig {
        return AppConfig(
            appInfo = parseContactInfo(data["app"]),
            featureFlags = parseFeatureFlags(data["attribute"])
        )
    }

    // Missing or malformed JSON yields empty contact info.
    fun parseContactInfo(json: String?): ContactInfo {
        return if (json != null) {
            try {
                // JSONObject throws on text that is not a JSON object, and the catch below turns
                // that into empty contact info.
                val obj = JSONObject(json)
                ContactInfo(
                    email = obj.optString("email", ""),
                    customerService = obj.optString("customer_service", ""),
                    arcoreUrl = obj.optString("arcore_url", "")
                )
            } catch (e: Exception) {
                ContactInfo("", "", "")
            }
        } else {
            ContactInfo("", "", "")
        }
    }

    // Missing or malformed JSON (including a non-numeric timeout) yields the default flags.
    fun parseFeatureFlags(json: String?): FeatureFlags {
        return if (json != null) {
            try {
                val obj = JSONObject(json)
                // Each boolean is true only for the exact string "true", so "open":"1" gives
                // false. A timeout such as "abc" makes toLong throw, which discards every parsed
                // field in favour of the defaults. A missing trialFunctionCount gives 0.
                FeatureFlags(
                    enableScreenVisibilityTracking = obj.optString("open", "false") == "true",
                    visualEffectPeriod = obj.optString("timeout", "5000").toLong(),
                    isSupportTryUse = obj.optString("trial", "false") == "true",
                    isLoginRequired = obj.optString("login", "false") == "true",
                    isVipHidden = obj.optString("hidden", "false") == "true",
                    isLimitFreeVip = obj.optString("vip", "false") == "true",
                    tryUseFunctionCount = obj.optInt("trialFunctionCount", 0)
                )
            } catch (e: Exception) {
                FeatureFlags(
                    enableScreenVisibilityTracking = false,
                    visualEffectPeriod = 5000L,
                    isSupportTryUse = false,
                    isLoginRequired = false,
                    isVipHidden = false,
                    isLimitFreeVip = false,
                    tryUseFunctionCount = 0
                )
            }
        } else {
            FeatureFlags(
                enableScreenVisibilityTracking = false,
                visualEffectPeriod = 5000L,
                isSupportTryUse = false,
                isLoginRequired = false,
                isVipHidden = false,
                isLimitFreeVip = false,
                tryUseFunctionCount = 0
            )
        }
    }
}

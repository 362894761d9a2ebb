/*
 * Immutable config holders; as data classes they get the field-by-field toString and equality that
 * the view prints and the tests compare.
 */
package app.support

data class AppConfig(val appInfo: ContactInfo, val featureFlags: FeatureFlags)

data class ContactInfo(val email: String, val customerService: String, val arcoreUrl: String)

data class FeatureFlags(
    val enableScreenVisibilityTracking: Boolean,
    val visualEffectPeriod: Long,
    val isSupportTryUse: Boolean,
    val isLoginRequired: Boolean,
    val isVipHidden: Boolean,
    val isLimitFreeVip: Boolean,
    val tryUseFunctionCount: Int
)

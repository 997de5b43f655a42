package com.rendanix.games.mental.math.calculate.ump

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Status published when the consent information could not be gathered; SplashActivity goes on without consent. */
private const val CONSENT_REQUEST_FAILED = 111

/**
 * Asks the consent SDK for the consent information, shows the consent form when it is required, then publishes on
 * the manager the SDK's consent status (or CONSENT_REQUEST_FAILED) and whether privacy options are required.
 */
fun gatherConsent(activity: Activity, manager: GoogleMobileAdsConsentManager, sharedPreferences: SharedPreferences) {
    val consentInformation = manager.consentInformation
    consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            manager.privacyOptionRequired.value = consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            if (formError != null) Log.w("UmpUtil", "consent form: " + formError.message)
            manager.status.value = if (formError == null) consentInformation.consentStatus else CONSENT_REQUEST_FAILED
        }
    }, { requestError ->
        Log.w("UmpUtil", "consent info: " + requestError.message)
        manager.status.value = CONSENT_REQUEST_FAILED
    })
}

package com.rendanix.games.mental.math.calculate.ump

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * One per process. Holds the consent outcome gatherConsent publishes: the consent status (the SDK's, or 111 when
 * the request failed) and whether the privacy options must be reachable. LiveData keeps the latest values, so
 * observers registered after gatherConsent still get them.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    internal val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    internal val privacyOptionRequired = MutableLiveData<Boolean>()
    internal val status = MutableLiveData<Int>()

    val isPrivacyOptionRequiredLiveData: LiveData<Boolean> get() = privacyOptionRequired
    val consentStatus: LiveData<Int> get() = status

    /** Shows the consent SDK's privacy options form (reached from the More page). */
    fun showPrivacyOptionsForm(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
            }
    }
}

package com.solnotor.lorlalia.v2.features.thirdparties.apps.data

import androidx.lifecycle.MediatorLiveData
import app.device.DeviceInfo
import app.device.Typed
import app.network.Resource2
import app.network.ResourceObserver
import com.solnotor.lorlalia.sdk.android.core.model.SocialProfiles

internal class AccountStatusCallback(
    private val app: DefaultThirdPartiesApp,
    private val liveData: MediatorLiveData<in Resource2<List<Typed>>>
) : ResourceObserver<SocialProfiles>() {

    /**
     * Updates each DeviceInfo in place, then publishes the whole list, so observers see the same
     * mutated objects.
     */
    override fun onSuccess(data: SocialProfiles) {
        // A null profile map becomes empty, so every account is shown as unsupported and
        // untrusted.
        with(data.profile.orEmpty()) {
            for (typed in app.accounts) {
                if (typed is DeviceInfo) {

                    // An account is connected when the profile holds an entry for its code
                    typed.supported = containsKey(typed.code)

                    // Flags accounts whose authorisation is still pending
                    when {

                        // When this key exists anywhere in the profile, an account is pending
                        // when its own entry holds "pending".
                        containsKey("plr_oauth_token") -> {
                            typed.trusted = get(typed.code) == "pending"
                        }

                        (typed.code.orEmpty()).contains("plr_oauth_token") &&
                                containsKey("plr_status") &&
                                get("plr_status") == "pending"
                            -> {
                            typed.trusted = containsValue("pending")
                        }

                        else -> {
                            typed.trusted = false
                        }
                    }
                }
            }
            publishAccounts()
        }
    }

    override fun onError(profile: SocialProfiles?, message: String) {
        // On failure the list is published with the flags it already had, so the screen still
        // leaves the loading state.
        publishAccounts()
    }

    private fun publishAccounts() {
        liveData.value = Resource2.success(app.accounts)
    }
}

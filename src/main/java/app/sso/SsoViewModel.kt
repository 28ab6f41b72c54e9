/*
 * Returns a URL that carries an ssoAuthToken query parameter, wrapped in LiveData. A URL that
 * already has a non-empty token comes back unchanged as a success. Otherwise a UserRepository is
 * built on first use, a token is requested from it, and each resource it emits is mapped through
 * AppendTokenFunction. onCleared drops the repository and calls AppComponents.clear.
 */
package app.sso

import android.content.Context
import android.net.Uri
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.AuthSsoResponse
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import app.network.Resource2
import app.ext.logError
import io.UserRepository
import app.user.UserService
import reflection.AppComponents

open class SsoViewModel : ViewModel() {

    private var repository: UserRepository? = null

    override fun onCleared() {
        repository = null
        AppComponents.clear()
    }

    fun loadSsoUrl(context: Context, urlString: String): LiveData<Resource2<String>> {

        var uri = Uri.parse(urlString)
        // An empty value counts as absent, so "p?ssoAuthToken=" still leads to a token request.
        val gsdssoAuthToken = uri.getQueryParameter("ssoAuthToken").let {
            if (it.isNullOrEmpty()) null else it
        }

        if (gsdssoAuthToken == null) {
            // The result follows the repository's stream, so loading, success and error states all
            // reach the caller in turn.
            return Transformations.map(getRepository(context).getSsoAuthToken(), AppendTokenFunction(uri))
        } else {
            logError("ssoAuthToken already added as querystring param: $gsdssoAuthToken")
            return MutableLiveData(Resource2.success(urlString))
        }
    }

    protected fun getRepository(context: Context): UserRepository {
        if (repository == null) {
            synchronized(this) {
                // The repository and its storage and service are built from the application
                // context rather than the caller's context.
                val applicationContext = context.applicationContext
                repository = UserRepository(
                    context = applicationContext,
                    dataStorage = DataStorage.newInstance(applicationContext),
                    userStorage = UserStorage(applicationContext),
                    service = UserService(
                        applicationContext,
                        AppVersionConfig)
                )
            }
        }
        return repository!!
    }

    // Adds the SSO token from the response to the url, or forwards the loading / error state.
    class AppendTokenFunction(private val uri: Uri) : Function<Resource2<AuthSsoResponse>, Resource2<String>> {
        override fun apply(input: Resource2<AuthSsoResponse>): Resource2<String>? {

            var result: Resource2<String>? = null
            // A loading input maps to loading with no URL.
            if (input!!.status === Status.LOADING) {
                result = Resource2.loading()
            } else {
                // Success only when the response carries a token; for example "p?a=1" with token t
                // becomes "p?a=1&ssoAuthToken=t".
                if (input.data != null && input.data!!.ssoAuthToken != null) {
                    result = Resource2.success(uri.buildUpon()
                        .appendQueryParameter("ssoAuthToken", input.data!!.ssoAuthToken)
                        .build()
                        .toString())
                }
                // A non-loading input without a token becomes an error, even when its status is
                // success; an attached exception is preferred.
                if (result == null) {
                    result = if (input.exception == null) null else Resource2.errorFrom(input.exception!!)
                }
                if (result == null) {
                    // Last fallback: the input's message, or an empty string, so the result is
                    // never null here.
                    result = Resource2.error(input.message ?: "")
                }
            }

            return result
        }
    }

    companion object
}

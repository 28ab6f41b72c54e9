/*
 * Runs the barcode login through LoginRepository and feeds every attempt's outcome into one
 * MediatorLiveData, which login and getResult both return. Each login call adds the new request's
 * LiveData as a source, with an observer that turns errors and successes into Resource2 values on
 * that shared result. Because the ViewModel keeps this object, observers see the latest outcome of
 * any attempt.
 */
package login.barcode

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.login2.LoginDataStore
import app.network.Resource2
import app.network.ResourceObserver
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import user.AuthRepository
import java.util.Date

class LoginViewModel : ViewModel() {

    private var repository: LoginRepository? = null
    private var resultLiveData = MediatorLiveData<Resource2<LoginRepository.BarcodeAccessResult>>()

    // The repository is never stored, so a new one is built unless one is already set
    private fun createRepository(context: Context) =
        repository ?: LoginRepository(
            context,
            LoginDataStore(context),
            AuthRepository(context)
        )

    /**
     * Accepts a null date and an empty last name; callers do the checking. The repository's error
     * message is dropped for an empty string, and only the data is kept.
     */
    fun login(context: Context,barcode: String, date: Date?, lastname: String): LiveData<Resource2<LoginRepository.BarcodeAccessResult>> {
        val newSource = createRepository(context).accessByBarcode(barcode, lastname, date)
        resultLiveData.addSource(newSource, object : ResourceObserver<LoginRepository.BarcodeAccessResult>() {
            override fun onError(data: LoginRepository.BarcodeAccessResult?, message: String) {
                resultLiveData.value = Resource2.factory.error("", data)
            }

            override fun onSuccess(data: LoginRepository.BarcodeAccessResult) {
                resultLiveData.value = Resource2.factory.success(data)
            }
        })
        return resultLiveData
    }

    /**
     * Lets an observer read the outcome without starting a new attempt.
     */
    fun getResult(): LiveData<Resource2<LoginRepository.BarcodeAccessResult>> {
        return resultLiveData
    }
}

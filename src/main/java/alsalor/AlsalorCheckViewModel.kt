/*
 * Loads one purchase by id through the payments repository and exposes it as LiveData, taking the
 * purchase out of the purchase-with-history result.
 */
package alsalor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.map
import app.purchase2.Purchase2 as Purchase
import app.result.Result
import app.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers

class AlsalorCheckViewModel : BaseViewModel() {

    private fun getRepository(context: Context) = getPaymentsRepository(context)

    fun getPurchaseInfo(context: Context, purchaseId: String): LiveData<Result<Purchase>> =
            liveData(Dispatchers.Main) {
                // The repository call suspends, so it runs inside the liveData block, which starts
                // once the LiveData has an active observer.
                val result = getRepository(context).getSuspendPurchaseWithHistory(purchaseId)
                emit(result.map { it?.purchase!! })
            }
}

/*
 * Gives screens two account-merge operations, listing a user's member records and merging the
 * selected accounts. Each returns LiveData from a login repository that the view model creates on
 * first use and keeps afterwards.
 */
package app.login3

import android.accounts.Account
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.login2.LoginDataStore
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.core.model.FacilityMember
import com.solnotor.lorlalia.sdk.android.login.core.LoginRepository
import user.AuthRepository

class AccountViewModel : ViewModel() {
    private var repository: LoginRepository? = null

    /**
     * The repository is built from the context passed on the first call. Later calls reuse it and
     * do not use their own context to rebuild it.
     */
    private fun getRepository(context: Context): LoginRepository {
        if (this.repository == null)
            this.repository = LoginRepository(context, LoginDataStore(context), AuthRepository(context))
        return this.repository!!
    }

    fun getUserRecords(context: Context, account: Account, userId: String): LiveData<Resource2<List<FacilityMember>?>> {
        return getRepository(context).getUserAccountsToMerge(account, userId)
    }

    fun mergeAccounts(
        context: Context,
        account: Account,
        userId: String,
        accounts: List<String>,
        isAccountToMerge: List<Boolean>
    ): LiveData<Resource2<Boolean>> {
        return getRepository(context).mergeUserAccounts(account, userId, accounts, isAccountToMerge)
    }
}

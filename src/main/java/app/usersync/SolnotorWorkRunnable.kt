package app.usersync

import android.accounts.Account
import android.content.Context
import android.util.Log
import app.auth.AccountHelper
import app.work.TaskState
import app.work.WorkRunnable

/**
 * A [app.work.WorkRunnable] that resolves the saved account and its user id
 * before running its work with them.
 */
abstract class SolnotorWorkRunnable<T> : WorkRunnable<T>() {

    /**
     * Receives the account and user id already resolved from the saved account.
     */
    abstract fun runWithAccount(
        account: Account,
        userId: String,
        context: Context?,
        result: TaskState<T>
    )
    
    /**
     * Final so subclasses cannot skip resolving the account; they implement runWithAccount
     * instead.
     */
    final override fun execute(context: Context?, result: TaskState<T>) {
        Log.d("SolnotorWorkRunnable", "execute")
        val account = AccountHelper.getSavedAccount(context)
        val userId = AccountHelper.getUserId(context, account)
        runWithAccount(account, userId, context, result)
    }
}

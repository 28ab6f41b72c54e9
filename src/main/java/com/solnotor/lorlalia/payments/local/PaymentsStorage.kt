/*
 * Wraps the payment database and a private preferences file behind suspend methods for the
 * payments code. Products are replaced as a whole set, purchases are upserted by key, and clear
 * empties both stores.
 */
package com.solnotor.lorlalia.payments.local

import android.content.Context
import app.purchase2.Product2
import app.purchase2.PurchaseWithHistory
import app.storage2.Clearable
import com.solnotor.lorlalia.payments.database.PaymentDatabase
import java.util.Calendar

class PaymentsStorage(context: Context) : Clearable {

    private val preferences = context.getSharedPreferences("PaymentsStorage", Context.MODE_PRIVATE)

    private val database = PaymentDatabase.getDatabase(context)

    suspend fun addOrUpdatePurchases(data: List<PurchaseWithHistory>) {
        database.purchaseDao().insertPurchases(data)
    }

    suspend fun addOrUpdateProducts(data: List<Product2>) {
        database.productDao().replaceProducts(data)
        // Records the wall-clock time in milliseconds at which each product id was last stored;
        // each apply writes asynchronously.
        data.forEach { product ->
            preferences.edit()
                .putLong(product.id, Calendar.getInstance().timeInMillis)
                .apply()
        }
    }

    suspend fun addOrUpdatePurchase(data: PurchaseWithHistory) {
        database.purchaseDao().insertPurchases(listOf(data))
    }

    suspend fun getProduct(id: String): Product2? {
        return database.productDao().getProduct(id)
    }

    /**
     * Room's clearAllTables rejects calls on the main thread, so clear must run on a background
     * thread.
     */
    override fun clear() {
        database.clearAllTables()
        preferences.edit().clear().apply()
    }

    suspend fun getPurchase(id: String?): PurchaseWithHistory? {
        return database.purchaseDao().getPurchase(id)
    }

    /**
     * Reads, changes and writes back. It returns without writing when no row matches, and rewrites
     * the row unchanged when its purchase is null.
     */
    suspend fun updatePurchase(purchaseId: String, expiresOn: String) {
        val purchaseWithHistory = database.purchaseDao().getPurchase(purchaseId) ?: return
        purchaseWithHistory.purchase?.expiresOn = expiresOn
        database.purchaseDao().insertPurchases(listOf(purchaseWithHistory))
    }
}

/*
 * Defines the Room database that holds products and purchases. It is built once per process
 * through getDatabase and exposes one DAO per table. Stored values that are not plain columns go
 * through Converters. Callers get the shared instance first, then call the suspend DAO methods
 * from coroutines.
 */
package com.solnotor.lorlalia.payments.database

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.TypeConverters
import roomdb.DatabaseFactory
import app.purchase2.Product2
import app.purchase2.PurchaseWithHistory

@Database(
    entities = [Product2::class, PurchaseWithHistory::class],
    version = 1,
)
@TypeConverters(Converters::class)
abstract class PaymentDatabase : RoomDatabase() {

    companion object {

        /**
         * The simple class name, "PaymentDatabase", is the database file name used for both
         * creating and deleting it.
         */
        private val DATABASE = PaymentDatabase::class.java.simpleName

        /**
         * Volatile, so a thread that takes the unlocked fast path still sees a fully published
         * instance.
         */
        @Volatile
        private var instance: PaymentDatabase? = null

        fun getDatabase(context: Context): PaymentDatabase {
            // Double-checked: the second null check inside the lock stops two threads that both
            // missed the fast path from each creating a database.
            return instance ?: synchronized(this) {
                var db = instance ?: DatabaseFactory.createDatabase(context, PaymentDatabase::class.java, DATABASE)
                // If building fails, delete the stored database and build it again
                if (db == null) {
                    context.deleteDatabase(DATABASE)
                    db = DatabaseFactory.createDatabase(context, PaymentDatabase::class.java, DATABASE, true)
                }
                // The !! throws if the second create also returns null, so a null instance is
                // never cached.
                instance = db!!
                db
            }
        }
    }

    @Dao
    abstract class ProductDao {

        @Query("select * from product where id=:id limit 1")
        abstract suspend fun getProduct(id: String): Product2?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        abstract suspend fun insertProducts(products: List<Product2>)

        @Query("delete from product")
        abstract suspend fun deleteAllProducts()

        /**
         * Runs the delete and the insert in one transaction, so readers never see an empty product
         * table between them, and a failed insert rolls the delete back.
         */
        @Transaction
        open suspend fun replaceProducts(products: List<Product2>) {
            deleteAllProducts()
            insertProducts(products)
        }
    }

    abstract fun productDao(): ProductDao

    @Dao
    abstract class PurchaseDao {

        @Query("select * from purchase where purchase_id=:id limit 1")
        abstract suspend fun getPurchase(id: String?): PurchaseWithHistory?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        abstract suspend fun insertPurchases(purchases: List<PurchaseWithHistory>)
    }

    abstract fun purchaseDao(): PurchaseDao
}

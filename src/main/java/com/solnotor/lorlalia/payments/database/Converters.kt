/*
 * Converts the payment model objects that Room cannot store directly into JSON text columns and
 * back, using a new Gson instance on each call. Each stored type has a writer and a reader, and
 * Room picks each pair by the parameter and return types of the methods marked @TypeConverter.
 * Readers treat null and blank text as absent: single objects come back null, while image, string,
 * group and permission lists come back empty. The nested TypeToken subclasses carry the full
 * generic list types that Gson needs to rebuild list elements.
 */
package com.solnotor.lorlalia.payments.database

import androidx.room.TypeConverter
import roomdb.BaseConverters
import app.purchase2.Duration
import app.purchase2.ImageItem2
import app.purchase2.Invoice
import app.purchase2.Payment
import app.purchase2.Permission
import app.purchase2.Price
import app.purchase2.ProductItem
import app.purchase2.Purchase2
import app.purchase2.PurchaseHistoryItem2
import app.purchase2.PurchaseInfo
import app.purchase2.PurchaseItemInfo
import app.purchase2.SelectedGroup
import app.purchase2.Tax
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters : BaseConverters() {

    /**
     * Gson writes a null argument as the text "null", so the serialize methods never store SQL
     * NULL; reading "null" back through the matching deserializer gives null again.
     */
    @TypeConverter
    fun serializePurchaseInfo(info: PurchaseInfo?): String = Gson().toJson(info)

    @TypeConverter
    fun serializePurchaseItems(items: List<PurchaseItemInfo>?): String = Gson().toJson(items)

    @TypeConverter
    fun serializeProductItems(items: List<ProductItem>?): String = Gson().toJson(items)

    @TypeConverter
    fun serializePayment(payment: Payment?): String = Gson().toJson(payment)

    @TypeConverter
    fun serializeSubscription(subscription: Purchase2?): String = Gson().toJson(subscription)

    @TypeConverter
    fun serializeReceipts(receipts: List<PurchaseHistoryItem2>?): String = Gson().toJson(receipts)

    @TypeConverter
    fun serializeInvoices(invoices: List<Invoice>?): String = Gson().toJson(invoices)

    /**
     * Not annotated, so Room does not use it. fromPrice is the Price writer Room sees, and it
     * stores SQL NULL for a null price where this method would store "null".
     */
    fun serializePrice(invoices: Price?): String = Gson().toJson(invoices)


    /**
     * takeIf rejects blank text such as "" or "  ", so Gson runs only on non-blank input; other
     * malformed JSON still reaches Gson, which throws.
     */
    @TypeConverter
    fun deserializePurchaseInfo(serializedInfo: String?): PurchaseInfo? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson(it, PurchaseInfo::class.java)
    }

    @TypeConverter
    fun deserializePurchaseItems(serializedInfo: String?): List<PurchaseItemInfo>? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        // Passing the token's type keeps the element class; with only List::class.java, Gson would
        // fill the list with generic maps instead of PurchaseItemInfo objects.
        Gson().fromJson<List<PurchaseItemInfo>>(it, PurchaseListToken().type)
    }

    @TypeConverter
    fun deserializeProductItems(serializedInfo: String?): List<ProductItem>? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<ProductItem>>(it, ProductItemListToken().type)
    }

    @TypeConverter
    fun deserializePayment(serializedInfo: String?): Payment? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson(it, Payment::class.java)
    }

    @TypeConverter
    fun deserializeSubscription(serializedInfo: String?): Purchase2? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson(it, Purchase2::class.java)
    }

    @TypeConverter
    fun deserializeReceipts(serializedInfo: String?): List<PurchaseHistoryItem2>? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<PurchaseHistoryItem2>>(it, ReceiptListToken().type)
    }

    @TypeConverter
    fun deserializeInvoices(serializedInfo: String?): List<Invoice>? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<Invoice>>(it, InvoiceListToken().type)
    }

    /**
     * Also not annotated; Room reaches it only through toPrice.
     */
    fun deserializePrice(serializedInfo: String?): Price? = serializedInfo?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<Price?>(it, Price::class.java)
    }

    /**
     * Unlike the serialize methods above, the from* writers return null for null input, so the
     * column holds SQL NULL rather than the text "null".
     */
    @TypeConverter
    fun fromDuration(duration: Duration?): String? = duration?.let { Gson().toJson(it) }

    @TypeConverter
    fun toDuration(serialized: String?): Duration? = serialized?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson(it, Duration::class.java)
    }

    @TypeConverter
    fun fromImageItems(items: List<ImageItem2>?): String? = items?.let { Gson().toJson(it) }

    /**
     * Falls back to an empty list, so callers never get null: both null and "" give an empty list,
     * the same result that "[]" parses to.
     */
    @TypeConverter
    fun toImageItems(serialized: String?): List<ImageItem2> = serialized?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<ImageItem2>>(it, ImageItemListToken().type)
    } ?: emptyList()

    @TypeConverter
    fun fromStringList(items: List<String>?): String? = items?.let { Gson().toJson(it) }

    @TypeConverter
    fun toStringList(serialized: String?): List<String> = serialized?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<String>>(it, StringListToken().type)
    } ?: emptyList()

    @TypeConverter
    fun fromPrice(price: Price?): String? = price?.let { Gson().toJson(it) }

    /**
     * Reuses deserializePrice, so the Room reader for Price follows the same null and blank rules
     * as the other single-object readers.
     */
    @TypeConverter
    fun toPrice(serialized: String?): Price? = deserializePrice(serialized)

    @TypeConverter
    fun fromSelectedGroups(groups: List<SelectedGroup>?): String? = groups?.let { Gson().toJson(it) }

    @TypeConverter
    fun toSelectedGroups(serialized: String?): List<SelectedGroup> = serialized?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<SelectedGroup>>(it, SelectedGroupListToken().type)
    } ?: emptyList()

    @TypeConverter
    fun fromTax(tax: Tax?): String? = tax?.let { Gson().toJson(it) }

    @TypeConverter
    fun toTax(serialized: String?): Tax? = serialized?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson(it, Tax::class.java)
    }

    @TypeConverter
    fun fromPermissions(permissions: List<Permission>?): String? = permissions?.let { Gson().toJson(it) }

    @TypeConverter
    fun toPermissions(serialized: String?): List<Permission> = serialized?.takeIf { it.isNotBlank() }?.let {
        Gson().fromJson<List<Permission>>(it, PermissionListToken().type)
    } ?: emptyList()

    /**
     * Each subclass fixes its generic argument at runtime; the list readers create an instance
     * only to read its type.
     */
    class PurchaseListToken : TypeToken<List<PurchaseItemInfo>>() {}
    class ProductItemListToken : TypeToken<List<ProductItem>>() {}
    class ReceiptListToken : TypeToken<List<PurchaseHistoryItem2>>() {}
    class InvoiceListToken : TypeToken<List<Invoice>>() {}
    class ImageItemListToken : TypeToken<List<ImageItem2>>() {}
    class StringListToken : TypeToken<List<String>>() {}
    class SelectedGroupListToken : TypeToken<List<SelectedGroup>>() {}
    class PermissionListToken : TypeToken<List<Permission>>() {}
}

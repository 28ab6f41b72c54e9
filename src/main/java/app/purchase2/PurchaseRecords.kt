package app.purchase2

/**
 * Purchase records the payments database's converters can store as JSON (Converters); no entity of
 * the database holds them and the app reads none of their fields.
 */
class PurchaseInfo

class PurchaseItemInfo

class ProductItem

class Payment

class Invoice

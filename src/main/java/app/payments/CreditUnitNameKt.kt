package app.payments

import app.purchase2.Purchase2
import payments.unitsDescription

/** The name of the credit units of a package (e.g. "credits"), or null when it has none. */
fun getCreditUnitName(purchase: Purchase2): String? = purchase.unitsDescription()

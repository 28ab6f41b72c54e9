package com.solnotor.lorlalia.sdk.android.apis.client.pay.model

/**
 * The kind of entity a product or permission is asked for; the constant name is the query value.
 */
enum class EntityType {
    Class
}

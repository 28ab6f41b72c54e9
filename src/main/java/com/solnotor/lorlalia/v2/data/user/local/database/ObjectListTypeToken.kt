/*
 * Captures List<Any> for Gson; elements decode into Gson's default types.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<Any>>()

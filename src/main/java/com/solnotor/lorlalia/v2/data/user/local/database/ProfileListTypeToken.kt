/*
 * Captures List<LeaderboardItem> so that Gson rebuilds each element with that class.
 */
package com.solnotor.lorlalia.v2.data.user.local.database

import app.model.LeaderboardItem
import com.google.gson.reflect.TypeToken

class ProfileListTypeToken : TypeToken<List<LeaderboardItem>>()

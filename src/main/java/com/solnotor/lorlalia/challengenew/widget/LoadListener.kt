/*
 * Callback that the standings views use to report that their list content has finished loading.
 */
package com.solnotor.lorlalia.challengenew.widget

interface LoadListener {
	fun onLoadFinished()
}

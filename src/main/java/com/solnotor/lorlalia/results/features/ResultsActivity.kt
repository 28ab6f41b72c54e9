/*
 * Hosts the results screen: on creation it inflates activity_results and places a new
 * ResultsFragment into that layout's container view.
 */
package com.solnotor.lorlalia.results.features

import android.os.Bundle
import com.solnotor.lorlalia.kinectivefitnessclub.results.R
import app.dynamic.BaseActivity

class ResultsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_results)
        replaceFragment(ResultsFragment(), R.id.container)
    }
}

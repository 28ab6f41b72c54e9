package com.solnotor.lorlalia.v2.features.user.records

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import records.RecordsPagerAdapter

/**
 * The member's personal records: one tab per record category that holds records, each page a
 * [records.RecordsFragment] listing that category's records (the pager adapter and the fragments
 * share the activity's RecordsViewModel).
 */
class RecordsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_records)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(R.string.menu_records)

        val pager = findViewById<ViewPager>(R.id.recordsPager)
        pager.adapter = RecordsPagerAdapter(this, supportFragmentManager)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, RecordsActivity::class.java)

        fun createIntent(context: Context): Intent = newIntent(context)
    }
}

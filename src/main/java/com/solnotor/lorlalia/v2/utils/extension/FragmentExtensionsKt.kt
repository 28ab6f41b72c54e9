/*
 * Fetches ViewModels scoped to the fragment's host activity, so fragments of one activity share
 * one instance; calling this before the fragment is attached fails inside requireActivity.
 */
package com.solnotor.lorlalia.v2.utils.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.home.HomeViewModel

fun Fragment.getActivityViewModel(): HomeViewModel {
    return obtainViewModel(HomeViewModel::class.java)
}

fun <T : ViewModel> Fragment.obtainViewModel(
    className: Class<T>
): T {
    return ViewModelProvider((requireActivity())).get(className)
}

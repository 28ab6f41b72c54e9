package com.solnotor.lorlalia.results.features.widget.animation

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.DialogHostActivity

/** The ring keeps its progress and max when its saved state goes through a parcel, as after process death. */
@RunWith(AppTestRunner::class)
class OverflowProgressViewTest {

    @Test
    fun progressAndMaxComeBackThroughAParcel() {
        val screen = DialogHostActivity.start()
        val saved = SparseArray<Parcelable>()
        OverflowProgressView(screen).apply { id = 7; max = 100; progress = 40 }.saveHierarchyState(saved)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(saved[7], 0)
        parcel.setDataPosition(0)
        saved.put(7, parcel.readParcelable(OverflowProgressView::class.java.classLoader))
        parcel.recycle()

        val ring = OverflowProgressView(screen).apply { id = 7 }
        ring.restoreHierarchyState(saved)
        assertEquals(100, ring.max)
        assertEquals(40, ring.progress)
    }
}

/*
 * Hosts the location filter screen. getStartIntent wraps a LocationFilterTable in a
 * LocationFilterInfo bundle. onCreate reads that info back from the intent and passes the table to
 * the activity-scoped view model, which holds it as observable state.
 */
package com.syverix.presentation.locationfilter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.viewModels

import tj.somon.somontj.databinding.ActivityLocationFilterBinding
import tj.somon.somontj.ui.BaseActivity

class LocationFilterActivity : BaseActivity() {

    /**
     * This is nullable so the binding can be dropped in onDestroy.
     */
    private var binding: ActivityLocationFilterBinding? = null
    private val activityViewModel by viewModels<LocationFilterActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityLocationFilterBinding.inflate(layoutInflater).apply {
            binding = this
            setContentView(root)
        }
        // The extra key is the LocationFilterInfo class name, which must match how toBundle stores
        // it. A missing or wrongly typed extra makes requireNotNull throw
        // IllegalArgumentException.
        val name = LocationFilterInfo::class.java.name
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later use the typed overload. Older versions cast the result, so a
                // wrong type becomes null.
                intent.getParcelableExtra(name, LocationFilterInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(name) as? LocationFilterInfo
            }
        )

        activityViewModel.updateLocationFilters(info.filtersTable)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {

        fun getStartIntent(
            context: Context,
            filtersTable: LocationFilterTable
        ): Intent {
            val locationFilterInfo = LocationFilterInfo(filtersTable = filtersTable)
            val intent = Intent(context, LocationFilterActivity::class.java)

            // If this activity is already in the task, the activities above it are cleared.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtras(locationFilterInfo.toBundle())
            return intent
        }
    }
}

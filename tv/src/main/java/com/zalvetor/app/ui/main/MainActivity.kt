/*
 * Sets the activity_main layout and puts the live screen into main_container on first creation.
 */
package com.zalvetor.app.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalvetor.app.R
import com.zalvetor.app.ui.live.LiveFragment
import dagger.hilt.android.AndroidEntryPoint

/** The screen after login; its main_container holds the live screen. */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores LiveFragment, so a new one is added only
        // when there is no saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.main_container, LiveFragment()).commit()
    }
}

/*
 * Receives settings responses from a flow and fills the QR images on the owning SettingsFragment.
 * Each non-null response is stored on the fragment before any image is set. Four QR sources go
 * through the fragment's loadQrImage, and one QR bitmap is drawn locally. The fragment's binding
 * must be set while this runs.
 */
package com.zalvetor.app.ui.settings

import android.util.Log

import com.zalvetor.app.common.utils.generateQRCodeBitmap
import com.zalvetor.app.data.remote.dto.response.settings.SettingsResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsResponseCollector(private val settingsFragment: SettingsFragment) :
    FlowCollector<SettingsResponse?> {

    override suspend fun emit(settingsResponse: SettingsResponse?) {
        // A null emission leaves the stored response and the current images unchanged.
        if (settingsResponse == null) return
        settingsFragment.settingsResponse = settingsResponse
        val qrIphone = settingsResponse.qrIphone
        // A missing QR field is passed to loadQrImage as an empty string instead of null.
        settingsFragment.loadQrImage(
            qrIphone.orEmpty(),
            settingsFragment.settingsFragmentBinding!!.iosQr
        )
        Log.e("settingsViewModel", "${settingsResponse.qrIphone}")
        Log.e("settingsViewModel", "${settingsResponse.qrAndroid}")
        // QR carrying the RC code and the storage link
        settingsFragment.settingsFragmentBinding!!.qr.setImageBitmap(
            generateQRCodeBitmap(
                "RCCode : ${settingsResponse.rc!!}|${settingsResponse.storageFirebaseLink}",
                500,
                500
            )
        )
        settingsFragment.loadQrImage(
            settingsResponse.qrAndroid.orEmpty(),
            settingsFragment.settingsFragmentBinding!!.androidQr
        )
        settingsFragment.loadQrImage(
            settingsResponse.firstSubQrCode.orEmpty(),
            settingsFragment.settingsFragmentBinding!!.subQr1
        )
        settingsFragment.loadQrImage(
            settingsResponse.secondSubQrCode.orEmpty(),
            settingsFragment.settingsFragmentBinding!!.subQr2
        )
    }

}

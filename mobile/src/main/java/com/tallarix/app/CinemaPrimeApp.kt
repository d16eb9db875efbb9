/*
 * Prepares process-wide services on start: the shared Cast context, then a Koin container that
 * activities and view models resolve their dependencies from.
 */
package com.tallarix.app

import android.app.Application
import com.tallarix.app.di.localModule
import com.tallarix.app.di.remoteModule
import com.tallarix.app.di.repositoriesModule
import com.tallarix.app.di.viewModelModule
import com.google.android.gms.cast.framework.CastContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.ksp.generated.defaultModule

class CinemaPrimeApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CastContext.getSharedInstance(this)

        startKoin {
            androidContext(this@CinemaPrimeApp)
            // Registers definitions generated by the Koin annotation processor, next to the four
            // hand-written modules.
            defaultModule()
            modules(viewModelModule, remoteModule, repositoriesModule, localModule)
        }
    }
}

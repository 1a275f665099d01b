package se.beltavel.beltavel

import android.app.Application

import app.di.AppInjector
import app.di.DaggerAppComponent
import app.di.RepositoryModule
import app.di.StorageModule

/**
 * The application class: builds the injector when the process starts, before any activity,
 * fragment or service asks for it. Java reads it through App.Companion.getAppComponent(),
 * Kotlin through App.appComponent.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder()
            .storageModule(StorageModule(this))
            .repositoryModule(RepositoryModule(this))
            .build()
    }

    companion object {
        lateinit var appComponent: AppInjector
            private set
    }
}

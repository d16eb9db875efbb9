package com.zalvetor.app.common.di

import com.zalvetor.app.data.repositories.LoginRepositoryImpl
import com.zalvetor.app.domain.repositories.LoginRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The LoginRepository that LoginUseCase needs (CinemaPrimeModule does not provide one). */
@Module
@InstallIn(SingletonComponent::class)
interface LoginRepositoryModule {
    @Binds
    fun bindLoginRepository(impl: LoginRepositoryImpl): LoginRepository
}

package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.JadwalDokterRepository
import com.alnerex.sruweng.repository.JadwalDokterRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk JadwalDokterRepository
 */
internal object JadwalDokterRepositoryDefinition : Function2<Scope, ParametersHolder, JadwalDokterRepository> {
    /**
     * Returns the implementation typed as the JadwalDokterRepository interface; building it
     * requires ApiClient from the scope, which throws when no definition exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JadwalDokterRepository {
        // Only ApiClient is passed, unlike AppointmentRepositoryImpl, which also takes
        // SessionPref; no session data reaches this repository through the factory.
        return JadwalDokterRepositoryImpl(scope.get<ApiClient>())
    }
}

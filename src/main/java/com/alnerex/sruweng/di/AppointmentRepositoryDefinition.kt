package com.alnerex.sruweng.di

import com.alnerex.sruweng.data.local.SessionPref
import com.alnerex.sruweng.data.remote.ApiClient
import com.alnerex.sruweng.repository.AppointmentRepository
import com.alnerex.sruweng.repository.AppointmentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory untuk AppointmentRepository
 */
internal object AppointmentRepositoryDefinition : Function2<Scope, ParametersHolder, AppointmentRepository> {
    /**
     * Argument order matters: ApiClient first, then SessionPref, matching the constructor; either
     * lookup throws if its definition cannot be resolved from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppointmentRepository {
        // Arguments evaluate left to right. When both bindings are missing, the error names
        // ApiClient and SessionPref is never requested.
        return AppointmentRepositoryImpl(scope.get<ApiClient>(), scope.get<SessionPref>())
    }
}

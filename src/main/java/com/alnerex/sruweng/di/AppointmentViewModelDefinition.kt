/*
 * Builds an AppointmentViewModel for Koin by resolving an AppointmentRepository from the calling
 * scope and passing it to the constructor.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.AppointmentRepository
import com.alnerex.sruweng.view.activities.appointment.AppointmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppointmentViewModelDefinition : Function2<Scope, ParametersHolder, AppointmentViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AppointmentViewModel {
        // The null qualifier and null parameters ask for the unnamed AppointmentRepository
        // binding; Koin throws if none is registered.
        return AppointmentViewModel(scope.get(AppointmentRepository::class, null, null))
    }
}

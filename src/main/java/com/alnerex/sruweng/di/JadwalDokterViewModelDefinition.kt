/*
 * Creates a JadwalDokterViewModel for Koin by pulling a JadwalDokterRepository out of the scope
 * and handing it to the constructor.
 */
package com.alnerex.sruweng.di

import com.alnerex.sruweng.repository.JadwalDokterRepository
import com.alnerex.sruweng.view.activities.jadwal_dokter.JadwalDokterViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JadwalDokterViewModelDefinition : Function2<Scope, ParametersHolder, JadwalDokterViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): JadwalDokterViewModel {
        // Only the unqualified JadwalDokterRepository binding can satisfy this lookup, because the
        // qualifier is null; injected parameters are not used.
        return JadwalDokterViewModel(scope.get(JadwalDokterRepository::class, null, null))
    }
}

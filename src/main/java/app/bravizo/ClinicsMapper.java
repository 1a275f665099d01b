/*
 * Singleton Function1 used by AskTheVetRepository.fetchClinics to map a GetClinicsResponse to the
 * list from its getClinics(). A null response fails checkNotNullParameter before anything is read.
 */
package app.bravizo;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.network.models.GetClinicsResponse;

final class ClinicsMapper extends kotlin.jvm.internal.Lambda<List<? extends Clinic>> implements Function1<GetClinicsResponse, List<? extends Clinic>> {
    public static final ClinicsMapper INSTANCE = new ClinicsMapper();

    ClinicsMapper() {
        super(1);
    }

    @Override
    public final List<Clinic> invoke(GetClinicsResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getClinics();
    }
}

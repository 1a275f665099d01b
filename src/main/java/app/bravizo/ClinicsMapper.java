package app.bravizo;

import java.util.List;

import kc.l_2;

import lc.m_2;

import se.beltavel.beltavel.models.Clinic;
import se.beltavel.beltavel.network.models.GetClinicsResponse;

/**
 * Stateless, so INSTANCE is shared across all clinic requests.
 */
final class ClinicsMapper extends lc.n_2<List<? extends Clinic>> implements l_2<GetClinicsResponse, List<? extends Clinic>> {
    public static final ClinicsMapper INSTANCE = new ClinicsMapper();

    ClinicsMapper() {
        super(1);
    }

    @Override
    public final List<Clinic> o(GetClinicsResponse it) {
        m_2.f(it, "it");
        // Passes getClinics() through unchanged, including null.
        return it.getClinics();
    }
}

package app.animal;

import kc.l_2;

import lc.m_2;
import lc.n_2;

import se.beltavel.beltavel.network.models.FirstVetUrlResponse;

/**
 * Takes only the URI from the response; one shared instance is used for every request.
 */
final class FirstVetUrlMapper extends n_2<String> implements l_2<FirstVetUrlResponse, String> {
    public static final FirstVetUrlMapper INSTANCE = new FirstVetUrlMapper();

    @Override
    public final String o(FirstVetUrlResponse it) {
        m_2.f(it, "it");
        return it.getUri();
    }

    FirstVetUrlMapper() {
        super(1);
    }
}

/*
 * A stateless one-argument function, shared through INSTANCE, that turns a FirstVetUrlResponse
 * into its URI string for AnimalRepository.
 */
package app.animal;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import se.beltavel.beltavel.network.models.FirstVetUrlResponse;

final class FirstVetUrlMapper extends Lambda<String> implements Function1<FirstVetUrlResponse, String> {
    public static final FirstVetUrlMapper INSTANCE = new FirstVetUrlMapper();

    @Override
    public final String invoke(FirstVetUrlResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getUri();
    }

    FirstVetUrlMapper() {
        super(1);
    }
}

/*
 * A stateless function that packs a customer and their animal list into one Kotlin Pair,
 * unchanged. The single shared INSTANCE combines the two streams the onboarding screen loads.
 */
package se.beltavel.beltavel.main.onboarding.getanimals;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import se.beltavel.beltavel.models.Animal;
import se.beltavel.beltavel.models.Customer;

final class CustomerAnimalsPairer implements Function2<Customer, List<Animal>, Pair<Customer, List<Animal> >> {

    public static final CustomerAnimalsPairer INSTANCE = new CustomerAnimalsPairer();

    @Override
    public Pair<Customer, List<Animal> > invoke(@NonNull Customer customer, @NonNull List<Animal> animals) {
        return new Pair<>(customer, animals);
    }
}

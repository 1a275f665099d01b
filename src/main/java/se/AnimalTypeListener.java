/*
 * Callback contract for reacting when a different animal type is chosen.
 */
package se;

import se.beltavel.beltavel.models.AnimalType;

public interface AnimalTypeListener {
  void onAnimalTypeChanged(AnimalType chosenAnimalType);
}
